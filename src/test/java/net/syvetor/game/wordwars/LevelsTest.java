/*
 * Drives the level picker under Robolectric and checks which level cards become clickable, which
 * bonus cards show, and what the picker starts. Each test seeds the saved profile and shared
 * preferences through AppTest helpers and starts the screen. It then reads the result from
 * clickable cards, started intents and stored preferences. openCards turns the card states into
 * one string, so a single assertEquals checks the whole set.
 */
package net.syvetor.game.wordwars;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import net.syvetor.game.wordwars.activity.GameActivity;
import net.syvetor.game.wordwars.activity.LevelsActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The level picker opens the cards up to the current level. */
public class LevelsTest extends AppTest {

    /**
     * Card ids in level order: index i belongs to level i + 3, which openCards relies on.
     */
    private static final int[] CARDS = {R.id.level3CV, R.id.level4CV, R.id.level5CV, R.id.level6CV,
            R.id.level7CV, R.id.level8CV, R.id.level9CV, R.id.level10CV};

    /**
     * Lists the levels whose cards are clickable, separated by spaces. For example, clickable
     * indices 0 to 3 give "3 4 5 6". With no card open the result is an empty string, because trim
     * removes the trailing space.
     */
    private String openCards(Activity levels) {
        StringBuilder open = new StringBuilder();
        for (int i = 0; i < CARDS.length; i++) {
            if (levels.findViewById(CARDS[i]).isClickable()) {
                open.append(i + 3).append(' ');
            }
        }
        return open.toString().trim();
    }

    @Test
    public void levelFromTheDatabaseOpensItsCardsAndAnOpenCardStartsTheGame() {
        savedPlayer("Ada", 6, 0, 3);
        prefs().edit().putLong("level", 6).commit();
        LevelsActivity levels = start(LevelsActivity.class);
        // Level 6 opens four cards, levels 3 through 6. At this level the job bonus shows but the
        // country bonus stays gone.
        assertEquals("3 4 5 6", openCards(levels));
        assertEquals(View.VISIBLE, levels.findViewById(R.id.jobBonusCV).getVisibility());
        assertEquals(View.GONE, levels.findViewById(R.id.countryBonusCV).getVisibility());

        // Picking an open card starts the game with that card's level as the "wordSize" extra,
        // here 5, and finishes the picker.
        click(levels, R.id.level5CV);
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(5, game.getIntExtra("wordSize", 0));
        assertTrue(levels.isFinishing());
    }

    @Test
    public void signedInPlayerGetsBothBonusCardsAboveLevelEight() {
        savedPlayer("Ada", 9, 0, 3);
        prefs().edit().putBoolean("auto_login_state", true).commit();
        // Together with auto_login_state, this property gives the sign-in a player name, so the
        // player counts as signed in.
        System.setProperty("games.player", "Ada");
        LevelsActivity levels = start(LevelsActivity.class);
        // Level 9 opens every card up to 9, and a signed-in player sees both bonus cards.
        assertEquals("3 4 5 6 7 8 9", openCards(levels));
        assertEquals(View.VISIBLE, levels.findViewById(R.id.jobBonusCV).getVisibility());
        assertEquals(View.VISIBLE, levels.findViewById(R.id.countryBonusCV).getVisibility());
        click(levels, R.id.countryBonusCV);
        // The country bonus card starts a round with the fixed wordSize 222 rather than a level
        // number.
        assertEquals(222, shadowOf(app).getNextStartedActivity().getIntExtra("wordSize", 0));
    }

    @Test
    public void noUidFallsBackToLevelThree() {
        // A nickname and a stored level 7 but no fireBase_uid: the picker falls back to level 3
        // and writes 3 over the stored 7.
        prefs().edit().putBoolean("first_run", false).putString("nick_name", "Ada").putLong("level", 7).commit();
        LevelsActivity levels = start(LevelsActivity.class);
        assertEquals("3", openCards(levels));
        assertEquals(3, prefs().getLong("level", 0));
    }

    @Test
    public void profileWithoutLevelFallsBackToLevelThree() {
        savedPlayer("Ada", 6, 0, 3);
        // Removing only the level child keeps the profile but leaves it without a level, so the
        // picker uses 3 and stores it.
        FirebaseDatabase.getInstance().getReference("wordWarsUsers").child(UID).child("level").setValue(null);
        LevelsActivity levels = start(LevelsActivity.class);
        assertEquals("3", openCards(levels));
        assertEquals(3, prefs().getLong("level", 0));
    }

    @Test
    public void storedLevelStaysWhileTheDatabaseReadIsPending() {
        savedPlayer("Ada", 6, 0, 3);
        // Level 3 shows while the read is pending, but is never written over the stored 6.
        final List<String> written = new ArrayList<>();
        SharedPreferences.OnSharedPreferenceChangeListener writes = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
                written.add(key + "=" + preferences.getAll().get(key));
            }
        };
        prefs().registerOnSharedPreferenceChangeListener(writes);
        LevelsActivity levels = start(LevelsActivity.class);
        assertEquals("3 4 5 6", openCards(levels));
        // An empty list means no preference changed value during start. The cards already show the
        // stored level 6, so the fallback 3 never replaced it, not even for a moment.
        assertEquals("[]", written.toString());
    }
}
