/*
 * Builds a recent-games indicator item whose observable title holds only the first character of
 * the given title.
 */
package com.alvetor.arsenal.viewmodels.items.match;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ItemRecentGamesIndicator extends BaseViewModel {

    public ObservableField<String> title = new ObservableField<>();

    public ItemRecentGamesIndicator(Context context, String title) {
        super(context);
        // An empty title makes substring throw; for a title starting with W the field becomes just
        // W.
        this.title.set(title.substring(0, 1));
    }
}
