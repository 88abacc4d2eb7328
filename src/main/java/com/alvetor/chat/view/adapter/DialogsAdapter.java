/*
 * Lists the channels whose lower-cased name contains the search text and, in edit mode, keeps a
 * selection of them. setChannels and filter both rebuild shown from all, so the last search still
 * applies to a new channel list. The selection is emptied whenever the channels or the mode
 * change.
 */
package com.alvetor.chat.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.view.holder.dialog.DialogHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * The chats whose name holds the search text; in edit mode a tap chooses a chat instead of
 * opening it.
 */
public class DialogsAdapter extends RecyclerView.Adapter<DialogHolder> {

    private final Consumer<Channel> onOpen;
    /**
     * Holds the caller's list itself, not a copy, and filter reads it on every call.
     */
    private List<Channel> all = new ArrayList<>();
    private final List<Channel> shown = new ArrayList<>();
    private final List<Channel> selected = new ArrayList<>();
    /**
     * Kept normalized so that setChannels can reapply it. An empty search matches every channel
     * because contains("") is true.
     */
    private String search = "";
    private boolean editMode;

    public DialogsAdapter(Consumer<Channel> onOpen) {
        this.onOpen = onOpen;
    }

    public void setChannels(List<Channel> channels) {
        all = channels;
        selected.clear();
        filter(search);
    }

    public void filter(String text) {
        // A null search becomes empty. For example, "  Bob " becomes "bob", which matches "Bobby".
        search = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        for (Channel channel : all) {
            if (String.valueOf(channel.getName()).toLowerCase(Locale.ROOT).contains(search)) {
                shown.add(channel);
            }
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns a copy, so callers cannot change the adapter's selection.
     */
    public List<Channel> getSelected() {
        return new ArrayList<>(selected);
    }

    @NonNull
    @Override
    public DialogHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DialogHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DialogHolder holder, int position) {
        Channel channel = shown.get(position);
        holder.bind(channel, editMode, selected.contains(channel));
        // editMode is read when the row is tapped, not when it is bound. remove returns false for
        // an unchosen channel, so the same tap chooses it. The checkbox is set directly here,
        // without a rebind.
        holder.itemView.setOnClickListener(v -> {
            if (!editMode) {
                onOpen.accept(channel);
            } else if (!selected.remove(channel)) {
                selected.add(channel);
                holder.cbSelected.setChecked(true);
            } else {
                holder.cbSelected.setChecked(false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}
