/*
 * Checks Google sign-in driven from the menu. On a first run the menu signs in by itself, using
 * the player name from the games.player property, and keeps its first word as the nickname. It
 * then creates the profile in preferences and the database. Without that property sign-in fails
 * with an error dialog, and a cancelled sign-in result turns automatic login off.
 */
package net.syvetor.game.wordwars;

import android.app.Activity;
import android.view.View;

import net.syvetor.game.wordwars.activity.MenuActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Google sign-in from the menu, pressed by itself on the first run. */
public class SignInTest extends AppTest {

    @Test
    public void firstRunSignsInAndCreatesTheProfile() {
        System.setProperty("games.player", "Ada Lovelace");
        MenuActivity menu = start(MenuActivity.class);
        // A two-word player name keeps only its first word as the nickname.
        assertEquals("Ada", prefs().getString("nick_name", null));
        assertTrue(prefs().getBoolean("auto_login_state", false));
        String uid = prefs().getString("fireBase_uid", null);
        assertEquals("Ada", node(uid + "/nickName").getValue());
        assertEquals(3L, node(uid + "/level").getValue());
        // Once signed in, the connect button is hidden and the achievements entry shows.
        assertEquals(View.GONE, menu.findViewById(R.id.menuConnectGoogleBtn).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menuAchievementLL).getVisibility());
        assertTrue(texts(menu.findViewById(R.id.userInfoRL)).contains("Ada"));
    }

    @Test
    public void refusedSignInShowsTheErrorAndTurnsAutoLoginOff() {
        // Auto login is on but no games.player property is set, so sign-in fails at start and
        // shows the error dialog.
        prefs().edit().putBoolean("auto_login_state", true).commit();
        MenuActivity menu = start(MenuActivity.class);
        assertTrue(dialogTexts().contains(app.getString(R.string.signin_other_error)));
        dialog().dismiss();
        // Feeds a cancelled result with request code 9001 and no data into onActivityResult. This
        // turns auto_login_state off, shows the error again and brings back the connect button.
        ReflectionHelpers.callInstanceMethod(menu, "onActivityResult", ClassParameter.from(int.class, 9001),
                ClassParameter.from(int.class, Activity.RESULT_CANCELED), ClassParameter.from(android.content.Intent.class, null));
        assertFalse(prefs().getBoolean("auto_login_state", true));
        assertTrue(dialogTexts().contains(app.getString(R.string.signin_other_error)));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menuConnectGoogleBtn).getVisibility());
    }
}
