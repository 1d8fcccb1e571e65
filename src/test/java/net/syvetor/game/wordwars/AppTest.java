/*
 * Gives every round and screen test a base that resets shared state before each test and wraps a
 * user's steps in Robolectric calls. freshApp clears the static singletons, so database contents,
 * ads, tracker and REST client from one test don't leak into the next. The helpers then seed
 * SharedPreferences and the database, launch or start an activity, move the main looper on, and
 * read back the next started screen or the latest showing dialog. Most helpers idle the main
 * looper after acting, so posted work has run before a test asserts.
 */
package net.syvetor.game.wordwars;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import net.syvetor.game.wordwars.helper.TrackerHelper;
import net.syvetor.game.wordwars.manager.AdsManager;
import net.syvetor.game.wordwars.model.FireBaseUser;
import net.syvetor.game.wordwars.retrofit.RestManager;
import net.syvetor.game.wordwars.utils.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the tests: a fresh app state (the singletons of the app and the stand-ins live
 * across tests in one Robolectric sandbox), and the few steps a user takes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Node name under wordWarsUsers and the stored fireBase_uid of the player that savedPlayer
     * seeds; tests read that player's values with node(UID + "/...").
     */
    protected static final String UID = "device-1";

    protected Application app;

    @Before
    public void freshApp() {
        app = RuntimeEnvironment.getApplication();
        // Nulling these static fields makes the next getInstance calls build fresh objects;
        // without it, values written in one test would still be there in the next, since class
        // statics outlive a single test.
        ReflectionHelpers.setStaticField(FirebaseDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(AdsManager.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(TrackerHelper.class, "trackerHelper", null);
        ReflectionHelpers.setStaticField(RestManager.class, "SINGLETON", null);
        // The ButterKnife debounce flag is static, so a click in the previous test may have left
        // it false; setting it back keeps this test's first click from being dropped.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        Games.reset();
        // System properties are not reset between tests, so a player name set by an earlier test
        // is cleared here; tests that want one set games.player themselves.
        System.clearProperty("games.player");
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** A returning player: the profile in the database and its uid and nickname stored. */
    protected void savedPlayer(String nickName, long level, long score, long hint) {
        // commit writes synchronously, so the values are in place before the screen under test
        // reads them; first_run false marks a returning player, and the same nickname, level,
        // score and hint also go to the database node with the date from Utils.getCurrentDate.
        prefs().edit().putBoolean("first_run", false).putString("fireBase_uid", UID)
                .putString("nick_name", nickName).putLong("level", level).putLong("score", score)
                .putLong("hint", hint).commit();
        FirebaseDatabase.getInstance().getReference("wordWarsUsers").child(UID)
                .setValue(new FireBaseUser(nickName, level, score, hint, Utils.getCurrentDate()));
    }

    protected DataSnapshot node(String path) {
        // Reads the stored value at a path under wordWarsUsers, e.g. node(UID + "/score") for the
        // seeded player's score.
        return FirebaseDatabase.getInstance().read("wordWarsUsers/" + path);
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start and resume; the idle afterwards runs the
        // work those callbacks posted.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return launch(screen, new Intent(app, screen)).get();
    }

    protected void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected void wait(int seconds) {
        // Advances the main looper's clock by the given seconds and runs each delayed message due
        // in that span, which is how tests let a round's countdown tick.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected void click(View view) {
        // performClick calls the listener directly, without touch events; the idle afterwards lets
        // posted work, such as showing a dialog, run.
        view.performClick();
        idle();
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected Class<?> nextScreen() {
        // Each call takes one intent off the application's queue of started activities, so null
        // means nothing was started since the last call; the class is loaded by the component's
        // name.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : ReflectionHelpers.loadClass(getClass().getClassLoader(), next.getComponent().getClassName());
    }

    protected AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // null when no dialog was ever shown or the latest one is dismissed, so callers can tell a
        // closed dialog from an open one.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected void press(int button) {
        AlertDialog dialog = dialog();
        // Throws NullPointerException when no dialog is showing, which fails the test at this
        // press.
        click(dialog.getButton(button));
    }

    /** The visible texts under view, each followed by "|". */
    protected static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // Only shown TextViews add text, Buttons included since they extend TextView; isShown also
        // requires every ancestor to be visible.
        if (view.isShown() && view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        // Recurses into children depth-first, so texts come in layout order, e.g. a title above an
        // OK button gives "Title|OK|".
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    protected String dialogTexts() {
        // Needs a showing dialog; its decor view holds the title, the message and the buttons.
        return texts(dialog().getWindow().getDecorView());
    }
}
