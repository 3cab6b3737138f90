/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database): the listener
 * that the in-memory FirebaseDatabase of this folder calls with the data at its path.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
