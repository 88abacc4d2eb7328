/*
 * Builds a venue's details view from a Business and a back listener, both taken from the
 * arguments. It binds the business and a DetailsVenusViewModel to the layout, then asks the view
 * model to load the venue by its id. The answer comes back in onLoaded, with the reviews and a
 * business that replaces the bound one, and each review becomes one inflated row. The back button
 * does nothing but call the listener's redirectToBack.
 */
package com.alvetor.arsenal.fragments.venue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.alvetor.arsenal.databinding.FragmentDetailsVenuesBinding;
import com.alvetor.arsenal.databinding.ItemReviewVenueBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.viewmodels.fragments.venue.DetailsVenusViewModel;
import com.alvetor.arsenal.viewmodels.items.venues.ItemReviewsVenusViewModel;
import com.yelp.fusion.client.models.Business;
import com.yelp.fusion.client.models.Review;

import java.util.List;

/**
 * A venue's details: the business as Yelp gives it, its reviews, and its website and call
 * buttons. Back returns to the list through the listener.
 */
public class DetailsVenuesFragment extends BaseFragment implements DetailsVenusViewModel.OnVenueDetailLoadListener {

    private static final String KEY_BUSINESS = "business";
    private static final String KEY_LISTENER = "listener";

    private FragmentDetailsVenuesBinding binding;

    /**
     * The business goes in as Serializable and the listener as Parcelable, so a listener must
     * implement Parcelable to be passed here.
     */
    public static DetailsVenuesFragment newInstance(Business business, OnFragmentChangeListener listener) {
        DetailsVenuesFragment fragment = new DetailsVenuesFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_BUSINESS, business);
        args.putParcelable(KEY_LISTENER, listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Kept in a field, since onLoaded fills its views later.
        binding = FragmentDetailsVenuesBinding.inflate(inflater, container, false);
        Business business = (Business) getArguments().getSerializable(KEY_BUSINESS);
        OnFragmentChangeListener listener = getArguments().getParcelable(KEY_LISTENER);
        DetailsVenusViewModel viewModel = new DetailsVenusViewModel(getContext(), this);
        binding.setViewModel(viewModel);
        binding.setBusiness(business);
        setBaseViewModel(viewModel);
        binding.back.setOnClickListener(v -> listener.redirectToBack());
        // Loads by the business id; the result comes back through onLoaded.
        viewModel.loadVenues(business.getId());
        return binding;
    }

    @Override
    public void onLoaded(List<Review> data, Business business) {
        // The loaded business replaces the one from the arguments in the view model's observable
        // field.
        binding.getViewModel().business.set(business);
        binding.noReviews.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        // Old rows are cleared first, so loading again does not double the reviews.
        binding.reviews.removeAllViews();
        for (Review review : data) {
            ItemReviewsVenusViewModel item = new ItemReviewsVenusViewModel(getContext(), review);
            // attachToRoot is true, so each row is added to the reviews container as soon as it is
            // inflated.
            ItemReviewVenueBinding row = ItemReviewVenueBinding.inflate(getLayoutInflater(), binding.reviews, true);
            row.reviewUser.setText(review.getUser().getName());
            row.reviewTime.setText(item.getTime(review));
            row.reviewText.setText(review.getText());
        }
    }
}
