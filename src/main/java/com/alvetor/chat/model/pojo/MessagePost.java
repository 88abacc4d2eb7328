package com.alvetor.chat.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A message to send: its text, chat, type, and the id of an uploaded photo or location.
 */
public class MessagePost {

    private final String text;
    @SerializedName("channel_id")
    private final String channelUid;
    private final String type;
    @SerializedName("attachment_id")
    private final Integer attachmentId;

    public MessagePost(String text, String channelUid, String type) {
        this(text, channelUid, type, null);
    }

    public MessagePost(String text, String channelUid, String type, Integer attachmentId) {
        this.text = text;
        this.channelUid = channelUid;
        this.type = type;
        this.attachmentId = attachmentId;
    }
}
