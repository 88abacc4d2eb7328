/*
 * Holds a table filter in an observable field for a team filter list item; it is set once in the
 * constructor and exposed by a getter that returns the field itself.
 */
package com.alvetor.arsenal.viewmodels.items.table;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.models.table.Filter;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ItemTableTeamFilterViewModel extends BaseViewModel {

    public ObservableField<Filter> filter = new ObservableField<>();

    public ItemTableTeamFilterViewModel(Context context, Filter filter) {
        super(context);
        this.filter.set(filter);
    }

    public ObservableField<Filter> getFilter(){
        return filter;
    }

}
