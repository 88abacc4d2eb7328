package com.alvetor.androidnews.models;

import com.google.gson.annotations.SerializedName;

/**
 * A transfer rumour of the module's gossip strip: its text and its source's name and link.
 */
public class Gossip {

    @SerializedName("text")
    private String text;
    @SerializedName("url")
    private String url;
    @SerializedName("url_name")
    private String urlName;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlName() {
        return urlName;
    }
}
