package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Realtime Database (not served): a location in the in-memory tree.
 */
public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPush;
    private static long pushCount;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, null, false, 0);
    }

    /**
     * Segments are not checked here, while the real child throws on keys containing '.', '#', '$',
     * '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        List<String> child = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                child.add(segment);
            }
        }
        return new DatabaseReference(db, child);
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Stores the value (an object's fields, a map, a string, number or boolean); null removes. */
    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        Object tree = Mapper.toTree(value);
        synchronized (db) {
            if (path.isEmpty()) {
                db.root.clear();
                if (tree instanceof Map) {
                    db.root.putAll((Map<String, Object>) tree);
                }
            } else {
                Map<String, Object> parent = db.root;
                List<Map<String, Object>> parents = new ArrayList<>();
                for (String segment : path.subList(0, path.size() - 1)) {
                    parents.add(parent);
                    Object next = parent.get(segment);
                    if (!(next instanceof Map)) {
                        next = new TreeMap<String, Object>();
                        if (tree != null) {
                            parent.put(segment, next);
                        }
                    }
                    parent = (Map<String, Object>) next;
                }
                if (tree == null) {
                    parent.remove(getKey());
                    // A location left with no children is gone too.
                    for (int i = parents.size() - 1; i >= 0 && parent.isEmpty(); i--) {
                        parents.get(i).remove(path.get(i));
                        parent = parents.get(i);
                    }
                } else {
                    parent.put(getKey(), tree);
                }
            }
            db.changed(path);
        }
        // The task is already complete, while the real one waits for the server to confirm the
        // write.
        return Tasks.forResult(null);
    }

    static Object node(Map<String, Object> root, List<String> path) {
        Object node = root;
        for (String segment : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    private static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        pushCount = now == lastPush ? pushCount + 1 : 0;
        lastPush = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, now >>= 6) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
        }
        long count = pushCount;
        // The last twelve characters count pushes within the same millisecond, starting from zero,
        // where real keys start them from random characters.
        for (int i = 19; i >= 8; i--, count >>= 6) {
            key[i] = PUSH_CHARS.charAt((int) (count % 64));
        }
        return new String(key);
    }
}
