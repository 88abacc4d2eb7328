/*
 * Holds one podcast item read from JSON by Gson, plus a like flag and count that PodcastModel
 * replaces after a like or unlike reply. getDatetimeStringTime turns the published_at date into a
 * relative label by parsing it with the shared UTC formatter and passing the epoch milliseconds to
 * TimeAgoUtil.
 */
package com.alvetor.arsenal.models.podcasts;

import com.alvetor.arsenal.models.Video;
import com.alvetor.arsenal.utils.TimeAgoUtil;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Podcast {

    /**
     * published_at strings must match this pattern, with six digits after the seconds, or parsing
     * throws. They are read in UTC, the server's zone.
     */
    private static final DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSSSSS").withZoneUTC();

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("url")
    private String url;
    @SerializedName("likes_count")
    private long likesCount;
    /**
     * Public as well as reached through isLiked and setLiked, so writes by either path change the
     * same value.
     */
    @SerializedName("is_liked")
    public boolean isLiked;
    @SerializedName("published_at")
    private Video.PublishedAt publishedAt;


    public Podcast(int id, String title, String imageUrl, String url, long likesCount, boolean isLiked, Video.PublishedAt publishedAt) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.url = url;
        this.likesCount = likesCount;
        this.isLiked = isLiked;
        this.publishedAt = publishedAt;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public long getLikesCount() {
        return likesCount;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public Video.PublishedAt getPublishedAt() {
        return publishedAt;
    }

    public String getDatetimeStringTime() {
        // A podcast with no published_at gives an empty label rather than an exception.
        if(publishedAt == null)return "";

        return TimeAgoUtil.getTimeAgo(DateTime
                .parse(publishedAt.getDate(), formatter)
                .getMillis());
    }

    /**
     * Set from the server's like count after a like or unlike, not by adding or subtracting one
     * here.
     */
    public void setLikesCount(long likesCount) {
        this.likesCount = likesCount;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

}
