package com.alvetor.arsenal.models;

import com.google.gson.annotations.SerializedName;

/**
 * A social post (a tweet or an Instagram post): its network ("Twitter" or "Instagram"), link,
 * image, author's photo and when it was posted.
 */
public class Social {

    @SerializedName("social_network")
    private String socialNetwork;

    @SerializedName("url")
    private String url;

    @SerializedName("image")
    private String image;

    @SerializedName("author_photo")
    private String authorPhoto;

    @SerializedName("date_time")
    private String dateTime;

    public String getSocialNetwork() {
        return socialNetwork;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getAuthor_photo() {
        return authorPhoto;
    }

    public String getDateTime() {
        return dateTime;
    }
}
