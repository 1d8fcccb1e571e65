/*
 * Sends a single analytics event, with the given category and action, through the application-wide
 * tracker.
 */
package net.syvetor.game.wordwars.helper;

import com.google.android.gms.analytics.HitBuilders;

import net.syvetor.game.wordwars.commons.MApplication;

public class EventsHelper {

    /**
     * No label or value is set on the event.
     */
    public static void sendEventToAnalytics(String categoryName, String event) {
        MApplication.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(categoryName)
                .setAction(event)
                .build()
        );
    }
}
