/*
 * Builds the Room database file mail_room.db once per process and hands out its MailDao, with
 * MailConverters registered for MailEntity's sender and list columns.
 */
package com.alvetor.arsenal.models.mail.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/**
 * The Room cache of the mail lists: one database for the app.
 */
@Database(entities = {MailEntity.class}, version = 1, exportSchema = false)
@TypeConverters(MailConverters.class)
public abstract class MailRoomDatabase extends RoomDatabase {

    // Volatile so a thread that sees a non-null value also sees the fully built database.
    private static volatile MailRoomDatabase instance;

    public abstract MailDao mailDao();

    public static MailRoomDatabase getDatabase(Context context) {
        // The second check inside the lock stops two threads that both passed the first from
        // building two databases; the application context keeps the singleton from holding an
        // activity.
        if (instance == null) {
            synchronized (MailRoomDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), MailRoomDatabase.class, "mail_room.db").build();
                }
            }
        }
        return instance;
    }
}
