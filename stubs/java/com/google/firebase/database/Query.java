package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for Firebase Realtime Database (not served): the children of a location, ordered by
 * key or by a child's value, filtered by equalTo and cut by limitToLast.
 */
public class Query {

    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy;
    private final Object equalTo;
    private final boolean filtered;
    private final int limitToLast;

    Query(FirebaseDatabase db, List<String> path, String orderBy, Object equalTo, boolean filtered, int limitToLast) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
        this.filtered = filtered;
        this.limitToLast = limitToLast;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, equalTo, filtered, limitToLast);
    }

    /**
     * Without orderByChild, this stub matches equalTo against each child's key, where the real
     * client by default orders and filters children by their priority.
     */
    public Query equalTo(String value) {
        return new Query(db, path, orderBy, value, true, limitToLast);
    }

    /**
     * A limit of zero or below means no limit here, where the real client rejects it.
     */
    public Query limitToLast(int limit) {
        return new Query(db, path, orderBy, equalTo, filtered, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.listen(this, listener, true);
    }

    /**
     * Removes the listener from every query it was added to, unlike the real client, which removes
     * it from this query only.
     */
    public void removeEventListener(ValueEventListener listener) {
        db.forget(listener);
    }

    /** The query's value now, copied so that later writes leave it as it is. */
    DataSnapshot snapshot() {
        synchronized (db) {
            Object value = Mapper.copy(DatabaseReference.node(db.root, path));
            String key = path.isEmpty() ? null : path.get(path.size() - 1);
            if (!(value instanceof Map) || (orderBy == null && !filtered && limitToLast == 0)) {
                return new DataSnapshot(key, value);
            }
            @SuppressWarnings("unchecked")
            List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
            if (orderBy != null) {
                children.sort(Comparator.comparing((Map.Entry<String, Object> e) -> child(e), Query::compare)
                        .thenComparing(Map.Entry::getKey));
            }
            if (filtered) {
                children.removeIf(e -> !Objects.equals(orderBy == null ? e.getKey() : child(e), equalTo));
            }
            if (limitToLast > 0 && children.size() > limitToLast) {
                children = children.subList(children.size() - limitToLast, children.size());
            }
            Map<String, Object> result = new LinkedHashMap<>();
            children.forEach(e -> result.put(e.getKey(), e.getValue()));
            return new DataSnapshot(key, result.isEmpty() ? null : Collections.unmodifiableMap(result));
        }
    }

    private Object child(Map.Entry<String, Object> entry) {
        return entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get(orderBy) : null;
    }

    /** Firebase's order of values: none, false, true, numbers, strings, then objects. */
    private static int compare(Object a, Object b) {
        int byKind = Integer.compare(kind(a), kind(b));
        if (byKind != 0 || a == null || a instanceof Map) {
            return byKind;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof Boolean ? Boolean.compare((Boolean) a, (Boolean) b) : ((String) a).compareTo((String) b);
    }

    private static int kind(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }
}
