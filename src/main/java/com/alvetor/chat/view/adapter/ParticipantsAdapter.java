/*
 * Shows one name row per participant, in list order, inflating the layout passed in for each row.
 * The list is held by reference and the adapter sends no change notices itself, so whoever changes
 * the list must notify the adapter.
 */
package com.alvetor.chat.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.chat.model.pojo.ContactPhone;
import com.alvetor.chat.view.holder.ParticipantHolderI;

import java.util.List;

/**
 * The picked participants of a new group, by name.
 */
public class ParticipantsAdapter extends RecyclerView.Adapter<ParticipantsAdapter.ParticipantHolder> {

    private final LayoutInflater inflater;
    private final int layoutRes;
    private final List<ContactPhone> participants;

    /**
     * The inflater is taken from this context once and reused for every row.
     */
    public ParticipantsAdapter(Context context, int layoutRes, List<ContactPhone> participants) {
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.participants = participants;
    }

    @NonNull
    @Override
    public ParticipantHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ParticipantHolder(inflater.inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ParticipantHolder holder, int position) {
        holder.setName(participants.get(position).name);
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    /**
     * Looks up tvName once per inflated row, so rebinding only sets the text.
     */
    static class ParticipantHolder extends RecyclerView.ViewHolder implements ParticipantHolderI {
        private final TextView tvName;

        ParticipantHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }

        @Override
        public void setName(String name) {
            tvName.setText(name);
        }
    }
}
