/*
 * A lazily created singleton owns one AdMob and one Facebook interstitial. The constructor creates
 * both and starts loading them. Each show method displays its ad if it is loaded, and otherwise
 * starts a new load so a later call can show it. Nothing here reloads after an ad is shown, so the
 * next load starts only when a show call finds no ad ready.
 */
package net.syvetor.game.wordwars.manager;

import android.content.Context;
import android.os.Handler;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

import net.syvetor.game.wordwars.commons.MConstants;

public class AdsManager {

    private static AdsManager INSTANCE;

    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private InterstitialAd fbInterstitialAd;

    /**
     * The context from the first call builds both ads; later contexts are ignored.
     */
    public static AdsManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AdsManager(context);
        }
        return INSTANCE;
    }

    private AdsManager(Context context) {
        fbInterstitialAd = new InterstitialAd(context, MConstants.FB_AD_ID);
        requestFbInterstitial();
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        // The ad unit ID has to be set before loadAd is called.
        interstitialAd.setAdUnitId(MConstants.ADMOB_INTERSTITIAL_ID);
        requestAdMobInterstitial();
    }

    public void requestAdMobInterstitial() {
        // The test device is registered on each request, so that device receives test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    public void requestFbInterstitial() {
        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID");
        fbInterstitialAd.loadAd();
    }

    public com.google.android.gms.ads.InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public InterstitialAd getFbInterstitialAd() {
        return fbInterstitialAd;
    }

    public void showAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            requestAdMobInterstitial();
        }
    }

    public void showFbAd() {
        if (fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        } else {
            requestFbInterstitial();
        }
    }

    public void showAdWithDelay() {
        if (interstitialAd.isLoaded()) {
            // Loaded state is checked now, but show runs 1000 ms later on a Handler tied to the
            // calling thread's Looper, which that thread must have.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.show();
                }
            }, 1000);
        } else {
            requestAdMobInterstitial();
        }
    }

    public void showFbAdWithDelay() {
        if (fbInterstitialAd.isAdLoaded()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fbInterstitialAd.show();
                }
            }, 1000);
        } else {
            requestFbInterstitial();
        }
    }
}
