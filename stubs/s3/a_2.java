// Stand-in for Google Mobile Ads (not served here): appopen.AppOpenAd, under the name the app's code uses.
// No ad is ever served: every load ends in the callback's onAdFailedToLoad.
package s3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import q3.h_2;
import q3.i_2;

public abstract class a_2 {

    // load(Context, String, AdRequest, AppOpenAdLoadCallback)
    public static void c(Context context, String adUnitId, AdRequest request, final a_3 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(i_2.noFill());
            }
        });
    }

    // setFullScreenContentCallback(FullScreenContentCallback)
    public abstract void d(h_2 callback);

    // show(Activity)
    public abstract void e(Activity activity);

    // AppOpenAd.AppOpenAdLoadCallback
    public abstract static class a_3 {

        // onAdFailedToLoad(LoadAdError)
        public void a(i_2 error) {
        }

        // onAdLoaded(AppOpenAd)
        public void b(a_2 ad) {
        }
    }
}
