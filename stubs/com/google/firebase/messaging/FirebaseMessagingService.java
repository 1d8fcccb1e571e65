// Stand-in in stubs/ for Firebase Messaging's FirebaseMessagingService: a plain Service whose
// onMessageReceived the app overrides; a test run delivers a RemoteMessage by calling it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base class of services that receive push messages.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called with each received message. Does nothing by default.
     */
    public void onMessageReceived(RemoteMessage message) {
    }
}
