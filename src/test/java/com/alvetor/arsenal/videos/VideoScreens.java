package com.alvetor.arsenal.videos;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The videos, podcasts and video module screens as a user reaches them (MainActivity from the
 * launcher, then a drawer entry), and what the tests look at on them.
 */
final class VideoScreens {

    private VideoScreens() {
    }

    static MainActivity open(int drawerEntry) {
        MainActivity main = Ui.drawer(drawerEntry);
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    static void signIn() {
        SharedPrefs.saveUserToken(ApiRequest.getInstance().getApi()
                .login(Map.of("email", "fan", "password", "reds1878")).toBlocking().first());
    }

    /** The text of this view in each row that the list shows now (laid out). */
    static List<String> rows(RecyclerView list, int textId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(textId);
            if (text != null) rows.add(text.getText().toString());
        }
        return rows;
    }

    /** A view of a laid-out row, once the row shows. */
    static <T extends View> T inRow(RecyclerView list, int position, int id) {
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The backend's item of this id in videos.json (kind: videos, podcasts, or module's videos). */
    static JsonObject item(String kind, int id) {
        JsonObject file = Backend.start().data().object("videos");
        for (JsonElement e : (kind.equals("module") ? file.getAsJsonObject("module").getAsJsonArray("videos") : file.getAsJsonArray(kind))) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + kind + " " + id);
    }
}
