/*
 * Plays bonus rounds through RoundTest's helpers and checks the count in bonus_<round>_count, the
 * bonus_<round>_done flag, the score written to the database and the dialog text. Each test seeds
 * preferences just below or at the end of a bonus: 29 finds, 4 finds, or already done.
 */
package net.syvetor.game.wordwars;

import android.content.DialogInterface;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bonus categories end at their 30th find, and earn nothing after. */
public class BonusTest extends RoundTest {

    @Test
    public void thirtiethJobWordEndsTheBonusAndCountsTheAchievement() throws Exception {
        savedPlayer("Ada", 6, 0, 3);
        // 29 stored finds make this round's find the 30th; auto_login_state together with
        // games.player lets the find count toward the achievement read at the end.
        prefs().edit().putBoolean("auto_login_state", true).putInt("bonus_111_count", 29).commit();
        System.setProperty("games.player", "Ada");
        startRound(111);
        assertTrue(wordList("job_words_en").contains(word().toLowerCase(Locale.ENGLISH)));
        wait(1);
        // After one second the display still reads 30, so the find is scored as at second 0 in the
        // total below.
        assertEquals("30", ((TextView) game.findViewById(R.id.secondTV)).getText().toString());
        tap(word());
        assertTrue(dialogTexts().contains(app.getString(R.string.bonus_done)));
        assertTrue(prefs().getBoolean("bonus_111_done", false));
        // found at second 0, scored as a three-letter word: (30 * 9) + 3 - (30 * 3)
        assertEquals(183L, node(UID + "/score").getValue());
        assertEquals(1, Games.Achievements.getSteps(app.getString(R.string.achievement_bonus_meslekler)));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void finishedCountryBonusEarnsNothingAndSaysSo() {
        savedPlayer("Ada", 9, 50, 3);
        prefs().edit().putBoolean("bonus_222_done", true).commit();
        startRound(222);
        // countTV is hidden once the bonus is done, and the find below leaves the stored score of
        // 50 unchanged.
        assertFalse(game.findViewById(R.id.countTV).isShown());
        tap(word());
        String dialog = dialogTexts();
        assertTrue(dialog, dialog.contains(app.getString(R.string.bonus_also_done)));
        assertTrue(dialog, dialog.contains(app.getString(R.string.not_won_point)));
        assertEquals(50L, node(UID + "/score").getValue());
    }

    @Test
    public void countryFindsAreCountedUntilTheThirtieth() {
        savedPlayer("Ada", 9, 0, 3);
        prefs().edit().putInt("bonus_222_count", 4).commit();
        startRound(222);
        tap(word());
        assertEquals(5, prefs().getInt("bonus_222_count", 0));
        assertFalse(prefs().getBoolean("bonus_222_done", false));
        assertTrue(dialogTexts().contains(app.getString(R.string.dialog_count, 5)));
    }
}
