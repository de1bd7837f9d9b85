// Stand-in for Google Mobile Ads (not served here): rewarded.RewardedAd, under the name the app's code uses.
// No ad is ever served: every load ends in the callback's onAdFailedToLoad.
package i4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import q3.h_2;
import q3.i_2;
import q3.m_2;

public abstract class c_2 {

    // load(Context, String, AdRequest, RewardedAdLoadCallback)
    public static void b(Context context, String adUnitId, AdRequest request, final d_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(i_2.noFill());
            }
        });
    }

    // setFullScreenContentCallback(FullScreenContentCallback)
    public abstract void c(h_2 callback);

    // show(Activity, OnUserEarnedRewardListener)
    public abstract void d(Activity activity, m_2 listener);
}
