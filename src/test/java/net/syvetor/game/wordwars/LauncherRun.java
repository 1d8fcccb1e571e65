/*
 * Runs the app in Robolectric as a device would: a LeaderBoardServer serves the leaderboard, its
 * URL passed through the wordwars.endpoint property, and the launcher intent starts the first
 * screen. Each loop second advances the main looper, starts every activity queued since, and
 * prints a dialog once when it is new and showing. screens holds the controllers newest first, so
 * each start pauses and stops the one on top.
 */
package net.syvetor.game.wordwars;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import restserver.LeaderBoardServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README.md): the host's part of running the app as a device would. It
 * starts the stand-in leaderboard server, launches the manifest's launcher entry, runs the main
 * looper for run.seconds (default 6) and starts each activity that the app starts, printing which
 * screen shows, its visible texts and each dialog that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {

    /**
     * Controllers of the started activities, newest at the head, where push and peek both work.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Remembers the printed dialog so the same one is not printed again each second.
     */
    private Dialog lastDialog;

    @Test
    public void run() throws Exception {
        LeaderBoardServer server = new LeaderBoardServer();
        System.setProperty("wordwars.endpoint", server.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // run.seconds is read at each loop check with a default of 6, so -Drun.seconds=20 runs
        // twenty one-second steps.
        for (long second = 0; second < Long.getLong("run.seconds", 6); second++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                System.out.println("dialog: " + AppTest.texts(dialog.getWindow().getDecorView()));
            }
        }
        server.stop();
    }

    private void start(Intent intent) throws ClassNotFoundException {
        // An intent with no component can't be built as an activity here, so it is only printed.
        if (intent.getComponent() == null) {
            System.out.println("opened outside the app: " + intent);
            return;
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> previous = screens.peek();
        if (previous != null) {
            // Pauses before the new screen is set up and stops after, the order Android uses when
            // one activity covers another; a previous screen that called finish is then destroyed
            // and popped.
            previous.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
                screens.pop();
            }
        }
        screens.push(controller);
        shadowOf(getMainLooper()).idle();
        System.out.println("screen: " + screen.getSimpleName() + " " + AppTest.texts(controller.get().getWindow().getDecorView()));
    }
}
