// Stand-in for Google Mobile Ads (not served here): MobileAds. Initialisation completes at once, with no adapters.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import w3.b_2;
import w3.c_2;

public class MobileAds {

    // initialize(Context, OnInitializationCompleteListener)
    public static void a(Context context, final c_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new b_2() {
                });
            }
        });
    }
}
