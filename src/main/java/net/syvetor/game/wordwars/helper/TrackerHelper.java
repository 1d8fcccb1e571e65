/*
 * A lazily created singleton keeps a Context. On each getTracker call it asks GoogleAnalytics for
 * its instance and builds a new Tracker from the R.xml.tracker configuration.
 */
package net.syvetor.game.wordwars.helper;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import net.syvetor.game.wordwars.R;

public class TrackerHelper {

    private Context context;
    private static TrackerHelper trackerHelper = null;

    public Tracker getTrackerHelper() {
        return getTracker();
    }

    /**
     * Only the first context passed is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static TrackerHelper getInstance(Context context) {
        if (trackerHelper == null) {
            trackerHelper = new TrackerHelper(context);
        }
        return trackerHelper;
    }

    private TrackerHelper(Context context) {
        this.context = context;
    }

    synchronized Tracker getTracker() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        return analytics.newTracker(R.xml.tracker);
    }
}
