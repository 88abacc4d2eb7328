package com.alvetor.arsenal.sprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvetor.androidcore.configuration.ConfigurationCore;
import com.alvetor.arsenal.App;
import com.alvetor.arsenal.helpers.SignUpEntry;
import com.alvetor.arsenal.models.login.Credentials;
import com.alvetor.arsenal.models.login.UserToken;
import com.google.gson.Gson;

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

    // account: the signed-in user, kept between launches

    private static final String USER_TOKEN = "user_token";
    private static final String ALVETOR_USER_ID = "alvetor_user_id";
    private static final String FIR_TOKEN = "fir_token";
    private static final String CREDENTIALS = "credentials";
    private static final String NOTIFICATIONS_CONFIG = "notifications_config";
    private static final String WC_MODE = "wc_mode";

    /**
     * The signed-in user with the API token, or null when nobody is signed in.
     */
    public static UserToken getUserToken() {
        String json = prefs().getString(USER_TOKEN, null);
        return json == null ? null : new Gson().fromJson(json, UserToken.class);
    }

    /**
     * Signs the user in; the user's id also becomes the device's alvetor user id.
     */
    public static void saveUserToken(UserToken token) {
        prefs().edit().putString(USER_TOKEN, new Gson().toJson(token))
                .putString(ALVETOR_USER_ID, token.getUserId()).apply();
    }

    /**
     * Signs the user out. The alvetor user id stays, so the device keeps its notification settings.
     */
    public static void clearUserToken() {
        prefs().edit().remove(USER_TOKEN).remove(FIR_TOKEN).apply();
    }

    /**
     * The signed-in user's id, or null when nobody is signed in.
     */
    public static String getUserId() {
        UserToken token = getUserToken();
        return token == null ? null : token.getUserId();
    }

    /**
     * The id of the last user signed in on this device, or null before the first login.
     */
    public static String getAlvetorUserId() {
        return prefs().getString(ALVETOR_USER_ID, null);
    }

    /**
     * The signed-in user's Firebase token (chat), or null.
     */
    public static String getFIRToken() {
        return prefs().getString(FIR_TOKEN, null);
    }

    public static void saveFIRToken(String token) {
        prefs().edit().putString(FIR_TOKEN, token).apply();
    }

    public static String getSignUpEntry(SignUpEntry entry) {
        return prefs().getString("signup_" + entry.name(), null);
    }

    public static void saveSignUpEntry(SignUpEntry entry, String value) {
        prefs().edit().putString("signup_" + entry.name(), value).apply();
    }

    /**
     * The login that "remember me" kept, or null.
     */
    public static Credentials getUserCredentials() {
        String json = prefs().getString(CREDENTIALS, null);
        return json == null ? null : new Gson().fromJson(json, Credentials.class);
    }

    public static void saveUserCredentials(Credentials credentials) {
        prefs().edit().putString(CREDENTIALS, new Gson().toJson(credentials)).apply();
    }

    public static void flushCredentials() {
        prefs().edit().remove(CREDENTIALS).apply();
    }

    /**
     * The last loaded notification settings (JSON of the league types), or null.
     */
    public static String getNotificationsConfig() {
        return prefs().getString(NOTIFICATIONS_CONFIG, null);
    }

    public static void saveNotificationsConfig(String json) {
        prefs().edit().putString(NOTIFICATIONS_CONFIG, json).apply();
    }

    /**
     * World Cup mode; the app's configured default until the user picks one.
     */
    public static boolean isCurrentWCMode() {
        return prefs().getBoolean(WC_MODE, ConfigurationCore.Companion.getInstance(App.getContext()).getDefaultWCMode());
    }
}
