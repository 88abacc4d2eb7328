/*
 * Holds the path segments and key names used to build Firebase database and storage references,
 * plus a log-tag prefix. FB_ROOT and FB_STORAGE_ROOT have the same value, so the database and
 * storage share one top-level name.
 */
package com.alvetor.chat;

public class ChatData {
    public static final String LOG_TAG = "@@";
    public static final String FB_ROOT = "FIREBASE_CHAT_ROOT";
    public static final String FB_STORAGE_ROOT = "FIREBASE_CHAT_ROOT";
    public static final String FB_CHANEL = "channels";
    public static final String FB_USER = "users";
    public static final String FB_MESSAGES = "messages";
    public static final String FB_MESSAGES_TIMESTAMP = "timestamp";
    public static final String FB_USER_PHONE = "phone";
    public static final String USER_UID = "user";

    public static final String FB_USER_CHANEL = "users_channels";
    public static final String CHANNEL_UID = "channel";


}
