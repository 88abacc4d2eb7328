/*
 * Search filter view model that holds no state and only passes its context to the base view model.
 */
package com.alvetor.arsenal.viewmodels.fragments.video;

import android.content.Context;

import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class SearchFilterViewModel extends BaseViewModel {

    public SearchFilterViewModel(Context context) {
        super(context);
    }
}
