// Stand-in in stubs/ for Google Play Games' GamesStatusCodes: the status codes that the Games
// stand-in answers with.
package com.google.android.gms.games;

/**
 * Status codes of Games calls.
 */
public final class GamesStatusCodes {

    /** The call succeeded. */
    public static final int STATUS_OK = 0;

    /** The call was made on a client that is not connected. */
    public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;

    private GamesStatusCodes() {
    }
}
