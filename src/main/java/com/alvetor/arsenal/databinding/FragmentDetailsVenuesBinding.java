/*
 * Declares the data binding for the venue details screen: the business's text fields, the back,
 * website and call buttons, and the reviews area with its empty-state text. It holds two bindable
 * variables, the details view model and the business from the list, whose setters are left to
 * FragmentDetailsVenuesBindingImpl. A binding comes from inflate, which creates the view tree, or
 * from bind, which wraps a view already inflated from fragment_details_venues. Both use the
 * default binding component.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.venue.DetailsVenusViewModel;
import com.yelp.fusion.client.models.Business;

/**
 * Binding of fragment_details_venues: the business that viewModel loaded, with the distance of
 * the list's business (the details answer has none), its website and call actions and its
 * reviews.
 */
public abstract class FragmentDetailsVenuesBinding extends ViewDataBinding {
    @NonNull
    public final Button back;
    @NonNull
    public final TextView detailsName;
    @NonNull
    public final TextView detailsRating;
    @NonNull
    public final TextView detailsCategories;
    @NonNull
    public final TextView detailsTransactions;
    @NonNull
    public final TextView detailsAddress;
    @NonNull
    public final TextView detailsPhone;
    @NonNull
    public final Button detailsWebsite;
    @NonNull
    public final Button detailsCall;
    /**
     * This binding fills neither noReviews nor reviews; both are left to the code that holds the
     * binding.
     */
    @NonNull
    public final TextView noReviews;
    @NonNull
    public final LinearLayout reviews;

    @Bindable
    protected DetailsVenusViewModel mViewModel;
    /**
     * The business picked in the list. The subclass uses it only for the distance appended to the
     * address, and no getter exposes it.
     */
    @Bindable
    protected Business mBusiness;

    protected FragmentDetailsVenuesBinding(Object _bindingComponent, View _root, int _localFieldCount, Button back, TextView detailsName, TextView detailsRating, TextView detailsCategories, TextView detailsTransactions, TextView detailsAddress, TextView detailsPhone, Button detailsWebsite, Button detailsCall, TextView noReviews, LinearLayout reviews) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.detailsName = detailsName;
        this.detailsRating = detailsRating;
        this.detailsCategories = detailsCategories;
        this.detailsTransactions = detailsTransactions;
        this.detailsAddress = detailsAddress;
        this.detailsPhone = detailsPhone;
        this.detailsWebsite = detailsWebsite;
        this.detailsCall = detailsCall;
        this.noReviews = noReviews;
        this.reviews = reviews;
    }

    public abstract void setViewModel(@Nullable DetailsVenusViewModel viewModel);

    public abstract void setBusiness(@Nullable Business business);

    @Nullable
    public DetailsVenusViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentDetailsVenuesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentDetailsVenuesBinding>inflateInternal(inflater, R.layout.fragment_details_venues, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDetailsVenuesBinding bind(@NonNull View view) {
        // Casts the library's result to this type, so the view has to be the root of
        // fragment_details_venues.
        return (FragmentDetailsVenuesBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_details_venues);
    }
}
