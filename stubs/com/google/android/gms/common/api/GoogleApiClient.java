// Stand-in in stubs/ for Google Play services' GoogleApiClient: a client whose sign-in is a
// setting. connect() later reads the system property "games.player"; a non-blank value signs the
// client in as a player with that display name, anything else fails with SIGN_IN_REQUIRED.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Client for the Google Play services APIs. Callbacks are delivered on the main thread.
 */
public class GoogleApiClient {

    /** System property holding the display name of the signed-in player. */
    public static final String PLAYER_PROPERTY = "games.player";

    private static final String TAG = "GoogleApiClient";

    /**
     * Told when the client has connected or its connection was suspended.
     */
    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /**
     * Told when a connection attempt failed.
     */
    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    /**
     * Collects the callbacks, APIs and scopes of a new client.
     */
    public static class Builder {

        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private final List<Api> apis = new ArrayList<>();
        private final List<Scope> scopes = new ArrayList<>();

        /**
         * The stand-in needs no context; it is accepted for the callers' sake.
         */
        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final List<Api> apis;
    private final List<Scope> scopes;

    private boolean connecting;
    private boolean connected;
    private String playerName;
    /** Bumped by every connect and disconnect, so a stale pending connect is dropped. */
    private int attempt;

    private GoogleApiClient(Builder builder) {
        connectionCallbacks = new ArrayList<>(builder.connectionCallbacks);
        failedListeners = new ArrayList<>(builder.failedListeners);
        apis = new ArrayList<>(builder.apis);
        scopes = new ArrayList<>(builder.scopes);
    }

    /**
     * Starts connecting; ignored while connecting or connected. The outcome is delivered later on
     * the main thread, decided by the system property {@value #PLAYER_PROPERTY}.
     */
    public void connect() {
        final int thisAttempt;
        synchronized (this) {
            if (connecting || connected) {
                Log.d(TAG, "connect ignored: already " + (connected ? "connected" : "connecting"));
                return;
            }
            connecting = true;
            thisAttempt = ++attempt;
        }
        Log.d(TAG, "connecting with apis " + apis + " and scopes " + scopes);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                finishConnect(thisAttempt);
            }
        });
    }

    private void finishConnect(int thisAttempt) {
        String name = System.getProperty(PLAYER_PROPERTY);
        boolean signedIn = name != null && name.trim().length() > 0;
        synchronized (this) {
            if (thisAttempt != attempt || !connecting) {
                // disconnect() was called meanwhile
                return;
            }
            connecting = false;
            connected = signedIn;
            playerName = signedIn ? name : null;
        }
        if (signedIn) {
            Log.i(TAG, "connected as " + name);
            for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                callbacks.onConnected(null);
            }
        } else {
            Log.i(TAG, "connection failed: no player set in " + PLAYER_PROPERTY);
            ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
            for (OnConnectionFailedListener listener : new ArrayList<>(failedListeners)) {
                listener.onConnectionFailed(result);
            }
        }
    }

    /**
     * Ends the connection, or drops a connection attempt still in progress.
     */
    public synchronized void disconnect() {
        if (connected || connecting) {
            Log.d(TAG, "disconnected");
        }
        attempt++;
        connecting = false;
        connected = false;
        playerName = null;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized boolean isConnecting() {
        return connecting;
    }

    /**
     * The display name of the signed-in player, or null when not connected.
     */
    public synchronized String getSignedInPlayerName() {
        return connected ? playerName : null;
    }
}
