/*
 * Plays rounds with played_count set just below a threshold to check the rate prompt and the
 * interstitial ad. winAndContinue taps the round's word and accepts the win dialog; the rate check
 * happens at that point. The interstitial comes from the shared AdsManager singleton. Its ad
 * reports loaded at once, and the test plays the viewer's dismissal through the ad's listener.
 */
package net.syvetor.game.wordwars;

import android.content.DialogInterface;
import android.content.Intent;

import com.facebook.ads.InterstitialAd;

import net.syvetor.game.wordwars.manager.AdsManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rate prompt at the 20th round, and the interstitial every 30th. */
public class RoundAdsTest extends RoundTest {

    private void winAndContinue() {
        tap(word());
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void twentiethRoundAsksToRateAndTheNextRoundStartsOnReturn() {
        savedPlayer("Ada", 4, 0, 3);
        // 19 earlier rounds make this one the 20th, which brings the rate dialog after the win.
        prefs().edit().putInt("played_count", 19).commit();
        startRound(4);
        String word = word();
        winAndContinue();
        assertTrue(dialogTexts().contains(app.getString(R.string.rate_desc)));
        // Accepting the prompt opens the store page and sets rate_clicked.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=net.syvetor.game.wordwars", store.getDataString());
        assertTrue(prefs().getBoolean("rate_clicked", false));

        // Leaving and coming back closes the rate dialog and starts a new round with a fresh word,
        // with no dialog left open.
        round.pause().stop();
        assertNull(dialog());
        round.restart().resume();
        idle();
        assertNotEquals(word, word());
        assertNull(dialog());
    }

    @Test
    public void laterGoesOnAtOnce() {
        savedPlayer("Ada", 4, 0, 3);
        prefs().edit().putInt("played_count", 19).commit();
        startRound(4);
        String word = word();
        winAndContinue();
        // Choosing later dismisses the prompt and starts the next round at once, without setting
        // rate_clicked.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNotEquals(word, word());
        assertFalse(prefs().getBoolean("rate_clicked", false));
    }

    @Test
    public void everyThirtiethRoundShowsAnAdWithoutEndingTheRound() {
        savedPlayer("Ada", 3, 0, 3);
        prefs().edit().putInt("played_count", 29).commit();
        startRound(3);
        // With 29 earlier rounds, starting the 30th resets played_count to 0 and loads the ad.
        assertEquals(0, prefs().getInt("played_count", -1));
        InterstitialAd ad = AdsManager.getInstance(app).getFbInterstitialAd();
        assertTrue(ad.isAdLoaded());
        // One second later the ad has been shown, which spends it.
        wait(1);
        assertFalse(ad.isAdLoaded());
        round.pause();
        assertNull(dialog());
        // The dismissal is played through the listener. The round was never ended, so tapping its
        // word still wins.
        ad.getAdListener().onInterstitialDismissed(ad);
        round.resume();
        tap(word());
        assertTrue(dialogTexts().contains(app.getString(R.string.congrats)));
    }
}
