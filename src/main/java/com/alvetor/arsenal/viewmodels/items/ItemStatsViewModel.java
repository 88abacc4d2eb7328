/*
 * Holds one stats entry in an observable field for a list row; setStats changes the value inside
 * the same field, so bound views refresh.
 */
package com.alvetor.arsenal.viewmodels.items;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.models.Stats;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ItemStatsViewModel extends BaseViewModel {

    public ObservableField<Stats> stats;

    public ItemStatsViewModel(Context context, Stats stats) {
        super(context);
        this.stats = new ObservableField<>();
        this.stats.set(stats);
    }

    public void setStats(Stats stats) {
        this.stats.set(stats);
    }

}
