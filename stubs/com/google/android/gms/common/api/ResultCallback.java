// Stand-in in stubs/ for Google Play services' ResultCallback: receives the result of a
// PendingResult on the main thread.
package com.google.android.gms.common.api;

/**
 * Called with the result of a PendingResult.
 */
public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
