// Stand-in for Facebook Audience Network (not served here): RewardedInterstitialAd. No ad is ever served: every load ends in the listener's onError.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the SDK, which can serve ads, loadAd here only posts onError with NO_FILL to the main
 * thread, isAdLoaded is always false, and show returns false without showing anything; the context
 * and placement id are ignored.
 */
public class RewardedInterstitialAd implements Ad {

    public RewardedInterstitialAd(Context context, String placementId) {
    }

    public RewardedInterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedInterstitialAdLoadConfigBuilder();
    }

    public void loadAd(final RewardedInterstitialLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                config.listener.onError(RewardedInterstitialAd.this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public RewardedInterstitialAdShowConfigBuilder buildShowAdConfig() {
        return new RewardedInterstitialAdShowConfigBuilder();
    }

    public boolean show(RewardedInterstitialShowAdConfig config) {
        return false;
    }

    public static class RewardedInterstitialAdLoadConfigBuilder {

        private RewardedInterstitialAdListener listener;

        public RewardedInterstitialAdLoadConfigBuilder withAdListener(RewardedInterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedInterstitialLoadAdConfig build() {
            return new RewardedInterstitialLoadAdConfig(listener);
        }
    }

    public static class RewardedInterstitialLoadAdConfig {

        private final RewardedInterstitialAdListener listener;

        private RewardedInterstitialLoadAdConfig(RewardedInterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class RewardedInterstitialAdShowConfigBuilder {

        private int appOrientation;

        public RewardedInterstitialAdShowConfigBuilder withAppOrientation(int appOrientation) {
            this.appOrientation = appOrientation;
            return this;
        }

        public RewardedInterstitialShowAdConfig build() {
            return new RewardedInterstitialShowAdConfig(appOrientation);
        }
    }

    public static class RewardedInterstitialShowAdConfig {

        private final int appOrientation;

        private RewardedInterstitialShowAdConfig(int appOrientation) {
            this.appOrientation = appOrientation;
        }
    }
}
