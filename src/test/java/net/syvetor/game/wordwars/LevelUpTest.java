/*
 * Plays the find that brings found_count to 30 and checks the level in preferences and the
 * database, the reset of found_count and the dialog. A round below the saved level leaves both the
 * count and the level alone, and level 10 resets the count without raising the level.
 */
package net.syvetor.game.wordwars;

import android.content.DialogInterface;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 30th find at the current level opens the next one. */
public class LevelUpTest extends RoundTest {

    @Test
    public void thirtiethFindOpensTheNextLevelAndGoesOnWithItsWordSize() {
        savedPlayer("Ada", 3, 0, 3);
        // 29 stored finds make the next find the 30th; the word length follows the level, three
        // letters here and four after.
        prefs().edit().putInt("found_count", 29).commit();
        startRound(3);
        tap(word());
        assertTrue(dialogTexts().contains(app.getString(R.string.new_level_desc)));
        assertEquals(4, prefs().getLong("level", 0));
        assertEquals(4L, node(UID + "/level").getValue());
        assertEquals(0, prefs().getInt("found_count", -1));

        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, word().length());
    }

    @Test
    public void aFindBelowTheCurrentLevelCountsNothing() {
        savedPlayer("Ada", 5, 0, 3);
        prefs().edit().putInt("found_count", 29).commit();
        // Round 3 with a saved level of 5, so the find counts toward neither found_count nor the
        // level.
        startRound(3);
        tap(word());
        assertEquals(29, prefs().getInt("found_count", 0));
        assertEquals(5, prefs().getLong("level", 0));
        assertFalse(dialogTexts().contains(app.getString(R.string.new_level)));
    }

    @Test
    public void levelTenEndsWithAPlainCongrats() {
        savedPlayer("Ada", 10, 0, 3);
        prefs().edit().putInt("found_count", 29).commit();
        startRound(10);
        tap(word());
        String dialog = dialogTexts();
        assertTrue(dialog, dialog.contains(app.getString(R.string.congrats)));
        assertFalse(dialog.contains(app.getString(R.string.new_level)));
        assertEquals(10, prefs().getLong("level", 0));
        assertEquals(10L, node(UID + "/level").getValue());
        assertEquals(0, prefs().getInt("found_count", -1));
    }
}
