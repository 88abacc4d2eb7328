package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database (not served): hears the value of a location or query.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
