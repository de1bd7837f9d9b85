// Stand-in for Google Mobile Ads (not served here): MediaContent of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {

    VideoController getVideoController();

    boolean hasVideoContent();
}
