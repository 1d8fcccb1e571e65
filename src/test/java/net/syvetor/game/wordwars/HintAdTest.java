/*
 * Drives the menu's hint entry and calls the ad listeners by hand in place of the ad network. A
 * hint is added only when the ad was clicked before it was dismissed, and the new count goes to
 * preferences, the database node and the on-screen counter. Once the ads are used up a further
 * click toasts that none is loaded; a blank nickname or no network toasts before any ad.
 */
package net.syvetor.game.wordwars;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import net.syvetor.game.wordwars.activity.MenuActivity;
import net.syvetor.game.wordwars.manager.AdsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Earning a hint by an ad from the profile panel. */
public class HintAdTest extends AppTest {

    @Test
    public void clickedAndClosedAdEarnsOneHintAndWithNoAdLeftAToastComes() {
        savedPlayer("Ada", 3, 0, 2);
        MenuActivity menu = start(MenuActivity.class);
        AdsManager ads = AdsManager.getInstance(app);

        click(menu, R.id.hintLL);
        assertTrue(dialogTexts().contains(app.getString(R.string.how_to_earn)));
        press(DialogInterface.BUTTON_POSITIVE);
        // getFbInterstitialAd is not loaded here, but its listener is called directly: a click
        // followed by a dismiss raises the hint from 2 to 3.
        assertFalse(ads.getFbInterstitialAd().isAdLoaded());
        ads.getFbInterstitialAd().getAdListener().onAdClicked(ads.getFbInterstitialAd());
        ads.getFbInterstitialAd().getAdListener().onInterstitialDismissed(ads.getFbInterstitialAd());
        idle();
        assertEquals(3, prefs().getLong("hint", 0));
        assertEquals(3L, node(UID + "/hint").getValue());
        assertEquals("3", ((android.widget.TextView) menu.findViewById(R.id.hintCountTV)).getText().toString());

        // closed without a click: no hint
        click(menu, R.id.hintLL);
        ads.getFbInterstitialAd().getAdListener().onInterstitialDismissed(ads.getFbInterstitialAd());
        assertEquals(3, prefs().getLong("hint", 0));

        // The next two clicks use up the remaining ads and leave getInterstitialAd not loaded, so
        // the third click has nothing to show.
        click(menu, R.id.hintLL);
        click(menu, R.id.hintLL);
        assertFalse(ads.getInterstitialAd().isLoaded());
        click(menu, R.id.hintLL);
        assertEquals(app.getString(R.string.ads_not_loaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankNicknameOrNoInternetGivesAToast() {
        prefs().edit().putBoolean("first_run", true).commit();
        MenuActivity menu = start(MenuActivity.class);
        click(menu, R.id.hintLL);
        assertEquals(app.getString(R.string.select_nick_name), ShadowToast.getTextOfLatestToast());

        savedPlayer("Ada", 3, 0, 2);
        menu = start(MenuActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(menu, R.id.hintLL);
        assertEquals(app.getString(R.string.internet_connection_error), ShadowToast.getTextOfLatestToast());
    }
}
