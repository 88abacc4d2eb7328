package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database (not served): a value that cannot be stored or read as
 * the class asked for.
 */
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
