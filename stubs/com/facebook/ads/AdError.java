// Stand-in for Facebook Audience Network (not served here): AdError.
package com.facebook.ads;

public class AdError {

    // Every load here ends with it, as there is no ad network.
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
