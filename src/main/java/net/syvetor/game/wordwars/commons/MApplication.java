package net.syvetor.game.wordwars.commons;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.analytics.Tracker;

import net.syvetor.game.wordwars.helper.TrackerHelper;

/**
 * The Application class. It keeps itself when created, so that static helpers can reach the
 * analytics tracker and the log without a Context.
 */
public class MApplication extends Application {

    private static final String TAG = "MApplication";

    private static MApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Tracker getTracker() {
        return TrackerHelper.getInstance(instance).getTrackerHelper();
    }

    public static void infoLog(String tag, String message) {
        Log.i(tag, message);
    }

    public static void exceptionLog(Exception exception) {
        Log.e(TAG, exception.getMessage(), exception);
    }
}
