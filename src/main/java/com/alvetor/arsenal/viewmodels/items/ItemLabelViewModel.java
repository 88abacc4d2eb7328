/*
 * Holds one mail label in an observable field for a list row; setLabel swaps the value inside the
 * same field, so views already bound to it refresh.
 */
package com.alvetor.arsenal.viewmodels.items;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.models.mails.Label;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ItemLabelViewModel extends BaseViewModel{

    public ObservableField<Label> label;

    public ItemLabelViewModel(Context context, Label label) {
        super(context);
        this.label = new ObservableField<>();
        this.label.set(label);
    }

    public void setLabel(Label label) {
        this.label.set(label);
    }
}
