// Stand-in for Google Mobile Ads (not served here): nativead.NativeAd. None is ever loaded here, so it has no implementation.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {

    public abstract void destroy();

    // getAdvertiser()
    public abstract String b();

    // getBody()
    public abstract String c();

    // getCallToAction()
    public abstract String d();

    // getHeadline()
    public abstract String e();

    // getIcon()
    public abstract Image f();

    // getMediaContent()
    public abstract MediaContent g();

    // getPrice()
    public abstract String h();

    // getStarRating()
    public abstract Double j();

    // getStore()
    public abstract String k();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {

        // getDrawable()
        public abstract Drawable a();
    }
}
