package com.kelvinapps.rxfirebase;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stand-in for rxfirebase (com.kelvinapps, not served): Firebase Database reads as RxJava 1
 * Observables.
 */
public final class RxFirebaseDatabase {

    private RxFirebaseDatabase() {
    }

    /** Emits the query's value once, mapped, then completes. */
    public static <T> Observable<T> observeSingleValueEvent(Query query, Func1<? super DataSnapshot, ? extends T> mapper) {
        return Observable.<DataSnapshot>create(subscriber -> query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                subscriber.onNext(snapshot);
                subscriber.onCompleted();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Unlike the library, which wraps the cancellation in RxFirebaseDataException,
                // this stub emits the DatabaseException that toException gives.
                subscriber.onError(error.toException());
            }
        })).map(mapper);
    }

    public static <T> Observable<T> observeSingleValueEvent(Query query, Class<T> type) {
        return observeSingleValueEvent(query, DataSnapshotMapper.of(type));
    }
}
