package com.alvetor.arsenal.viewmodels.items;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.activities.NewsContentActivity;
import com.alvetor.arsenal.models.News;
import com.alvetor.arsenal.utils.TimeAgoUtil;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

import org.joda.time.format.DateTimeFormat;

/**
 * One news item as its card and its article page show it: title, picture, text, how long ago it
 * was posted and its likes.
 */
public class ItemNewsViewModel extends BaseViewModel {

    public final ObservableField<News> news = new ObservableField<>();

    public ItemNewsViewModel(Context context, News news) {
        super(context);
        this.news.set(news);
    }

    /** "3 hrs", "2 days"..., or "" without a date. */
    public String getTime() {
        News item = news.get();
        if (item == null || item.getDatetime() == null) return "";
        return TimeAgoUtil.getTimeAgo(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withZoneUTC().parseMillis(item.getDatetime()));
    }

    /** The count beside the heart, which is filled once the user likes the item. */
    public String getLikes() {
        News item = news.get();
        return item == null ? "" : (item.isLiked ? "\u2665 " : "\u2661 ") + item.getLikesCount();
    }

    /** Opens the item's article page: its picture over its text. */
    public void openContent() {
        if (news.get() != null) NewsContentActivity.start(getContext(), news.get());
    }
}
