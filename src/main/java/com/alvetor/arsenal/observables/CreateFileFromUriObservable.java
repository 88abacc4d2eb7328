package com.alvetor.arsenal.observables;

import android.content.Context;
import android.net.Uri;

import com.alvetor.arsenal.utils.FileUtils;

import java.io.File;

import rx.Observable;
import rx.functions.Func0;

/**
 * Copies a picked document into the cache when subscribed (see Observable.defer) and emits the
 * file, or the failure.
 */
public class CreateFileFromUriObservable implements Func0<Observable<File>> {
    private final Context context;
    private final Uri uri;

    public CreateFileFromUriObservable(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Observable<File> call() {
        try {
            return Observable.just(FileUtils.fileFromUri(context, uri));
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
