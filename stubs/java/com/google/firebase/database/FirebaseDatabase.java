package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Realtime Database (not served): one in-memory JSON tree per FirebaseApp,
 * kept in this process. Writes change the tree at once; listeners hear the new values on the main
 * thread, as the real client calls them.
 */
public final class FirebaseDatabase {

    private static FirebaseApp app;
    private static FirebaseDatabase instance;

    /** The tree: maps of child name to a map, String, Long, Double or Boolean. */
    final Map<String, Object> root = new TreeMap<>();
    private final List<Object[]> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private FirebaseDatabase() {
    }

    /** The database of the default FirebaseApp; a new app starts with an empty one. */
    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp current = FirebaseApp.getInstance();
        if (instance == null || app != current) {
            app = current;
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        if (!once) {
            listeners.add(new Object[]{query, listener});
        }
        deliver(query, listener, once);
    }

    synchronized void forget(ValueEventListener listener) {
        listeners.removeIf(entry -> entry[1] == listener);
    }

    /** Tells every listener at, above or below the changed path its new value. */
    synchronized void changed(List<String> path) {
        for (Object[] entry : new ArrayList<>(listeners)) {
            List<String> at = ((Query) entry[0]).path;
            int common = Math.min(at.size(), path.size());
            if (at.subList(0, common).equals(path.subList(0, common))) {
                deliver((Query) entry[0], (ValueEventListener) entry[1], false);
            }
        }
    }

    private void deliver(Query query, ValueEventListener listener, boolean once) {
        DataSnapshot snapshot = query.snapshot();
        main.post(() -> {
            // A listener removed meanwhile hears nothing more.
            if (once || kept(listener)) {
                listener.onDataChange(snapshot);
            }
        });
    }

    private synchronized boolean kept(ValueEventListener listener) {
        return listeners.stream().anyMatch(entry -> entry[1] == listener);
    }
}
