/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database): the type of
 * ValueEventListener.onCancelled. The in-memory FirebaseDatabase of this folder has no server to
 * refuse a read, so it never makes one.
 */
package com.google.firebase.database;

/**
 * Empty here; Firebase's carries a code and a message.
 */
public class DatabaseError {
}
