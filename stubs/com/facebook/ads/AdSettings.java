// Stand-in in stubs/ for Audience Network's AdSettings: keeps the registered test device ids.
package com.facebook.ads;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Global ad settings.
 */
public final class AdSettings {

    private static final String TAG = "AdSettings";
    private static final Set<String> testDevices = new LinkedHashSet<>();

    private AdSettings() {
    }

    public static synchronized void addTestDevice(String deviceIdHash) {
        if (testDevices.add(deviceIdHash)) {
            Log.d(TAG, "test device added: " + deviceIdHash);
        }
    }
}
