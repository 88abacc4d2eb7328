/*
 * Shows a list of Gossip rows that the caller supplies. The adapter keeps that list by reference,
 * so a caller that changes it outside put must notify the adapter. put overwrites a row in place
 * or appends one. Each bind makes a new ItemGossipViewModel, which supplies the bracketed source
 * name, the choice of bold and the opening of the link.
 */
package com.alvetor.arsenal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.base.BaseAdapter;
import com.alvetor.arsenal.models.Gossip;
import com.alvetor.arsenal.viewmodels.items.ItemGossipViewModel;

import java.util.List;

/**
 * Gossip rows: the rumour with its source in brackets, every other row bold; a tap opens the
 * source's link.
 */
public class GossipsAdapter extends BaseAdapter<GossipsAdapter.Holder> {

    private final List<Gossip> data;

    public GossipsAdapter(Context context, List<Gossip> data) {
        super(context);
        this.data = data;
    }

    /** Puts a gossip at its position in the list: over the row there, or after the last. */
    public void put(Gossip gossip) {
        // A position past the end is not padded. With 3 rows, a gossip at position 7 is appended
        // as row 3, so its stored position and its row index then differ.
        int position = gossip.getPosition();
        if (position < data.size()) {
            data.set(position, gossip);
            notifyItemChanged(position);
        } else {
            data.add(gossip);
            notifyItemInserted(data.size() - 1);
        }
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_gossip, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Gossip gossip = data.get(position);
        // A new view model is made on every bind, so the click lambda below captures the one for
        // this gossip and not the one for the row the holder showed before.
        ItemGossipViewModel viewModel = new ItemGossipViewModel(getContext(), gossip);
        holder.text.setText(gossip.getText() + " " + viewModel.getUrlName(gossip));
        // setTypeface takes the style as a string name, picked here from the view model's bold
        // test.
        ItemGossipViewModel.setTypeface(holder.text, viewModel.isBoldText(gossip) ? "bold" : "normal");
        holder.itemView.setOnClickListener(v -> viewModel.openUrl(gossip));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.gossipText);
        }
    }
}
