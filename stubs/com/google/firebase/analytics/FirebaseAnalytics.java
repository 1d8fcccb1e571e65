// Stand-in in stubs/ for Firebase Analytics: logEvent writes the event and its params to the log
// (Log.i, tag "FirebaseAnalytics") instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Logs analytics events.
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    /**
     * Standard event parameter names.
     */
    public static class Param {

        public static final String ITEM_ID = "item_id";

        public static final String ITEM_NAME = "item_name";

        protected Param() {
        }
    }

    private FirebaseAnalytics() {
    }

    /**
     * The one instance of the application.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Logs the event name with its params, sorted by key, e.g. "login {item_id=success, ...}".
     */
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(String.valueOf(name)).append(" {");
        if (params != null) {
            List<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);
            for (int i = 0; i < keys.size(); i++) {
                if (i > 0) {
                    text.append(", ");
                }
                text.append(keys.get(i)).append('=').append(params.get(keys.get(i)));
            }
        }
        text.append('}');
        Log.i(TAG, text.toString());
    }
}
