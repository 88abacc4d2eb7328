package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Firebase Storage (not served): the files of each FirebaseApp are kept in this
 * process, by their path.
 */
public final class FirebaseStorage {

    private static FirebaseApp app;
    private static FirebaseStorage instance;

    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private FirebaseStorage() {
    }

    /** The storage of the default FirebaseApp; a new app starts with no files. */
    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp current = FirebaseApp.getInstance();
        if (instance == null || app != current) {
            app = current;
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
