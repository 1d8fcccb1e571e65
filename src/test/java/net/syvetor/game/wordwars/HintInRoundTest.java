/*
 * Uses the round's hint button with two stored hints and with none, checking the letter revealed
 * in hintTV2, the hint count in preferences and the database, whether the button is clickable, and
 * the reduced score.
 */
package net.syvetor.game.wordwars;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A hint in a round shows the next letter and costs one hint and points. */
public class HintInRoundTest extends RoundTest {

    @Test
    public void hintShowsTheNextLetterAndStaysOffUntilALetterIsPlaced() {
        savedPlayer("Ada", 4, 0, 2);
        startRound(4);
        String word = word();
        tap(word.substring(0, 1));
        // The hint is clickable once the letter before the next slot is placed; using it turns it
        // off until another letter goes in.
        assertTrue(game.findViewById(R.id.gameHintLL).isClickable());
        click(game, R.id.gameHintLL);
        TextView hint2 = game.findViewById(R.id.hintTV2);
        assertEquals(View.VISIBLE, hint2.getVisibility());
        assertEquals(word.substring(1, 2), hint2.getText().toString());
        assertEquals(1, prefs().getLong("hint", 0));
        assertEquals(1L, node(UID + "/hint").getValue());
        assertFalse(game.findViewById(R.id.gameHintLL).isClickable());

        tap(word.substring(1, 2));
        assertTrue(game.findViewById(R.id.gameHintLL).isClickable());
        tap(word.substring(2));
        // found at once with one hint of four letters: 0.75 of (30 * 16) + 4 - (30 * 3)
        assertEquals(295L, node(UID + "/score").getValue());
    }

    @Test
    public void withNoHintsTheHintIsOff() {
        savedPlayer("Ada", 3, 0, 0);
        startRound(3);
        assertFalse(game.findViewById(R.id.gameHintLL).isClickable());
        tap(word().substring(0, 1));
        // With zero hints the button stays off even after a letter is placed, and a click reveals
        // nothing and writes no hint.
        assertFalse(game.findViewById(R.id.gameHintLL).isClickable());
        click(game, R.id.gameHintLL);
        assertEquals(View.GONE, game.findViewById(R.id.hintTV2).getVisibility());
        assertEquals(0L, node(UID + "/hint").getValue());
    }
}
