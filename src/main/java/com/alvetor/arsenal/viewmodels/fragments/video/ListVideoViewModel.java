package com.alvetor.arsenal.viewmodels.fragments.video;

import android.content.Context;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Video;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;


import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the video list page by page (from 0) with the search query, sort and upload date. A new
 * load drops the one in flight, so only the latest query's page reaches the listener.
 */
public class ListVideoViewModel extends BaseStateViewModel<Video> {

    private final String sortBy;
    private final String uploadDate;
    private String query;
    private Subscription request;

    public ListVideoViewModel(Context context, DataListLoadingListener<Video> listener, String sortBy, String uploadDate) {
        super(context, listener);
        this.sortBy = sortBy;
        this.uploadDate = uploadDate;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public void loadData(int page) {
        if (request != null) request.unsubscribe();
        request = ApiRequest.getInstance().getApi().getVideoList(page, query, uploadDate, sortBy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videos -> {
                    setState(LoadingStates.DONE);
                    getListener().onLoaded(videos);
                }, e -> {
                    setState(LoadingStates.ERROR);
                    getListener().onError();
                });
        subscription.add(request);
    }
}
