/*
 * Checks the text of the menu's profile panel, and that the panel follows database changes to the
 * saved player only while the menu is alive. texts joins the panel's text views with "|", so each
 * assertion also fixes their order: hint label, hint count, nickname, points.
 */
package net.syvetor.game.wordwars;

import android.content.Intent;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import net.syvetor.game.wordwars.activity.MenuActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The profile panel shows the player and follows the database. */
public class ProfilePanelTest extends AppTest {

    @Test
    public void panelShowsThePlayerAndFollowsTheDatabase() {
        savedPlayer("Ada", 4, 120, 2);
        MenuActivity menu = start(MenuActivity.class);
        View panel = menu.findViewById(R.id.userInfoRL);
        assertEquals("Hint|2|Ada|120 points|", texts(panel));

        // Database changes reach the panel only after idle(). Then both the panel and the stored
        // hint follow the new values.
        FirebaseDatabase.getInstance().getReference("wordWarsUsers").child(UID).child("hint").setValue(5L);
        FirebaseDatabase.getInstance().getReference("wordWarsUsers").child(UID).child("score").setValue(300L);
        idle();
        assertEquals("Hint|5|Ada|300 points|", texts(panel));
        assertEquals(5, prefs().getLong("hint", 0));
    }

    @Test
    public void aClosedMenuNoLongerFollowsTheDatabase() {
        savedPlayer("Ada", 4, 120, 2);
        // Takes the menu through its whole lifecycle up to destroy. The later database change must
        // then not reach preferences, so the hint stays at 2.
        launch(MenuActivity.class, new Intent(app, MenuActivity.class)).pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("wordWarsUsers").child(UID).child("hint").setValue(5L);
        idle();
        assertEquals(2, prefs().getLong("hint", 0));
    }

    @Test
    public void noNicknameShowsWelcome() {
        // With no nickname the panel shows Welcome with zero hints and zero points.
        prefs().edit().putBoolean("first_run", true).commit();
        MenuActivity menu = start(MenuActivity.class);
        assertEquals("Hint|0|Welcome|0 points|", texts(menu.findViewById(R.id.userInfoRL)));
    }
}
