package com.alvetor.arsenal.observables;

import com.alvetor.arsenal.models.mail.model.Mails;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns the server's answer to a move into the name of the folder the mail went to.
 */
public class MoveEmailObservable implements Func1<Mails, Observable<String>> {
    private final String toFolder;

    public MoveEmailObservable(String toFolder) {
        this.toFolder = toFolder;
    }

    @Override
    public Observable<String> call(Mails moved) {
        return Observable.just(toFolder);
    }
}
