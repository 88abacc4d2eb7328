package com.kelvinapps.rxfirebase;

import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Stand-in for rxfirebase (com.kelvinapps, not served): a snapshot as an object, or its children
 * as a list.
 */
public final class DataSnapshotMapper {

    private DataSnapshotMapper() {
    }

    /** The value as the class; null when the location holds nothing. */
    public static <T> Func1<DataSnapshot, T> of(Class<T> type) {
        return snapshot -> snapshot.getValue(type);
    }

    public static <T> Func1<DataSnapshot, List<T>> listOf(Class<T> type) {
        return snapshot -> {
            List<T> list = new ArrayList<>();
            for (DataSnapshot child : snapshot.getChildren()) {
                list.add(child.getValue(type));
            }
            return list;
        };
    }
}
