// Stand-in in stubs/ for the Play Games samples' BaseGameUtils helper: resolving a failed
// sign-in and reporting errors in simple dialogs. The stand-in's ConnectionResults have no
// resolution, so a failure is always reported with the fallback message.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sign-in helpers for Play Games activities.
 */
public final class BaseGameUtils {

    private static final String TAG = "BaseGameUtils";

    private BaseGameUtils() {
    }

    /**
     * Tries to resolve a failed connection. With no resolution available, shows
     * fallbackErrorMessage in a dialog and returns false.
     *
     * @return true if a resolution was started
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String fallbackErrorMessage) {
        Log.i(TAG, "connection failure not resolved: " + result);
        makeSimpleDialog(activity, fallbackErrorMessage).show();
        return false;
    }

    /**
     * Shows the string resource errorDescription in a dialog after a failed sign-in activity.
     */
    public static void showActivityResultError(Activity activity, int requestCode, int actResp,
            int errorDescription) {
        if (activity == null) {
            Log.e(TAG, "no activity to show the error in");
            return;
        }
        Log.i(TAG, "activity result error: requestCode=" + requestCode + " resultCode=" + actResp);
        makeSimpleDialog(activity, activity.getString(errorDescription)).show();
    }

    /**
     * An alert dialog with the given message and an OK button.
     */
    public static Dialog makeSimpleDialog(Activity activity, String text) {
        return new AlertDialog.Builder(activity)
                .setMessage(text)
                .setNeutralButton(android.R.string.ok, null)
                .create();
    }
}
