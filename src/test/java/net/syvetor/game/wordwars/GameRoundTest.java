/*
 * Plays level rounds on the game screen and checks the dealt word against the word lists, the
 * letter buttons, the countdown, slot taps, scoring and the dialog after a word is formed. sorted
 * compares letters as multisets, so the visible buttons must hold exactly the word's letters in
 * any order. The wrong-word test builds rearrangements of the dealt word and taps the first that
 * is not listed.
 */
package net.syvetor.game.wordwars;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A round deals a word, and a found word wins points; any other word is wrong. */
public class GameRoundTest extends RoundTest {

    /**
     * Sorting the characters makes two strings equal exactly when they are anagrams, e.g. "tac"
     * and "cat" both give "act".
     */
    private static String sorted(String letters) {
        char[] chars = letters.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    private String buttonLetters() {
        StringBuilder letters = new StringBuilder();
        for (int id : BUTTONS) {
            // Only visible buttons count, so the check fails if a letter's button is missing or an
            // extra one shows.
            if (game.findViewById(id).getVisibility() == View.VISIBLE) {
                letters.append(((TextView) game.findViewById(id)).getText());
            }
        }
        return letters.toString();
    }

    @Test
    public void foundWordWinsPointsAndTheCongratsDialog() throws Exception {
        savedPlayer("Ada", 4, 100, 3);
        startRound(4);
        String word = word();
        assertTrue(wordList("four_words_en").contains(word.toLowerCase(Locale.ENGLISH)));
        assertEquals(sorted(word), sorted(buttonLetters()));
        assertEquals(View.VISIBLE, game.findViewById(R.id.secondRL).getVisibility());

        // Ten seconds into a 30-second round leave 20 on the display, the remaining-seconds factor
        // in the score below: 320 + 4 - 60 = 264.
        wait(10);
        assertEquals("20", ((TextView) game.findViewById(R.id.secondTV)).getText().toString());
        tap(word);
        // found at second 10 of 30: (20 * 16) + 4 - (20 * 3)
        assertEquals(100L + 264, node(UID + "/score").getValue());
        assertEquals(1, prefs().getInt("found_count", 0));
        String dialog = dialogTexts();
        assertTrue(dialog, dialog.contains(app.getString(R.string.congrats)));
        assertTrue(dialog, dialog.contains(app.getString(R.string.won_point, "264")));
        assertTrue(dialog, dialog.contains(app.getString(R.string.dialog_count, 1)));

        press(DialogInterface.BUTTON_POSITIVE);
        // Pressing OK deals the next word at the same level, here another four-letter word.
        assertNotEquals(word, word());
        assertEquals(4, word().length());
    }

    @Test
    public void slotTapGivesTheLetterBackAndAWrongWordShowsTheWord() throws Exception {
        savedPlayer("Ada", 3, 100, 3);
        startRound(3);
        String word = word();
        tap(word.substring(0, 1));
        TextView firstSlot = game.findViewById(R.id.wordTV1);
        assertEquals(word.substring(0, 1), firstSlot.getText().toString());
        click(game, R.id.wordCV1);
        assertEquals("", firstSlot.getText().toString());
        assertEquals(sorted(word), sorted(buttonLetters()));

        List<String> words = wordList("three_words_en");
        // Three rearrangements of the three letters are tried, and the first one not in
        // three_words_en is tapped, so the formed word is not a listed one.
        for (String wrong : new String[]{word.substring(1) + word.charAt(0), word.charAt(2) + word.substring(0, 2),
                "" + word.charAt(1) + word.charAt(0) + word.charAt(2)}) {
            if (!words.contains(wrong.toLowerCase(Locale.ENGLISH))) {
                tap(wrong);
                break;
            }
        }
        String dialog = dialogTexts();
        assertTrue(dialog, dialog.contains(app.getString(R.string.try_to_continue_find)));
        assertTrue(dialog, dialog.contains(word));
        assertEquals(100L, node(UID + "/score").getValue());
    }

    @Test
    @Config(qualifiers = "tr")
    public void turkishDeviceGetsATurkishWord() throws Exception {
        savedPlayer("Ada", 5, 0, 3);
        startRound(5);
        assertTrue(word(), wordList("five_words").contains(word().toLowerCase(new Locale("tr"))));
        tap(word());
        assertTrue(dialogTexts().contains(app.getString(R.string.congrats)));
    }
}
