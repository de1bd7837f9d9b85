// Stand-in for Google Mobile Ads (not served here): AdRequest. No request leaves the device.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
