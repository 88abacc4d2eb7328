package com.alvetor.arsenal.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.backend.Backend;
import com.alvetor.testing.Ui;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The account screens as a user reaches them: MainActivity from the launcher, then a drawer entry.
 */
final class Screens {

    private Screens() {
    }

    /** Taps a drawer entry; returns the activity it started, or MainActivity showing it. */
    static Activity open(int drawerEntry) {
        MainActivity main = Ui.drawer(drawerEntry);
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            return main;
        }
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A session as a login leaves it, made through the app's own API. */
    static void signIn(String login, String password) {
        SharedPrefs.saveUserToken(ApiRequest.getInstance().getApi()
                .login(Map.of("email", login, "password", password)).toBlocking().first());
    }

    static void waitForText(Activity activity, String text) {
        Ui.waitFor(() -> Ui.texts(activity.getWindow().getDecorView()).contains(text));
    }

    /** The shown text view with this text, once it shows. */
    static TextView text(Activity activity, String text) {
        TextView[] found = new TextView[1];
        Ui.waitFor(() -> (found[0] = Ui.find(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Ui.waitFor(() -> true);
    }

    /** The message of the alert on screen, once one shows; the alert is then closed. */
    static String alert() {
        Ui.waitFor(() -> Ui.alertMessage() != null);
        String message = Ui.alertMessage();
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }

    /**
     * Firebase keeps the first application it is given; this test's application gets its own.
     */
    static void firebaseOfThisTest() {
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    /**
     * The FCM topic operations waiting for Firebase ("S!topic" subscribes, "U!topic" unsubscribes),
     * oldest first.
     */
    static String fcmTopics() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0)
                .getString("topic_operation_queue", "");
    }

    static JsonObject user(int id) {
        for (var e : Backend.start().data().object("account").getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
