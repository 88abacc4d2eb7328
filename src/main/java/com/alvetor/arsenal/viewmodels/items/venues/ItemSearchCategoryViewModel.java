/*
 * Holds one venue search item in an observable field for a category list row; the constructor sets
 * it once from the given item.
 */
package com.alvetor.arsenal.viewmodels.items.venues;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.models.venues.VenueSearchItem;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ItemSearchCategoryViewModel extends BaseViewModel {

    public ObservableField<VenueSearchItem> category = new ObservableField<>();

    public ItemSearchCategoryViewModel(Context context, VenueSearchItem item) {
        super(context);
        this.category.set(item);
    }
}
