// Stand-in for Facebook Audience Network (not served here): AudienceNetworkAds. Initialisation has nothing to do here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
