/*
 * Tests the menu's Play button for a player without a nickname. It covers the nickname dialog, the
 * profile that dialog creates in preferences and the database, and where Play leads afterwards.
 * Tests call playWithoutNickname first, which opens the dialog, and then enterNickname, which
 * fills the dialog's field and presses its positive button.
 */
package net.syvetor.game.wordwars;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import net.syvetor.game.wordwars.activity.LevelsActivity;
import net.syvetor.game.wordwars.activity.MenuActivity;
import net.syvetor.game.wordwars.activity.TutorialActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Play from the menu, and the nickname dialog. */
public class PlayTest extends AppTest {

    /**
     * first_run is false so the menu does not sign in by itself, and Play therefore brings up the
     * nickname dialog.
     */
    private MenuActivity playWithoutNickname() {
        prefs().edit().putBoolean("first_run", false).commit();
        MenuActivity menu = start(MenuActivity.class);
        click(menu, R.id.playLL);
        return menu;
    }

    private void enterNickname(String nickName) {
        EditText nickNameET = dialog().findViewById(R.id.nickNameEmailET);
        nickNameET.setText(nickName);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void nicknameCreatesTheProfileThenTheTutorialComesFirstAndThePickerAfter() {
        MenuActivity menu = playWithoutNickname();
        enterNickname("Bob");
        // A new profile starts at level 3, score 0 and 3 hints. The same values are stored in
        // preferences and under the new uid in the database, where they are read back as longs.
        assertEquals(3, prefs().getLong("level", 0));
        assertEquals(0, prefs().getLong("score", -1));
        assertEquals(3, prefs().getLong("hint", 0));
        String uid = prefs().getString("fireBase_uid", null);
        assertEquals("Bob", node(uid + "/nickName").getValue());
        assertEquals(3L, node(uid + "/level").getValue());
        assertEquals(0L, node(uid + "/score").getValue());
        assertEquals(3L, node(uid + "/hint").getValue());
        assertTrue(texts(menu.findViewById(R.id.userInfoRL)).contains("Bob"));
        // Without tutorial_done the first Play goes to the tutorial. Once it is set, Play opens
        // the level picker.
        assertEquals(TutorialActivity.class, nextScreen());

        prefs().edit().putBoolean("tutorial_done", true).commit();
        click(menu, R.id.playLL);
        assertEquals(LevelsActivity.class, nextScreen());
    }

    @Test
    public void blankNicknameGivesAToastAndSavesNothing() {
        playWithoutNickname();
        // A nickname of only spaces counts as blank: it shows the error toast, stores no uid and
        // starts no screen.
        enterNickname("   ");
        assertEquals(app.getString(R.string.nickName_error), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("fireBase_uid"));
        assertNull(nextScreen());
    }

    @Test
    public void googleButtonOfTheDialogStartsSignIn() {
        System.setProperty("games.player", "Cem");
        MenuActivity menu = playWithoutNickname();
        // The dialog's Google button signs in with the property's player name, which becomes the
        // nickname. The menu's own connect button is then hidden.
        click(dialog().findViewById(R.id.dialogConnectGoogleBtn));
        assertEquals("Cem", prefs().getString("nick_name", null));
        assertEquals(View.GONE, menu.findViewById(R.id.menuConnectGoogleBtn).getVisibility());
    }
}
