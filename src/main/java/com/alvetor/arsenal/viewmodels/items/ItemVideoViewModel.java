package com.alvetor.arsenal.viewmodels.items;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.models.Video;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

/**
 * One video row: the title, channel, how long ago it was published, its likes; a tap plays it.
 */
public class ItemVideoViewModel extends BaseViewModel {

    public final ObservableField<String> headerTitle = new ObservableField<>();
    public final ObservableField<Video> video = new ObservableField<>();

    public ItemVideoViewModel(Context context) {
        super(context);
    }

    public String getPublishedAgo(Video video) {
        return video.getPublishedAgo();
    }

    public void setHeaderTitle(String title) {
        headerTitle.set(title);
    }

    public void setVideoItem(Video video) {
        // Set again even when it is the same video, so that a new like count shows.
        this.video.set(null);
        this.video.set(video);
    }

    /** Plays the video in the app that opens its link (the YouTube app or the browser). */
    public void playVideo() {
        Video item = video.get();
        if (item != null) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
