/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database): a path in
 * the in-memory FirebaseDatabase of this folder. Only the members that the app calls.
 */
package com.google.firebase.database;

import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The listener gets the data at this path now, and again after each change at, above or under it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // Calls the listener at once on the calling thread; Firebase delivers it later, on the
        // main thread.
        database.addListener(path, listener);
        return listener;
    }

    /** The listener gets the data at this path once, now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.readOnce(path, listener);
    }

    public void setValue(Object value) {
        database.setValue(path, value);
    }
}
