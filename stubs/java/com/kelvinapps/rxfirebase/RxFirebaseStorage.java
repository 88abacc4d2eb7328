package com.kelvinapps.rxfirebase;

import com.google.firebase.storage.StorageReference;

import rx.Observable;

/**
 * Stand-in for rxfirebase (com.kelvinapps, not served): Firebase Storage downloads as RxJava 1
 * Observables.
 */
public final class RxFirebaseStorage {

    private RxFirebaseStorage() {
    }

    public static Observable<byte[]> getBytes(StorageReference reference, long maxDownloadSizeBytes) {
        return Observable.create(subscriber -> reference.getBytes(maxDownloadSizeBytes)
                .addOnSuccessListener(bytes -> {
                    subscriber.onNext(bytes);
                    subscriber.onCompleted();
                })
                .addOnFailureListener(subscriber::onError));
    }
}
