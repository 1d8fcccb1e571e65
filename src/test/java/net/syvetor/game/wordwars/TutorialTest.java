/*
 * Walks the tutorial screen with four taps, each on the step layout shown most recently, and
 * checks what each tap reveals. The first tap puts "A" into the word card and hides the word
 * button. The next two taps reveal the third step and the hint step. Only the fourth tap sets
 * tutorial_done, opens the level picker and finishes the tutorial.
 */
package net.syvetor.game.wordwars;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import net.syvetor.game.wordwars.activity.LevelsActivity;
import net.syvetor.game.wordwars.activity.TutorialActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Four taps walk the tutorial, the last opens the level picker. */
public class TutorialTest extends AppTest {

    @Test
    public void fourTapsWalkTheStepsAndTheLastOpensThePicker() {
        TutorialActivity tutorial = start(TutorialActivity.class);
        click(tutorial, R.id.tutorialFirstStepLL);
        // The word card's first child is the text view that receives the letter.
        assertEquals("A", ((TextView) ((CardView) tutorial.findViewById(R.id.tutorialWordCV)).getChildAt(0)).getText());
        assertEquals(View.INVISIBLE, tutorial.findViewById(R.id.tutorialWordBtn).getVisibility());
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.tutorialSecondStepLL).getVisibility());
        click(tutorial, R.id.tutorialSecondStepLL);
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.tutorialThirdStepLL).getVisibility());
        click(tutorial, R.id.tutorialThirdStepLL);
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.tutorialHintStepLL).getVisibility());
        // Before the last tap, tutorial_done is not saved and no screen has started.
        assertFalse(prefs().getBoolean("tutorial_done", false));
        assertNull(nextScreen());
        click(tutorial, R.id.tutorialHintStepLL);
        assertTrue(prefs().getBoolean("tutorial_done", false));
        assertEquals(LevelsActivity.class, nextScreen());
        assertTrue(tutorial.isFinishing());
    }
}
