package com.alvetor.arsenal.fragments.match;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.backend.Backend;
import com.alvetor.testing.Ui;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The match screens as a user reaches them (MainActivity from the launcher, then a drawer entry),
 * and what the tests look at on them.
 */
final class MatchScreens {

    private MatchScreens() {
    }

    static MainActivity open(int drawerEntry) {
        return Ui.drawer(drawerEntry);
    }

    /** A session as a login leaves it, made through the app's own API. */
    static void signIn(String login, String password) {
        SharedPrefs.saveUserToken(ApiRequest.getInstance().getApi()
                .login(Map.of("email", login, "password", password)).toBlocking().first());
    }

    /** The shown text view with this text, once it shows. */
    static TextView text(MainActivity activity, String text) {
        TextView[] found = new TextView[1];
        Ui.waitFor(() -> (found[0] = Ui.find(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** The bell of the row that shows this text (a league's name or a home team's). */
    static ImageView bell(MainActivity activity, String rowText) {
        View row = text(activity, rowText);
        while (row.findViewById(R.id.bell) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.bell);
    }

    static int bellIcon(ImageView bell) {
        return shadowOf(bell.getDrawable()).getCreatedFromResId();
    }

    /** Opens the row's alerts, ticks the given ones (by position) and saves. */
    static void setAlerts(MainActivity activity, String rowText, int... toggles) {
        bell(activity, rowText).performClick();
        AlertDialog dialog = alertDialog();
        ListView list = dialog.getListView();
        for (int position : toggles) {
            list.performItemClick(list.getChildAt(position), position, position);
        }
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> !dialog.isShowing());
    }

    static AlertDialog alertDialog() {
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildCount() > 0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The message of the alert on screen, once one shows. */
    static String alert() {
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static JsonObject match(int id) {
        for (var e : Backend.start().data().object("matches").getAsJsonArray("matches")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
