/*
 * Covers each route the splash screen takes to the menu, chosen from first_run, the stored
 * nickname and uid, and the database profile. A first run waits two seconds. A stored uid copies
 * or clears the profile and goes on at once, while a nickname without a uid waits two seconds.
 * With no nickname at all, the splash stays on a use-internet-once message. wait advances time,
 * and nextScreen gives the class of the next started activity, or null.
 */
package net.syvetor.game.wordwars;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import net.syvetor.game.wordwars.activity.MenuActivity;
import net.syvetor.game.wordwars.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The splash's routes to the menu. */
public class SplashTest extends AppTest {

    @Test
    public void firstRunShowsTheTitleAndOpensTheMenuAfterTwoSeconds() {
        SplashActivity splash = start(SplashActivity.class);
        assertTrue(texts(splash.findViewById(R.id.splashMainLL)).contains("WORD WARS"));
        // After one second nothing has started; the menu opens only after the second.
        wait(1);
        assertNull(nextScreen());
        wait(1);
        assertEquals(MenuActivity.class, nextScreen());
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "tr")
    public void turkishDeviceGetsTheTurkishTitle() {
        SplashActivity splash = start(SplashActivity.class);
        // A Turkish device gets the title from the tr resources. texts adds one "|" per text view,
        // so the layout has a single text view.
        assertEquals("KELİME SAVAŞLARI|", texts(splash.findViewById(R.id.splashMainLL)));
    }

    @Test
    public void storedPlayerCopiesTheProfileFromTheDatabaseAndOpensTheMenu() {
        savedPlayer("Ada", 7, 450, 2);
        // The stale local nickname and level are overwritten by the database profile's values.
        prefs().edit().putString("nick_name", "old").putLong("level", 3).commit();
        start(SplashActivity.class);
        assertEquals("Ada", prefs().getString("nick_name", null));
        assertEquals(7, prefs().getLong("level", 0));
        assertEquals(450, prefs().getLong("score", 0));
        assertEquals(2, prefs().getLong("hint", 0));
        assertEquals(MenuActivity.class, nextScreen());
    }

    @Test
    public void profileWithoutLevelGivesLevelThreeOnTheWayToTheMenu() {
        savedPlayer("Ada", 7, 450, 2);
        // With the level child gone, the splash stores level 3. The menu that follows keeps 3 and
        // keeps the score.
        FirebaseDatabase.getInstance().getReference("wordWarsUsers").child(UID).child("level").setValue(null);
        start(SplashActivity.class);
        assertEquals(3, prefs().getLong("level", 0));
        assertEquals(MenuActivity.class, nextScreen());
        start(MenuActivity.class);
        assertEquals(3, prefs().getLong("level", 0));
        assertEquals(450, prefs().getLong("score", 0));
    }

    @Test
    public void goneProfileClearsTheLocalData() {
        // A uid with no profile in the database: the splash removes the nickname, level and uid
        // and still opens the menu.
        prefs().edit().putBoolean("first_run", false).putString("fireBase_uid", UID)
                .putString("nick_name", "Ada").putLong("level", 7).commit();
        start(SplashActivity.class);
        assertFalse(prefs().contains("nick_name"));
        assertFalse(prefs().contains("level"));
        assertFalse(prefs().contains("fireBase_uid"));
        assertEquals(MenuActivity.class, nextScreen());
    }

    @Test
    public void nicknameWithoutUidOpensTheMenuAfterTwoSeconds() {
        prefs().edit().putBoolean("first_run", false).putString("nick_name", "Ada").commit();
        start(SplashActivity.class);
        assertNull(nextScreen());
        // The menu does not open at once, only after two seconds.
        wait(2);
        assertEquals(MenuActivity.class, nextScreen());
    }

    @Test
    public void noNicknameAsksForInternetOnceAndStays() {
        prefs().edit().putBoolean("first_run", false).commit();
        SplashActivity splash = start(SplashActivity.class);
        // Even after five seconds the splash stays open, with the message visible and no screen
        // started.
        wait(5);
        TextView useInternetOnce = splash.findViewById(R.id.useInternetOnceTV);
        assertEquals(View.VISIBLE, useInternetOnce.getVisibility());
        assertNull(nextScreen());
        assertFalse(splash.isFinishing());
    }
}
