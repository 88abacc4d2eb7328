/*
 * Lists match statistics as rows of home value, title and guest value; it starts empty and takes
 * each new list through changeData, which rebinds all rows.
 */
package com.alvetor.arsenal.adapters.match;

import android.content.Context;

import com.alvetor.arsenal.models.Stats;
import com.alvetor.arsenal.viewmodels.items.ItemStatsViewModel;

import java.util.List;

/**
 * The statistics that have no place of their own: home value, title, guest value.
 */
public class StatsAdapter extends MatchRowsAdapter<Stats> {

    public StatsAdapter(Context context) {
        super(context, null);
    }

    public void changeData(List<Stats> stats) {
        replace(stats);
    }

    @Override
    protected void bind(Row row, Stats item) {
        // Reads the values from the item view model's stats field rather than from the item
        // itself.
        Stats stats = new ItemStatsViewModel(getContext(), item).stats.get();
        row.show(String.valueOf(stats.getHomeValue()), stats.getTitleStats(), String.valueOf(stats.getGuestValue()));
    }
}
