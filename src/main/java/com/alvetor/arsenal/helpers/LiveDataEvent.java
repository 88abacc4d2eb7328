package com.alvetor.arsenal.helpers;

/**
 * A value sent through LiveData that is handled once (an error to show), though observers that
 * come back later receive it again.
 */
public class LiveDataEvent<T> {

    private final T content;
    private boolean handled;

    public LiveDataEvent(T content) {
        this.content = content;
    }

    /** The content the first time; null once handled. */
    public T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }
}
