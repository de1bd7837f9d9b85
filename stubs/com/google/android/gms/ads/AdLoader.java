// Stand-in for Google Mobile Ads (not served here): AdLoader. No native ad is ever served: every load ends in the AdListener's onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

import q3.c_2;
import q3.i_2;

public class AdLoader {

    private final c_2 adListener;

    private AdLoader(Builder builder) {
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.m(i_2.noFill());
                }
            }
        });
    }

    // loadAd(AdManagerAdRequest)
    public void b(r3.a_2 request) {
        loadAd(request);
    }

    public static class Builder {

        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private f4.a_2 nativeAdOptions;
        private c_2 adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        // withNativeAdOptions(NativeAdOptions)
        public Builder f(f4.a_2 options) {
            this.nativeAdOptions = options;
            return this;
        }

        // withAdListener(AdListener)
        public Builder e(c_2 listener) {
            this.adListener = listener;
            return this;
        }

        // build()
        public AdLoader a() {
            return new AdLoader(this);
        }
    }
}
