// Stand-in for OneSignal (not served here): OneSignal 4.x.
// No push service runs here; it only records the app id.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    static String appId;

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }
}
