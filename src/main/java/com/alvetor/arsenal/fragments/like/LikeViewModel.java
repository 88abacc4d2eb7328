package com.alvetor.arsenal.fragments.like;

import android.content.Context;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.api.error.FieldError;
import com.alvetor.arsenal.models.LikeResponse;
import com.alvetor.arsenal.models.News;
import com.alvetor.arsenal.models.Video;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Likes and unlikes news and videos for the signed-in user. The item changes only once the server
 * has answered: its liked flag, and its count from the answer; then the callback redraws it. A
 * refusal (a guest, say) shows the server's message and leaves the item as it was.
 */
public class LikeViewModel extends BaseViewModel {

    public LikeViewModel(Context context) {
        super(context);
    }

    public void likeNews(News news, LikeCallback<News> callback) {
        // Videos and podcasts are liked through the same content endpoint, by their ids.
        send(ApiRequest.getInstance().getApi().likeNews(news.getNewsId()), response -> {
            news.isLiked = true;
            news.setLikesCount(response.likesCount);
            callback.onLiked(news);
        });
    }

    public void unlikeNews(News news, LikeCallback<News> callback) {
        send(ApiRequest.getInstance().getApi().unlikeNews(news.getNewsId()), response -> {
            news.isLiked = false;
            news.setLikesCount(response.likesCount);
            callback.onUnLiked(news);
        });
    }

    public void likeVideo(Video video, LikeCallback<Video> callback) {
        send(ApiRequest.getInstance().getApi().likeNews(video.getId()), response -> {
            video.isLiked = true;
            video.setLikesCount(response.likesCount);
            callback.onLiked(video);
        });
    }

    public void unlikeVideo(Video video, LikeCallback<Video> callback) {
        send(ApiRequest.getInstance().getApi().unlikeNews(video.getId()), response -> {
            video.isLiked = false;
            video.setLikesCount(response.likesCount);
            callback.onUnLiked(video);
        });
    }

    private void send(Observable<LikeResponse> request, Action1<LikeResponse> onAnswer) {
        subscription.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAnswer, e -> {
                    FieldError error = ErrorResponseParser.getErrors(e);
                    if (error.isEmpty()) {
                        DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                    } else {
                        DialogUtils.showAlertDialog(getContext(), error.getMessage());
                    }
                }));
    }
}
