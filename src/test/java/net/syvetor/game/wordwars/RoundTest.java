/*
 * Shared base for the round tests. startRound launches the game screen with a wordSize extra and
 * keeps its controller and activity in fields, which word and tap then use, so startRound must run
 * first. word reads the private randomWord field by reflection, tap presses the letter buttons
 * that spell a string, and wordList loads a word file from the assets.
 */
package net.syvetor.game.wordwars;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import net.syvetor.game.wordwars.activity.GameActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/** Shared steps of the game-round tests: start a round, read its word, tap letters. */
public abstract class RoundTest extends AppTest {

    /**
     * The ten letter-button ids that tap searches; every letter to be tapped must show on one of
     * these.
     */
    protected static final int[] BUTTONS = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
            R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10};

    /**
     * Kept so subclasses can drive lifecycle steps such as pause, stop and destroy on the running
     * round.
     */
    protected ActivityController<GameActivity> round;
    protected GameActivity game;

    protected GameActivity startRound(int wordSize) {
        round = launch(GameActivity.class, new Intent(app, GameActivity.class).putExtra("wordSize", wordSize));
        game = round.get();
        return game;
    }

    protected String word() {
        return ReflectionHelpers.getField(game, "randomWord");
    }

    /** Taps, for each letter, a shown button that carries it. */
    protected void tap(String letters) {
        for (char letter : letters.toCharArray()) {
            Button button = null;
            for (int id : BUTTONS) {
                Button candidate = game.findViewById(id);
                // Picks the first visible button, in BUTTONS order, whose tag equals the letter as
                // a string. For a word like "noon", each "o" takes the first such button that is
                // visible at that moment. If no button matches, the test fails with the letter in
                // the message.
                if (button == null && candidate.getVisibility() == View.VISIBLE
                        && String.valueOf(letter).equals(candidate.getTag())) {
                    button = candidate;
                }
            }
            assertNotNull("no button for " + letter, button);
            click(button);
        }
    }

    protected List<String> wordList(String file) throws IOException {
        // Reads the asset as UTF-8 so non-ASCII letters come through intact.
        BufferedReader reader = new BufferedReader(new InputStreamReader(app.getAssets().open(file + ".txt"), "UTF-8"));
        List<String> words = new ArrayList<>();
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            words.add(line);
        }
        // Skips the file's first line and returns a view of the rest. An empty file makes
        // subList(1, 0) throw IndexOutOfBoundsException.
        return words.subList(1, words.size());
    }
}
