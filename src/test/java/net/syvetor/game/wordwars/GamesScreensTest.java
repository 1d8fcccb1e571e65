/*
 * Clicks the menu's leaderboard and achievement entries while signed in and while signed out.
 * Signed in, both open the Games screens for a result; signed out, the leaderboard opens
 * LeaderBoardActivity for a saved player and achievements show the connect dialog, while without a
 * network no screen starts and a toast shows.
 */
package net.syvetor.game.wordwars;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.gms.games.Games;

import net.syvetor.game.wordwars.activity.LeaderBoardActivity;
import net.syvetor.game.wordwars.activity.MenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leaderboards and achievements from the menu. */
public class GamesScreensTest extends AppTest {

    @Test
    public void signedInOpensTheGamesScreens() {
        System.setProperty("games.player", "Ada");
        MenuActivity menu = start(MenuActivity.class);
        click(menu, R.id.menuLeaderBoardLL);
        // Read with getNextStartedActivityForResult, since the Games screens are started for a
        // result rather than with startActivity.
        Intent leaderboards = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(Games.ACTION_SHOW_ALL_LEADERBOARDS, leaderboards.getAction());
        click(menu, R.id.menuAchievementLL);
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, shadowOf(menu).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void notSignedInOpensTheOwnLeaderboardAndAsksToConnectForAchievements() {
        savedPlayer("Ada", 3, 0, 3);
        MenuActivity menu = start(MenuActivity.class);
        click(menu, R.id.menuLeaderBoardLL);
        assertEquals(LeaderBoardActivity.class, nextScreen());

        menu.findViewById(R.id.menuAchievementLL).performClick();
        idle();
        assertTrue(dialogTexts().contains(app.getString(R.string.must_connect_with_google)));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so this click starts nothing;
        // nextScreen gives null because the earlier start was already taken off the queue.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(menu, R.id.menuLeaderBoardLL);
        assertNull(nextScreen());
        assertEquals(app.getString(R.string.internet_connection_error), ShadowToast.getTextOfLatestToast());
    }
}
