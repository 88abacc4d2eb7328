/*
 * Holds one string in an observable field for a data-bound list item; the constructor sets it once
 * from the given text.
 */
package com.alvetor.arsenal.viewmodels.items.login;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ItemTextViewViewModel extends BaseViewModel {

    public ObservableField<String> text = new ObservableField<>();

    public ItemTextViewViewModel(Context context, String text) {
        super(context);
        this.text.set(text);
    }
}
