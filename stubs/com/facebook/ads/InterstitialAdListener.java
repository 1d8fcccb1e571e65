// Stand-in in stubs/ for Audience Network's InterstitialAdListener: the interstitial lifecycle
// callbacks.
package com.facebook.ads;

/**
 * Receives interstitial ad events.
 */
public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
