/*
 * Holds a region heading for a leagues list in an observable string, set once from the constructor
 * argument with no setter.
 */
package com.alvetor.arsenal.viewmodels.items;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ItemRegionLeaguesViewModel extends BaseViewModel {

    public ObservableField<String> title;

    public ItemRegionLeaguesViewModel(Context context, String title) {
        super(context);
        this.title = new ObservableField<>();
        this.title.set(title);
    }
}
