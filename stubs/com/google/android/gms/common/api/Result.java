// Stand-in in stubs/ for Google Play services' Result: anything that a PendingResult delivers
// carries a Status.
package com.google.android.gms.common.api;

/**
 * The result of an API call.
 */
public interface Result {

    Status getStatus();
}
