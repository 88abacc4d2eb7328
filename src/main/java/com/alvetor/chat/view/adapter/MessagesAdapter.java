/*
 * Holds a chat's messages in list order. setMessages replaces them all, while add appends one
 * message at the end unless a message with the same id is already listed.
 */
package com.alvetor.chat.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.chat.model.pojo.Message;
import com.alvetor.chat.view.holder.MessageHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat's messages, oldest first.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessageHolder> {

    private final List<Message> messages = new ArrayList<>();

    public void setMessages(List<Message> list) {
        // Copies the entries, so later changes to the caller's list do not reach the adapter.
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    /** Adds a sent message, unless the list shows it already. */
    public void add(Message message) {
        // Scans the whole list comparing ids with ==. A match leaves both the list and the view
        // untouched.
        for (Message shown : messages) {
            if (shown.getId() == message.getId()) {
                return;
            }
        }
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        // Each row also gets the message after it, or null for the last row. For example, with 3
        // messages, position 2 gets null.
        holder.bind(messages.get(position), position + 1 < messages.size() ? messages.get(position + 1) : null, position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
