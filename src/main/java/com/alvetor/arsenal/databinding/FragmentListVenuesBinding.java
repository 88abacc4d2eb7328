/*
 * Abstract holder for fragment_list_venues' placeholder, no-venues text and venue list, plus a
 * ListVenuesViewModel. The subclass is built by the library, either from inflate or from bind on a
 * view that already exists. It only writes the visibility of noVenues.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.venue.ListVenuesViewModel;

/**
 * Binding of fragment_list_venues: the venues list, its loading placeholder and the no-data
 * status of the view model.
 */
public abstract class FragmentListVenuesBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemsPlaceHolder;
    @NonNull
    public final TextView noVenues;
    @NonNull
    public final RecyclerView rvVenues;

    @Bindable
    protected ListVenuesViewModel mViewModel;

    /**
     * The views arrive in the order the subclass passes them; this order is not the order of their
     * id slots.
     */
    protected FragmentListVenuesBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemsPlaceHolder, TextView noVenues, RecyclerView rvVenues) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemsPlaceHolder = itemsPlaceHolder;
        this.noVenues = noVenues;
        this.rvVenues = rvVenues;
    }

    public abstract void setViewModel(@Nullable ListVenuesViewModel viewModel);

    @Nullable
    public ListVenuesViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentListVenuesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The library picks the concrete class for this layout id.
        return ViewDataBinding.<FragmentListVenuesBinding>inflateInternal(inflater, R.layout.fragment_list_venues, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Attaches a binding to an already inflated fragment_list_venues view; the cast narrows the
     * library's general return type.
     */
    public static FragmentListVenuesBinding bind(@NonNull View view) {
        return (FragmentListVenuesBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_list_venues);
    }
}
