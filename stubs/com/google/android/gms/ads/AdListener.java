// Stand-in in stubs/ for AdMob's AdListener: the ad lifecycle callbacks, all empty by default.
package com.google.android.gms.ads;

/**
 * Receives ad events; override what is needed.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
