/*
 * Fetches podcast pages and sends like or unlike requests through ApiRequest, running each call on
 * an io thread and delivering results on the Android main thread. The search keyword and upload
 * date are kept as state and used by the next getPodcasts call. setListListener must be called
 * before a page reply arrives, since both reply paths call listListener. Each new request of a
 * kind unsubscribes the one before, so only the latest page load and the latest like or unlike can
 * reach a listener, and onCleared stops both.
 */
package com.alvetor.arsenal.models.podcasts;

import com.alvetor.arsenal.api.ApiRequest;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PodcastModel {

    private static final String PUBLISHED_AT = "published_at";

    /**
     * Default filter sent until setUploadDate changes it.
     */
    private String uploadDate = "any_time";
    private String searchKeyword;
    private OnListResponseListener listListener;
    private Subscription likeSubscription;
    private Subscription podcastSubscription;

    public PodcastModel() {
    }

    /**
     * If page 2 is still loading when page 1 is asked for, the page 2 reply is dropped and only
     * page 1 reaches the listener.
     */
    public void getPodcasts(int page, OnNewPodcastsListener listener) {
        if (podcastSubscription != null) podcastSubscription.unsubscribe();
        podcastSubscription = ApiRequest.getInstance()
                .getApi()
                .getPodcastList(page, searchKeyword, uploadDate, PUBLISHED_AT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(podcastList -> {
                    // Only an empty first page counts as empty; an empty later page still reports
                    // non-empty, and onNewPodcasts gets the list either way.
                    if (page == 1 && podcastList.isEmpty())
                        listListener.onEmptyListResponse();
                    else listListener.onNonEmptyListResponse();
                    listener.onNewPodcasts(podcastList);

                }, e -> {
                    // A failed first page shows as an empty list.
                    if (page == 1) listListener.onEmptyListResponse();
                    else listListener.onNonEmptyListResponse();
                });
    }

    /**
     * like and unlike share one subscription, so a like followed at once by an unlike drops the
     * like reply; the podcast changes only on success.
     */
    public void like(Podcast podcast, OnLikeResponseListener listener) {
        if (likeSubscription != null) likeSubscription.unsubscribe();
        likeSubscription =  ApiRequest.getInstance()
                .getApi()
                .likeNews(podcast.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(likeResponse -> {
                    podcast.setLiked(true);
                    podcast.setLikesCount(likeResponse.likesCount);
                    listener.onLikeResponse();
                }, listener::onLikeError);
    }

    public void unlike(Podcast podcast, OnLikeResponseListener listener) {
        if (likeSubscription != null) likeSubscription.unsubscribe();
        likeSubscription = ApiRequest.getInstance().getApi()
                .unlikeNews(podcast.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(likeResponse -> {
                    podcast.setLiked(false);
                    podcast.setLikesCount(likeResponse.likesCount);
                    listener.onLikeResponse();
                }, listener::onLikeError);
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public void setListListener(OnListResponseListener emptyListListener) {
        this.listListener = emptyListListener;
    }

    public void onCleared() {
        if (podcastSubscription != null) podcastSubscription.unsubscribe();
        if (likeSubscription != null) likeSubscription.unsubscribe();
    }

    public interface OnListResponseListener {
        void onEmptyListResponse();
        void onNonEmptyListResponse();
    }

    public interface OnNewPodcastsListener {
        void onNewPodcasts(List<Podcast> podcastList);
    }

    public interface OnLikeResponseListener {
        void onLikeResponse();

        /** The server refused (a guest, say) or was not reached; the podcast stays as it was. */
        void onLikeError(Throwable error);
    }

}
