// Stand-in in stubs/ for AdMob's InterstitialAd: loadAd always fills (loaded at once, listener
// told onAdLoaded later on the main thread); show() spends a loaded ad and tells onAdOpened.
// What the viewer does next (click, close) is played by a test through getAdListener().
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A full-screen ad.
 */
public class InterstitialAd {

    private static final String TAG = "AdMobInterstitial";

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    /** Bumped by every load and show, so a stale onAdLoaded is dropped. */
    private int loadCount;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public synchronized void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public synchronized AdListener getAdListener() {
        return adListener;
    }

    /**
     * Loads an ad: it is loaded at once, and the listener (as set at delivery time) is told
     * onAdLoaded later on the main thread, unless the ad was shown meanwhile.
     */
    public void loadAd(AdRequest request) {
        final int thisLoad;
        synchronized (this) {
            loaded = true;
            thisLoad = ++loadCount;
        }
        Log.i(TAG, "ad loaded for unit " + adUnitId + " with " + request);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener;
                synchronized (InterstitialAd.this) {
                    if (!loaded || thisLoad != loadCount) {
                        return;
                    }
                    listener = adListener;
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows a loaded ad: it is spent and the listener is told onAdOpened. Does nothing when no ad
     * is loaded.
     */
    public void show() {
        AdListener listener;
        synchronized (this) {
            if (!loaded) {
                Log.w(TAG, "show ignored: no ad loaded for unit " + adUnitId);
                return;
            }
            loaded = false;
            loadCount++;
            listener = adListener;
        }
        Log.i(TAG, "ad shown for unit " + adUnitId);
        if (listener != null) {
            listener.onAdOpened();
        }
    }
}
