// Stand-in for Google Mobile Ads (not served here): LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    // ERROR_CODE_NO_FILL: every load here ends with it, as there is no ad network.
    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(NO_FILL, "No fill");
    }
}
