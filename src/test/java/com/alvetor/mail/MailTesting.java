package com.alvetor.mail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.backend.Backend;
import com.alvetor.mail.view.activity.folder.ListEmailActivity;
import com.alvetor.testing.Ui;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The mail screens as the signed-in user reaches them, and the mail server's state.
 */
final class MailTesting {

    private MailTesting() {
    }

    /** Signs in as the fan (user 1), whose mails the seed data holds. */
    static void signIn() {
        SharedPrefs.saveUserToken(ApiRequest.getInstance().getApi()
                .login(Map.of("email", "fan", "password", "reds1878")).toBlocking().first());
    }

    /** MainActivity from the launcher, with the drawer entry tapped. */
    static MainActivity drawer(int entry) {
        return Ui.drawer(entry);
    }

    /** A folder's list as the user opens it: the Mail section, then the folder's row. */
    static ListEmailActivity folder(String name) {
        MainActivity main = drawer(R.id.nav_mail);
        ((View) row(main, name).getParent()).performClick();
        return next(main, ListEmailActivity.class);
    }

    /** Starts the activity that the given one starts next, once it does, with the intent parcelled as it travels. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Ui.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Parcel parcel = Parcel.obtain();
        shadowOf(from).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        return started(from, type).get();
    }

    /** Runs the main looper for half a second, so that answers on their way arrive. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        Ui.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The shown view holding a text view with this text, once it shows. */
    static View row(View root, String text) {
        View[] found = new View[1];
        Ui.waitFor(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's tap on a row of a list that listens to touches (RecyclerItemClickListener). */
    static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Ui.waitFor(() -> true);
    }

    /** The row of a list that shows this text. */
    static View listRow(RecyclerView list, String text) {
        View shown = row(list, text);
        while (shown.getParent() != list) {
            shown = (View) shown.getParent();
        }
        return shown;
    }

    static void offline(Activity activity) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The message of the alert on screen, once one with a message shows. */
    static String alert() {
        Ui.waitFor(() -> Ui.alertMessage() != null);
        return Ui.alertMessage();
    }

    /** Taps a button (BUTTON_POSITIVE, BUTTON_NEGATIVE) of the alert on screen. */
    static void answer(int button) {
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Ui.waitFor(() -> true);
    }

    static JsonObject account(int user) {
        return Backend.start().data().object("mail").getAsJsonObject("accounts").getAsJsonObject(String.valueOf(user));
    }

    /** The fan's mail of that uid on the server, or null. */
    static JsonObject mail(int uid) {
        for (JsonElement m : account(1).getAsJsonArray("mails")) {
            if (m.getAsJsonObject().get("uid").getAsInt() == uid) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }
}
