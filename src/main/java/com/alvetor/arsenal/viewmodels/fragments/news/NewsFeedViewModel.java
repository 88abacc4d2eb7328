/*
 * Loads a league's news for a list screen, 18 items per request, and reports LOADING, DONE or
 * ERROR while passing lists or failures to the listener. Each request runs on a new thread and
 * delivers on the main thread, so the listener and state changes run on the UI thread. The
 * smallest news id of each non-empty result is kept in beforeId, and a later NEXT_PAGE request
 * asks for items before it. Each result is reordered with pinned items first and by datetime
 * before it is delivered.
 */
package com.alvetor.arsenal.viewmodels.fragments.news;

import android.content.Context;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.News;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;
import com.google.common.base.Function;
import com.google.common.collect.Ordering;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsFeedViewModel extends BaseStateViewModel<News> {

    /**
     * Number of items asked for per request.
     */
    private static final int limit = 18;
    /**
     * A page equal to this asks for items before beforeId. Any other page sends no before id, and
     * only those pages set the ERROR state.
     */
    private static final int NEXT_PAGE = 0;
    private static final Ordering<News> ORDERING = Ordering.natural().onResultOf(new Function<News, Integer>() {
        public Integer apply(News news) {
            return news.getNewsId();
        }
    });

    private int leagueId;
    /**
     * Changes only when a non-empty result arrives. Example: ids 40, 35 and 52 give 35, so the
     * next NEXT_PAGE request sends 35.
     */
    private int beforeId;

    public NewsFeedViewModel(Context context, DataListLoadingListener<News> listener, int leagueId) {
        super(context, listener);
        this.leagueId = leagueId;
    }

    @Override
    public void loadData(int page) {
        setState(LoadingStates.LOADING);
        // Without a network nothing is asked: the ERROR state, as for a failed request.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Subscriber<List<News>> subscriber = new Subscriber<List<News>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (page != NEXT_PAGE) {
                        setState(LoadingStates.ERROR);
                    }
                    // The listener hears of every failure, whatever the page.
                    getListener().onError();
                }

                @Override
                public void onNext(List<News> news) {

                    // An empty result is handled like a failed request.
                    if (news.size() > 0) {
                        setState(LoadingStates.DONE);

                        News minItem = Collections.min(news, new Comparator<News>() {
                            public int compare(News item1, News item2) {
                                return Integer.compare(item1.getNewsId(), item2.getNewsId());
                            }
                        });
                        beforeId = minItem.getNewsId();


                        // pinned items first, then newest first
                        Collections.sort(news, (o1, o2) -> {
                            // A pinned item goes ahead of an unpinned one. Two pinned or two
                            // unpinned items are ordered by datetime, newest first.
                            if (o1.isPinned() != o2.isPinned()) return o1.isPinned() ? -1 : 1;
                            // Negating compareTo puts the later datetime first.
                            return o1.getDatetime().compareTo(o2.getDatetime()) * -1;
                        });

                        getListener().onLoaded(news);
                        setState(LoadingStates.DONE);
                    } else {
                        if (page != NEXT_PAGE) {
                            setState(LoadingStates.ERROR);
                        }
                        getListener().onError();
                    }
                }
            };
            // The subscriber is kept in the inherited subscription along with this model's other
            // requests.
            subscription.add(subscriber);

            // Shadows the field. Before any non-empty result the field is still 0, so a first
            // NEXT_PAGE request sends 0.
            Integer beforeId = page == NEXT_PAGE ? this.beforeId : null;

            // Arguments are league, item count and the optional before id.
            ApiRequest.getInstance().getApi().getNews(leagueId, limit, beforeId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            setState(LoadingStates.ERROR);
            getListener().onError();
        }
    }
}
