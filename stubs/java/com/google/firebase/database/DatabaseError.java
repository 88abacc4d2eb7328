package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database (not served): why a listener was cancelled.
 */
public final class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
