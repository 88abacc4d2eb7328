package com.alvetor.arsenal.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A transfer rumour: its text, the source's name and link, and the server's sort order. The
 * position is its place in the last loaded list, which is also its row in the local copy kept for
 * offline use.
 */
@DatabaseTable(tableName = "gossips")
public class Gossip {

    @DatabaseField(id = true)
    private int position;
    @DatabaseField
    @SerializedName("text")
    private String text;
    @DatabaseField
    @SerializedName("url")
    private String url;
    @DatabaseField
    @SerializedName("url_name")
    private String urlName;
    @DatabaseField
    @SerializedName("sort")
    private Integer sort;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlName() {
        return urlName;
    }

    public Integer getSort() {
        return sort;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
