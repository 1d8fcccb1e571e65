// Stand-in in stubs/ for the Firebase Realtime Database client: a working in-memory database.
// The tree is kept as nested maps (leaves are Long, Double, Boolean or String); value listeners
// are called on the main thread, as the real client calls them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /**
     * The value at path now, read at once on the calling thread (the stand-in leaderboard server
     * reads the users this way).
     */
    public synchronized DataSnapshot read(String path) {
        Object value = root;
        for (String name : path.split("/")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(name) : null;
        }
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), DataValues.copy(value));
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] names = path.split("/");
        Map<String, Object> parent = root;
        for (int i = 0; i < names.length - 1; i++) {
            Object child = parent.get(names[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                parent.put(names[i], child);
            }
            parent = (Map<String, Object>) child;
        }
        Object converted = DataValues.convert(value);
        if (converted == null) {
            parent.remove(names[names.length - 1]);
        } else {
            parent.put(names[names.length - 1], converted);
        }
        DataValues.prune(root);
        for (Listener listener : listeners) {
            if (isRelated(listener.path, path)) {
                deliver(listener.path, listener.listener);
            }
        }
    }

    synchronized void listen(String path, ValueEventListener listener, boolean once) {
        if (!once) {
            listeners.add(new Listener(path, listener));
        }
        deliver(path, listener);
    }

    synchronized void unlisten(ValueEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).listener == listener) {
                listeners.remove(i);
            }
        }
    }

    /**
     * A change at, above or under a listener's node changes what the listener sees.
     */
    private static boolean isRelated(String listenerPath, String changedPath) {
        return listenerPath.equals(changedPath) || listenerPath.startsWith(changedPath + "/")
                || changedPath.startsWith(listenerPath + "/");
    }

    private void deliver(String path, final ValueEventListener listener) {
        final DataSnapshot snapshot = read(path);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static class Listener {
        final String path;
        final ValueEventListener listener;

        Listener(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
