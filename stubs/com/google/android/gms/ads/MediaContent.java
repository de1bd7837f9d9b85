// Stand-in for Google Mobile Ads (not served here): MediaContent of a native ad.
package com.google.android.gms.ads;

import q3.t_2;

public interface MediaContent {

    t_2 getVideoController();

    // hasVideoContent()
    boolean a();
}
