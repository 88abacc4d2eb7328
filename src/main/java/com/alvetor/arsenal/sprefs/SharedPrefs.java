package com.alvetor.arsenal.sprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvetor.arsenal.App;

/**
 * The app's settings, kept in one SharedPreferences file of the application context.
 */
public class SharedPrefs {

    private static final String PREFS_NAME = "arsenal_prefs";
    private static final String DEVICE_TOKEN = "device_token";
    private static final String DEVICE_TOKEN_SENT = "device_token_sent";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The device's push token, or null while it has none.
     */
    public static String getToken() {
        return prefs().getString(DEVICE_TOKEN, null);
    }

    /**
     * A new token has not reached the backend yet.
     */
    public static void setToken(String token) {
        prefs().edit().putString(DEVICE_TOKEN, token).putBoolean(DEVICE_TOKEN_SENT, false).apply();
    }

    public static boolean isSent() {
        return prefs().getBoolean(DEVICE_TOKEN_SENT, false);
    }

    public static void setIsSent() {
        prefs().edit().putBoolean(DEVICE_TOKEN_SENT, true).apply();
    }
}
