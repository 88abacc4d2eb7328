package com.alvetor.arsenal.models;

import com.alvetor.arsenal.utils.TimeAgoUtil;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * A video of the feed: its title, channel, link and preview, when it was published, and its
 * likes. Equal by id, so a liked copy replaces the row of the same video.
 */
public class Video {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("channel_title")
    private String channelTitle;
    @SerializedName("url")
    private String url;
    @SerializedName("preview_image")
    private String previewImage;
    @SerializedName("published_at")
    private PublishedAt publishedAt;
    @SerializedName("likes_count")
    private int likesCount;
    @SerializedName("is_liked")
    public boolean isLiked;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public PublishedAt getPublishedAt() {
        return publishedAt;
    }

    /** How long ago it was published ("2 hours ago"), or "" without a date. */
    public String getPublishedAgo() {
        if (publishedAt == null || publishedAt.getDate() == null) return "";
        return TimeAgoUtil.getTimeAgo(DateTime.parse(publishedAt.getDate(),
                DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSSSSS").withZoneUTC()).getMillis());
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Video && ((Video) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /** A publication time as the API gives it, in UTC: "yyyy-MM-dd HH:mm:ss.SSSSSS". */
    public static class PublishedAt {
        @SerializedName("date")
        private String date;

        public String getDate() {
            return date;
        }
    }
}
