/*
 * Gson model for a message image upload reply; attachmentId is a boxed Integer, so it stays null
 * when attachment_id is absent.
 */
package com.alvetor.chat.networking.Responce;

import com.google.gson.annotations.SerializedName;

/**
 * {
 * "attachment_id": 7,
 * }
 **/


public class PostMsgImageResponce {

    public PostMsgImageResponce() {
    }
    @SerializedName("attachment_id")
    public Integer attachmentId;
}
