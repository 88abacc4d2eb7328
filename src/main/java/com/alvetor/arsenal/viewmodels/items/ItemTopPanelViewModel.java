package com.alvetor.arsenal.viewmodels.items;

import android.content.Context;

import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

/**
 * A league of the leagues bar (the top panel); its holder sets the texts and the icon.
 */
public class ItemTopPanelViewModel extends BaseViewModel {

    public ItemTopPanelViewModel(Context context) {
        super(context);
    }
}
