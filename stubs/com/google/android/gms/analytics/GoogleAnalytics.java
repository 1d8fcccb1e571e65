// Stand-in in stubs/ for Google Analytics: makes Trackers whose tracking id is read from the
// tracker XML resource (<string name="ga_trackingId">...</string>).
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Entry point to Google Analytics.
 */
public final class GoogleAnalytics {

    private static final String TAG = "GoogleAnalytics";
    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /**
     * The one instance of the application; it keeps the first context's application context.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new GoogleAnalytics(appContext != null ? appContext : context);
        }
        return instance;
    }

    /**
     * A new Tracker configured from the XML resource configResId. The tracking id is null if the
     * resource has no ga_trackingId string or cannot be read.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(readTrackingId(configResId));
    }

    private String readTrackingId(int configResId) {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(configResId);
            boolean inTrackingId = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    inTrackingId = "string".equals(parser.getName())
                            && "ga_trackingId".equals(parser.getAttributeValue(null, "name"));
                } else if (event == XmlPullParser.TEXT && inTrackingId) {
                    return parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    inTrackingId = false;
                }
            }
            Log.w(TAG, "no ga_trackingId in tracker resource " + configResId);
        } catch (XmlPullParserException | IOException | Resources.NotFoundException e) {
            Log.e(TAG, "cannot read tracker resource " + configResId, e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        return null;
    }
}
