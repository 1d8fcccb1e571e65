// Stand-in in stubs/ for Google Play services' Status: the status code of an API call.
package com.google.android.gms.common.api;

/**
 * Status of an API call; it is its own Result.
 */
public class Status implements Result {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
