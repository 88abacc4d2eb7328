/*
 * Turns a list of Gossip items into cards of the shared strip layout, showing the rumour text over
 * its source's name. A tap starts a view intent on the source's link. The adapter reads the
 * caller's list on every bind, so it shows whatever that list holds at the time.
 */
package com.alvetor.androidnews.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.androidnews.R;
import com.alvetor.androidnews.models.Gossip;

import java.util.List;

/**
 * The gossip strip's cards: the rumour and its source; a tap opens the source's link.
 */
public class GossipsAdapter extends BaseAdapter<GossipsAdapter.Holder> {

    private final List<Gossip> data;

    /**
     * The list is stored as given, not copied; item count and rows are read from it each time.
     */
    public GossipsAdapter(Context context, List<Gossip> data) {
        super(context);
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.fan_item_strip, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Gossip gossip = data.get(position);
        holder.title.setText(gossip.getText());
        holder.subtitle.setText(gossip.getUrlName());
        // The listener is set again on every bind, because a recycled holder still carries the
        // previous row's listener; the captured gossip is always this row's.
        holder.itemView.setOnClickListener(v ->
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gossip.getUrl()))));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the strip's two text views once per inflated view instead of on every bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.stripTitle);
            subtitle = view.findViewById(R.id.stripSubtitle);
        }
    }
}
