package com.alvetor.chat.model.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A chat message: text, "photo" or "location", with its author and UTC date
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class Message implements Serializable {

    private int id;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_name")
    private String userName;
    private String text;
    private String type;
    private String date;
    private Attachment attachment;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    /** A photo (its URL) or a location sent with a message. */
    public static class Attachment implements Serializable {
        private String path;
        private double latitude;
        private double longitude;

        public String getPath() {
            return path;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
