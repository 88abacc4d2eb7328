/*
 * Fetches a league's social posts page by page, 15 per request, and reports state and results to
 * the listener. The page number goes straight to the API, and results arrive on the main thread. A
 * failure or an empty list sets ERROR only on page 0; on any other page only the listener is told.
 */
package com.alvetor.arsenal.viewmodels.fragments.news;

import android.content.Context;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Social;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SocialFeedViewModel extends BaseStateViewModel<Social> {


    /**
     * Number of posts asked for per page.
     */
    private static final int LIMIT = 15;
    private int leagueId;

    public SocialFeedViewModel(Context context, DataListLoadingListener<Social> listener, int leagueId) {
        super(context, listener);
        this.leagueId = leagueId;
    }

    @Override
    public void loadData(int page) {
        setState(LoadingStates.LOADING);
        Subscriber<List<Social>> subscriber = new Subscriber<List<Social>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Page 0 is the only page whose failure moves the state to ERROR.
                if (page == 0) {
                    setState(LoadingStates.ERROR);
                }
                getListener().onError();
            }

            @Override
            public void onNext(List<Social> social) {
                // An empty page is handled like a failure and also reaches onError.
                if (social.size() > 0) {
                    getListener().onLoaded(social);
                    setState(LoadingStates.DONE);
                } else {
                    if (page == 0) {
                        setState(LoadingStates.ERROR);
                    }
                    getListener().onError();
                }
            }
        };
        subscription.add(subscriber);
        // Arguments are page, count and league, in that order.
        ApiRequest.getInstance().getApi().getSocialFeed(page, LIMIT, leagueId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
