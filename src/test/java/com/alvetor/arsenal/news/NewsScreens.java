package com.alvetor.arsenal.news;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.backend.Backend;
import com.alvetor.testing.Ui;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The news screens as a user reaches them (MainActivity from the launcher, then a drawer entry),
 * and what the tests look at on them.
 */
final class NewsScreens {

    private NewsScreens() {
    }

    static MainActivity open(int drawerEntry) {
        MainActivity main = Ui.drawer(drawerEntry);
        // The screen is made now; what it asks of the backend comes back while the looper runs.
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /** A session as a login leaves it, made through the app's own API. */
    static void signIn(String login, String password) {
        SharedPrefs.saveUserToken(ApiRequest.getInstance().getApi()
                .login(Map.of("email", login, "password", password)).toBlocking().first());
    }

    /** The shown text view with this text under a view, once it shows. */
    static TextView text(View root, String text) {
        TextView[] found = new TextView[1];
        Ui.waitFor(() -> (found[0] = Ui.find(root, text)) != null);
        return found[0];
    }

    static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** The text of this view in each of the list's rows, as the row shows it. */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView list, int textId) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return rows;
    }

    /** The message of the alert on screen, once one shows; the alert is then closed. */
    static String alert() {
        Ui.waitFor(() -> Ui.alertMessage() != null);
        String message = Ui.alertMessage();
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }

    /** The device without a network, as the app sees it; the network that was active is given back. */
    static NetworkInfo offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        org.robolectric.Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        return online;
    }

    /** The backend's news item of this id. */
    static JsonObject news(int id) {
        for (JsonElement e : Backend.start().data().object("news").getAsJsonArray("news")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
