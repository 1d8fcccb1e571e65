/*
 * Turns each incoming Firebase message into a system notification that opens MenuActivity.
 * onMessageReceived reads the notification payload. It falls back to the app name for a blank
 * title and to the data "text" for a blank body, and parses an optional data "id". It then passes
 * a NotificationModel to sendNotification, which URL-decodes the title and text, posts the
 * notification and records an analytics event.
 */
package net.syvetor.game.wordwars.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;

import net.syvetor.game.wordwars.R;
import net.syvetor.game.wordwars.activity.MenuActivity;
import net.syvetor.game.wordwars.commons.MApplication;
import net.syvetor.game.wordwars.helper.EventsHelper;
import net.syvetor.game.wordwars.model.NotificationModel;

import org.apache.commons.lang.StringUtils;

public class MFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MFirebaseMessagingService";
    private static final String UTF_8 = "UTF-8";

    public MFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String iconUrl = remoteMessage.getNotification().getIcon();
        String title = remoteMessage.getNotification().getTitle();
        String body = remoteMessage.getNotification().getBody();
        String sound = remoteMessage.getNotification().getSound();

        if (StringUtils.isBlank(title)) {
            title = getApplicationContext().getResources().getString(R.string.app_name);
        }

        if (StringUtils.isBlank(body)) {
            // Only used when the notification body is blank, and may still be null if the data has
            // no "text".
            body = remoteMessage.getData().get("text");
        }

        int id = 0;
        Object idObject = remoteMessage.getData().get("id");
        if (idObject != null) {
            // A non-numeric id makes Integer.valueOf throw NumberFormatException.
            id = Integer.valueOf(idObject.toString());
        }

        NotificationModel model = new NotificationModel(iconUrl, id, title, body, sound);
        sendNotification(model);
    }

    private void sendNotification(NotificationModel model) {
        Intent intent = new Intent(this, MenuActivity.class);
        // The extra carries the text as received, not URL-decoded.
        intent.putExtra("TEXT", model.getTextMessage());
        // If MenuActivity is already in the task, the activities above it are closed before it is
        // shown.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Casting to int keeps only the low 32 bits of the millisecond time, so the value may be
        // negative; it serves as both request code and notification id.
        long when = Calendar.getInstance().getTimeInMillis();
        // Each notification has its own request code, the id it is posted under, so it keeps its
        // own PendingIntent and extras. FLAG_ONE_SHOT lets the PendingIntent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) when /* request code */, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.BigTextStyle bigTextStyle = null;
        NotificationCompat.Builder notificationBuilder = null;
        Notification androidNotification = null;

        try {
            bigTextStyle = new NotificationCompat.BigTextStyle();
            // URLDecoder turns %XX sequences into UTF-8 bytes and + into a space, e.g.
            // Hi%20there+all becomes "Hi there all".
            bigTextStyle.setBigContentTitle(URLDecoder.decode(model.getTitle(), UTF_8)).bigText(URLDecoder.decode(model.getTextMessage(), UTF_8));
            notificationBuilder = new NotificationCompat.Builder(this);
            // The lights blink 300 ms on and 100 ms off, and setAutoCancel removes the
            // notification when it is tapped.
            androidNotification = notificationBuilder
                    .setSmallIcon(R.drawable.ic_push)
                    .setColor(0xff03758e)
                    .setTicker(URLDecoder.decode(model.getTitle(), UTF_8))
                    .setWhen(when)
                    .setLights(Color.GREEN, 300, 100)
                    .setAutoCancel(true)
                    .setContentTitle(URLDecoder.decode(model.getTitle(), UTF_8))
                    .setStyle(bigTextStyle)
                    .setContentIntent(pendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentText(URLDecoder.decode(model.getTextMessage(), UTF_8))
                    .setPriority(Notification.PRIORITY_HIGH)
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // notificationBuilder is null only when decoding for the big-text style fails, since that
        // step runs before the builder is created.
        if (notificationBuilder != null) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify((int) when, androidNotification);
            // Sent as soon as the notification is posted; nothing here waits for a tap.
            EventsHelper.sendEventToAnalytics("push", "push_opened");
        } else {
            MApplication.infoLog(TAG, "Problem with notificationBuilder");
        }
    }
}
