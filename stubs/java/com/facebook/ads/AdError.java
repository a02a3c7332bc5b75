// Stand-in for the Facebook Audience Network's AdError: the SDK and its ad server are not on
// these machines; the only error ever reported is "no fill".
package com.facebook.ads;

public class AdError {

    /** No ad to show. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "AdError{" + errorCode + ", " + errorMessage + "}";
    }
}
