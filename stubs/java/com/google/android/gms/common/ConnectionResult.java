// Stand-in for Google Play services' ConnectionResult: the host app is not on these machines;
// this is only the outcome code of a connection attempt.
package com.google.android.gms.common;

public class ConnectionResult {

    /** The connection (or availability check) succeeded. */
    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
