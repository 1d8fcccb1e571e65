// Stand-in in stubs/ for Google Analytics' HitBuilders: EventBuilder makes an event hit, a map
// with "type"="event" and the "category" and "action" that were set.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of analytics hits.
 */
public class HitBuilders {

    /**
     * Builds an event hit.
     */
    public static class EventBuilder {

        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            hit.put("type", "event");
        }

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        /**
         * A copy of the hit as built so far.
         */
        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
