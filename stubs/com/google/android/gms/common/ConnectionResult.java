// Stand-in in stubs/ for Google Play services' ConnectionResult: carries the error code of a
// failed GoogleApiClient connection. The stand-in never offers a resolution.
package com.google.android.gms.common;

/**
 * The outcome of a failed connection attempt.
 */
public class ConnectionResult {

    /** The client is not signed in to the service. */
    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
