// Stand-in in stubs/ for Google Analytics' Tracker: send writes the hit, with the tracking id,
// to the log (Log.i, tag "GoogleAnalytics") instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Sends hits for one tracking id.
 */
public class Tracker {

    private static final String TAG = "GoogleAnalytics";

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Logs the hit with its keys sorted, e.g. "UA-1-1 {action=win, category=hint, type=event}".
     */
    public void send(Map<String, String> hit) {
        Map<String, String> sorted = new TreeMap<>();
        if (hit != null) {
            for (Map.Entry<String, String> entry : hit.entrySet()) {
                if (entry.getKey() != null) {
                    sorted.put(entry.getKey(), entry.getValue());
                }
            }
        }
        Log.i(TAG, trackingId + " " + sorted);
    }
}
