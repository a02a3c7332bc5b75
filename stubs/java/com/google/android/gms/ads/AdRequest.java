// Stand-in for Google Mobile Ads' AdRequest: the SDK and its ad server are not on these machines;
// a request carries nothing, since no ad ever fills.
package com.google.android.gms.ads;

public final class AdRequest {

    /** Error code for "no ad to show". */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
