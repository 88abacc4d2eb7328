/*
 * Wraps a player statistics filter in an observable field for a data-bound filter list item; the
 * getter returns that same field, so bindings observe the object the constructor filled.
 */
package com.alvetor.arsenal.viewmodels.items.table;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.models.table.PlayerStatsFilter;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ItemTablePlayerFilterViewModel extends BaseViewModel {

    public ObservableField<PlayerStatsFilter> filter = new ObservableField<>();

    public ItemTablePlayerFilterViewModel(Context context, PlayerStatsFilter filter) {
        super(context);
        this.filter.set(filter);
    }

    public ObservableField<PlayerStatsFilter> getFilter(){
        return filter;
    }
}
