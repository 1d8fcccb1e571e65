/*
 * Feeds push messages straight to the messaging service's onMessageReceived and inspects the
 * notifications it posts, read through Robolectric's NotificationManager shadow. receive builds a
 * message with a "text" data entry plus a title and body, and expects exactly one notification
 * back. The tests show that titles and bodies are URL-decoded, that blank ones fall back to other
 * values, and that tapping a notification opens the menu.
 */
package net.syvetor.game.wordwars;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import net.syvetor.game.wordwars.activity.MenuActivity;
import net.syvetor.game.wordwars.push.MFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An incoming push message posts a notification that opens the menu. */
public class PushTest extends AppTest {

    /**
     * Each call sets up a fresh service. The size check of 1 holds only if receive is called once
     * per test.
     */
    private Notification receive(String title, String body, String text) {
        MFirebaseMessagingService service = Robolectric.setupService(MFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("text", text),
                new RemoteMessage.Notification(title, body, null, null)));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void messagePostsADecodedNotificationThatOpensTheMenu() {
        // Both "+" and "%20" decode to a space and "%21" decodes to "!", so the title and text
        // read as plain words.
        Notification notification = receive("New+words%21", "Come%20back+and+play", null);
        assertEquals("New words!", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back and play", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MenuActivity.class.getName(), opens.getComponent().getClassName());
        // Receiving the message also logs an entry containing push_opened under the
        // GoogleAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").get(0).msg.contains("push_opened"));
    }

    @Test
    public void eachNotificationOpensTheMenuWithItsOwnText() throws InterruptedException {
        MFirebaseMessagingService service = Robolectric.setupService(MFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(),
                new RemoteMessage.Notification("News", "first", null, null)));
        // A notification's id is the millisecond it came in.
        Thread.sleep(5);
        // Without the pause both messages could arrive in the same millisecond and share an id.
        // The second would then replace the first, leaving one notification.
        service.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(),
                new RemoteMessage.Notification("News", "second", null, null)));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(2, posted.size());
        // Each content intent carries its own TEXT extra, so an older notification still opens the
        // menu with its own message rather than the latest one.
        assertNotEquals(shadowOf(posted.get(0).contentIntent).getSavedIntent().getStringExtra("TEXT"),
                shadowOf(posted.get(1).contentIntent).getSavedIntent().getStringExtra("TEXT"));
    }

    @Test
    public void blankTitleAndBodyFallBackToTheAppNameAndTheTextData() {
        // With an empty title and body, the notification takes the app name as its title and the
        // decoded "text" data entry as its text.
        Notification notification = receive("", "", "Daily+bonus");
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Daily bonus", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
