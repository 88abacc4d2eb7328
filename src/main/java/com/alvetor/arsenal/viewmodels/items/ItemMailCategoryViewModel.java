/*
 * Holds one mail category name in an observable string for a list row; setNameCategory replaces
 * the value inside the same field, so bound text updates.
 */
package com.alvetor.arsenal.viewmodels.items;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ItemMailCategoryViewModel extends BaseViewModel {

    public ObservableField<String> nameCategory;

    public ItemMailCategoryViewModel(Context context, String name) {
        super(context);
        this.nameCategory = new ObservableField<>();
        this.nameCategory.set(name);
    }

    public void setNameCategory(String name) {
        this.nameCategory.set(name);
    }
}
