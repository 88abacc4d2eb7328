/*
 * Lets Room store MailEntity's sender and address lists as JSON strings in single columns, writing
 * with toJson and reading back with fromJson through one shared Gson.
 */
package com.alvetor.arsenal.models.mail.db;

import androidx.room.TypeConverter;

import com.alvetor.arsenal.models.mail.model.From;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps a mail's sender and address lists as JSON text.
 */
public class MailConverters {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String fromSender(From from) {
        return GSON.toJson(from);
    }

    @TypeConverter
    public static From toSender(String json) {
        return GSON.fromJson(json, From.class);
    }

    @TypeConverter
    public static String fromAddresses(List<String> addresses) {
        return GSON.toJson(addresses);
    }

    @TypeConverter
    public static List<String> toAddresses(String json) {
        // The anonymous TypeToken subclass keeps the List<String> element type that List.class
        // would erase, so the JSON array reads back as a list of strings.
        return GSON.fromJson(json, new TypeToken<List<String>>() { }.getType());
    }
}
