package com.alvetor.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.backend.Backend;
import com.alvetor.testing.Ui;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The chat as a user reaches it: signed in, MainActivity from the launcher, then the Chat entry.
 */
final class ChatScreens {

    private ChatScreens() {
    }

    /** A session of the user as a login leaves it, and a Firebase app (so a database) of this test. */
    static void signIn(String login, String password) {
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        if (login != null) {
            SharedPrefs.saveUserToken(ApiRequest.getInstance().getApi()
                    .login(Map.of("email", login, "password", password)).toBlocking().first());
        }
    }

    /** Taps the drawer's Chat entry and starts the screen it opens. */
    static Activity openChats() {
        MainActivity main = Ui.drawer(R.id.nav_chat);
        return next(main);
    }

    /** Signed in as the fan, the chat tapped in the list. */
    static Activity conversation(String chat) {
        signIn("fan", "reds1878");
        Activity chats = openChats();
        tapRow(chats, chat);
        return next(chats);
    }

    /** Starts the activity that the given one starts next, once it has asked for it. */
    static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        Ui.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                    .asSubclass(Activity.class), next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown text view with this text, once it shows. */
    static TextView text(Activity activity, String text) {
        TextView[] found = new TextView[1];
        Ui.waitFor(() -> (found[0] = Ui.find(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    static boolean shows(Activity activity, String text) {
        Ui.waitFor(() -> true);
        return Ui.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Taps the row that shows the text. */
    static void tapRow(Activity activity, String text) {
        View view = text(activity, text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        Ui.waitFor(() -> true);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Ui.waitFor(() -> true);
    }

    /** Taps the shown alert's positive button. */
    static void accept() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> true);
    }

    /** An image file as a picker hands it back. */
    static Uri image() {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(file);
    }

    /** Answers the activity's last request for a result. */
    static void answer(Activity activity, int resultCode, Intent data) {
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
        Ui.waitFor(() -> true);
    }

    static JsonObject chat() {
        return Backend.start().data().object("chat");
    }

    static JsonObject byId(String array, int id) {
        for (JsonElement e : chat().getAsJsonArray(array)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject last(String array) {
        JsonArray items = chat().getAsJsonArray(array);
        return items.get(items.size() - 1).getAsJsonObject();
    }

    /** The member's status in the chat. */
    static String status(int channel, int user) {
        for (JsonElement m : byId("channels", channel).getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("user").getAsInt() == user) {
                return m.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }

    /** The phone's contacts: id, name and number of each. */
    static void contacts(Object[]... rows) {
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"contact_id", "display_name", "data1"});
                for (Object[] row : rows) {
                    cursor.addRow(row);
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }
}
