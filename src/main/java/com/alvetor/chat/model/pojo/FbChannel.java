/*
 * Chat channel record mapped from Firebase Realtime Database, which skips unknown keys because of
 * @IgnoreExtraProperties. Only name and type carry @Expose, so a Gson instance that excludes
 * unexposed fields writes just those two.
 */
package com.alvetor.chat.model.pojo;

import com.google.firebase.database.IgnoreExtraProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

@IgnoreExtraProperties
public class FbChannel {
    public static final String TYPE_ONE_TO_ONE = "one-to-one";
    public static final String TYPE_ONE_TO_MANY = "one-to-many";


    public String uid;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("type")
    public String type;

    public String owner;
    public Map<String, FbMessageAtachment> logo;
    public Long timestamp;
}
