// Stand-in in stubs/ for the Firebase Realtime Database client: why a read was cancelled. The
// in-memory database never cancels a read; the type is what ValueEventListener.onCancelled takes.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
