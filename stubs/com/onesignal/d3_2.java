// Stand-in for OneSignal (not served here): OneSignal 4.x, under the name the app's code uses.
// No push service runs here; it only records the app id.
package com.onesignal;

import android.content.Context;

public class d3_2 {

    static String appId;

    // initWithContext(Context)
    public static void L0(Context context) {
    }

    // setAppId(String)
    public static void B1(String appId) {
        d3_2.appId = appId;
    }
}
