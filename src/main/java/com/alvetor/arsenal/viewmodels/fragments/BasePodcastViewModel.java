/*
 * Gives podcast list view models a shared subscriber that forwards a loaded list to the listener
 * and marks loading done, or reports a failure to the listener.
 */
package com.alvetor.arsenal.viewmodels.fragments;

import android.content.Context;

import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.podcasts.Podcast;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;

import java.util.List;

import rx.Subscriber;

public abstract class BasePodcastViewModel extends BaseStateViewModel<Podcast> {

    public BasePodcastViewModel(Context context, DataListLoadingListener<Podcast> listener) {
        super(context, listener);
    }

    /**
     * A new subscriber is built on each call, and its completion does nothing.
     */
    protected Subscriber<List<Podcast>> getSubscriber() {
        return new Subscriber<List<Podcast>>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                getListener().onError();
            }

            @Override
            public void onNext(List<Podcast> data) {
                getListener().onLoaded(data);
                // State becomes DONE only after the listener has the data; on error the state is
                // left unchanged.
                setState(LoadingStates.DONE);
            }
        };
    }
}
