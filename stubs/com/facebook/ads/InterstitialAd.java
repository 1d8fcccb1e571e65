// Stand-in in stubs/ for Audience Network's InterstitialAd: loadAd always fills (loaded at once,
// listener told onAdLoaded later on the main thread); show() spends a loaded ad and tells
// onInterstitialDisplayed. What the viewer does next (click, dismiss) is played by a test through
// getAdListener().
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A full-screen ad for one placement.
 */
public class InterstitialAd implements Ad {

    private static final String TAG = "FbInterstitial";

    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;
    /** Bumped by every load and show, so a stale onAdLoaded is dropped. */
    private int loadCount;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public synchronized void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public synchronized InterstitialAdListener getAdListener() {
        return adListener;
    }

    /**
     * Loads an ad: it is loaded at once, and the listener (as set at delivery time) is told
     * onAdLoaded later on the main thread, unless the ad was shown meanwhile.
     */
    public void loadAd() {
        final int thisLoad;
        synchronized (this) {
            loaded = true;
            thisLoad = ++loadCount;
        }
        Log.i(TAG, "ad loaded for placement " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener listener;
                synchronized (InterstitialAd.this) {
                    if (!loaded || thisLoad != loadCount) {
                        return;
                    }
                    listener = adListener;
                }
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public synchronized boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows a loaded ad: it is spent and the listener is told onInterstitialDisplayed.
     *
     * @return true if an ad was shown, false if none was loaded
     */
    public boolean show() {
        InterstitialAdListener listener;
        synchronized (this) {
            if (!loaded) {
                Log.w(TAG, "show ignored: no ad loaded for placement " + placementId);
                return false;
            }
            loaded = false;
            loadCount++;
            listener = adListener;
        }
        Log.i(TAG, "ad shown for placement " + placementId);
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return true;
    }
}
