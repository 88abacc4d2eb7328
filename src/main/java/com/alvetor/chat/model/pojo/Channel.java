package com.alvetor.chat.model.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A chat as the chat server shows it to the signed-in user: its name (the other member's for a
 * one-to-one chat), image, whether the user left it or manages it, when it was made, and its last
 * message.
 */
public class Channel implements Serializable {

    private String id;
    private String name;
    private String type;
    @SerializedName("image_path")
    private String imagePath;
    private boolean left;
    private boolean admin;
    private String created;
    @SerializedName("last_message")
    private Message lastMessage;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean getLeft() {
        return left;
    }

    /** Whether the user made the group, so manages it. */
    public boolean isAdmin() {
        return admin;
    }

    public String getCreated() {
        return created;
    }

    public Message getLastMessage() {
        return lastMessage;
    }
}
