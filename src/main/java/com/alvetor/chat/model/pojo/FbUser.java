package com.alvetor.chat.model.pojo;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Firebase database model for an app user of the chat, found by phone.
 */
@IgnoreExtraProperties
public class FbUser {
    public String uid;
    public String name;
    public String phone;
}
