package com.alvetor.chat.model.pojo;

/**
 * A member of a chat, or an app user found among the phone's contacts.
 */
public class ChatUser {

    private String id;
    private String name;
    private String phone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
