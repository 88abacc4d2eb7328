/*
 * Declares the views of one entry in a leagues bar, namely an icon, two text views and a plain
 * view, plus the ItemTopPanelViewModel that a subclass binds into them. setViewModel stores a new
 * view model and getViewModel returns the stored one. inflate builds item_top_navigation_two with
 * the default binding component.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.items.ItemTopPanelViewModel;

/**
 * Binding of item_top_navigation_two: a league of the leagues bar (icon, name, region).
 */
public abstract class ItemTopNavigationTwoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView leagueImage;
    @NonNull
    public final TextView textViewData;
    @NonNull
    public final TextView leagueCountryName;
    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View view2;

    /**
     * Read by the subclass when binding; bindable so that replacing it can be announced under
     * BR.viewModel.
     */
    @Bindable
    protected ItemTopPanelViewModel mViewModel;

    /**
     * Takes views already found by the subclass and the number of observables it watches.
     */
    protected ItemTopNavigationTwoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView leagueImage, TextView textViewData, TextView leagueCountryName, View view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leagueImage = leagueImage;
        this.textViewData = textViewData;
        this.leagueCountryName = leagueCountryName;
        this.view2 = view2;
    }

    public abstract void setViewModel(@Nullable ItemTopPanelViewModel viewModel);

    @Nullable
    public ItemTopPanelViewModel getViewModel() {
        // Returns the last value given to setViewModel, or null before any.
        return mViewModel;
    }

    @NonNull
    public static ItemTopNavigationTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the entry is added to root; otherwise root only supplies
        // layout parameters.
        return ViewDataBinding.<ItemTopNavigationTwoBinding>inflateInternal(inflater, R.layout.item_top_navigation_two, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
