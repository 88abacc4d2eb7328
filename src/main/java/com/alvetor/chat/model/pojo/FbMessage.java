/*
 * Chat message record mapped from Firebase Realtime Database, with unknown keys skipped. Unlike
 * FbChannel's boxed Long, timestamp here is a primitive long, so a record without one reads as 0
 * rather than null.
 */
package com.alvetor.chat.model.pojo;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Map;

@IgnoreExtraProperties
public final class FbMessage {
    public static final String TYPE_PICTURE = "message_type_picture";
    public static final String TYPE_VIDEO = "message_type_video";
    public static final String TYPE_FILE = "message_type_file";
    public static final String TYPE_DEFAULT = "message_type_default";

    public String uid;
    public String user;
    public String message;
    public String type;
    public long timestamp;
    public Map<String, FbMessageAtachment> attachments;
}
