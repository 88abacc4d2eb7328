/*
 * Gson fills the fields from the feed JSON. The Parcel constructor reads values in the same order
 * writeToParcel writes them. equals and hashCode use only the id, so the like count and liked flag
 * never affect comparisons. isPinned and isLiked implement the SocialMedia interface.
 */
package com.alvetor.arsenal.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A news item of a league's feed: its article (title, content, image, link), when it was posted
 * ("yyyy-MM-dd HH:mm:ss", UTC), whether it is pinned, and its likes. Equal by id, so a liked copy
 * replaces the row of the same item.
 */
public class News implements Parcelable, SocialMedia {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("url")
    private String url;
    @SerializedName("image")
    private String image;
    @SerializedName("datetime")
    private String datetime;
    @SerializedName("is_pinned")
    private boolean pinned;
    @SerializedName("likes_count")
    private int likesCount;
    /**
     * The field is public, so the like state can be set directly; isLiked() returns this same
     * value.
     */
    @SerializedName("is_liked")
    public boolean isLiked;

    public int getNewsId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getDatetime() {
        return datetime;
    }

    @Override
    public boolean isPinned() {
        return pinned;
    }

    @Override
    public boolean isLiked() {
        return isLiked;
    }

    public int getLikesCount() {
        return likesCount;
    }

    /**
     * Changing the count leaves equality unchanged, since only the id is compared.
     */
    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    @Override
    public boolean equals(Object o) {
        // Worked example: item 7 with 3 likes equals item 7 with 4 likes, so a search in a list
        // finds the old row by the new copy.
        return o instanceof News && ((News) o).id == id;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which keeps equal items in the same bucket, as equals
        // requires.
        return id;
    }

    /**
     * Each read matches the write at the same step in writeToParcel, with strings in the same
     * order; a change to one method must be mirrored in the other.
     */
    protected News(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        url = in.readString();
        image = in.readString();
        datetime = in.readString();
        // Booleans are stored as a byte; any non-zero value reads as true.
        pinned = in.readByte() != 0;
        likesCount = in.readInt();
        isLiked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeString(datetime);
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeInt(likesCount);
        dest.writeByte((byte) (isLiked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
