package com.alvetor.arsenal.adapters.match;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The match tabs' lists: each item is one row of three texts, the home side's at the start, the
 * middle one and the visitors' at the end.
 */
public abstract class MatchRowsAdapter<T> extends BaseAdapter<MatchRowsAdapter.Row> {

    /** The caller's list itself: an in-place sort before the first layout shows. */
    private List<T> items;

    public MatchRowsAdapter(Context context, List<T> items) {
        super(context);
        this.items = items == null ? new ArrayList<>() : items;
    }

    protected void replace(List<T> data) {
        items = data;
        notifyDataSetChanged();
    }

    protected abstract void bind(Row row, T item);

    @Override
    public Row onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new Row(inflater.inflate(R.layout.item_match_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        row.start.setTypeface(null, Typeface.NORMAL);
        row.end.setTypeface(null, Typeface.NORMAL);
        bind(row, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Row extends RecyclerView.ViewHolder {
        public final TextView start;
        public final TextView middle;
        public final TextView end;

        Row(View view) {
            super(view);
            start = view.findViewById(R.id.rowStart);
            middle = view.findViewById(R.id.rowMiddle);
            end = view.findViewById(R.id.rowEnd);
        }

        /** The three texts, the home side's first. */
        public void show(CharSequence start, CharSequence middle, CharSequence end) {
            this.start.setText(start);
            this.middle.setText(middle);
            this.end.setText(end);
        }
    }
}
