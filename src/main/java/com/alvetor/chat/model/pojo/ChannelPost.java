package com.alvetor.chat.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A new chat: its name, type and the other members' user ids.
 */
public class ChannelPost {

    private final String name;
    private final String type;
    @SerializedName("user_ids")
    private final String[] userIds;

    public ChannelPost(String name, String type, String[] userIds) {
        this.name = name;
        this.type = type;
        this.userIds = userIds;
    }
}
