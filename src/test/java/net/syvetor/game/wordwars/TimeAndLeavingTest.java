/*
 * Checks how a level-3 round ends: the timer running out, leaving the app, and the back button's
 * exit dialog. It also checks that a destroyed round stops following the database. Each test saves
 * a player and starts a round through RoundTest.
 */
package net.syvetor.game.wordwars;

import android.content.DialogInterface;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Time up, leaving the app and going back end or leave the round. */
public class TimeAndLeavingTest extends RoundTest {

    @Test
    public void timeUpShowsTheWord() {
        savedPlayer("Ada", 3, 0, 3);
        startRound(3);
        // No dialog shows at 30 seconds; by 32 the time-up dialog shows the round's word.
        wait(30);
        assertNull(dialog());
        wait(2);
        String dialog = dialogTexts();
        assertTrue(dialog, dialog.contains(app.getString(R.string.time_is_up)));
        assertTrue(dialog, dialog.contains(word()));
    }

    @Test
    public void leavingTheAppEndsTheRoundWithTheExitedDialog() {
        savedPlayer("Ada", 3, 0, 3);
        startRound(3);
        // Pausing and stopping the round ends it with the exited dialog, which shows the word.
        round.pause().stop();
        String dialog = dialogTexts();
        assertTrue(dialog, dialog.contains(app.getString(R.string.exited_game)));
        assertTrue(dialog, dialog.contains(word()));
    }

    @Test
    public void backAsksWhetherToExit() {
        savedPlayer("Ada", 3, 0, 3);
        startRound(3);
        game.onBackPressed();
        assertTrue(dialogTexts().contains(app.getString(R.string.exit_game)));
        // In the exit dialog the positive button keeps playing and the negative button leaves.
        // Once the game is finishing, stopping it shows no exited dialog.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(game.isFinishing());
        game.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
        round.pause().stop();
        assertNull(dialog());
    }

    @Test
    public void aClosedRoundNoLongerFollowsTheDatabase() {
        savedPlayer("Ada", 3, 0, 3);
        startRound(3);
        game.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        round.pause().stop().destroy();
        // After leaving and destroying the round, a database change to hint no longer reaches
        // preferences, which keep 3.
        FirebaseDatabase.getInstance().getReference("wordWarsUsers").child(UID).child("hint").setValue(5L);
        idle();
        assertEquals(3, prefs().getLong("hint", 0));
    }
}
