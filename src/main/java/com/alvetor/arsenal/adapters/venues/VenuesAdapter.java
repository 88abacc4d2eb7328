/*
 * Binds each business of a given list to a venue row, formatting rating, categories and address
 * through one venue view model shared by all rows. Each bind sets the listeners of four buttons
 * again, each capturing that row's business, and forwards the taps to the listener.
 */
package com.alvetor.arsenal.adapters.venues;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.base.BaseAdapter;
import com.alvetor.arsenal.databinding.ItemVenueBinding;
import com.alvetor.arsenal.viewmodels.fragments.venue.MapVenuesViewModel;
import com.yelp.fusion.client.models.Business;

import java.util.List;

/**
 * Rows of the venues list: a business with its rating, categories and address, and buttons for
 * its details, a call, its website and directions, handed to the listener.
 */
public class VenuesAdapter extends BaseAdapter<VenuesAdapter.Holder> {

    /**
     * Held as given, not copied; it must not be null, and changes to it show only after the
     * adapter is notified.
     */
    private final List<Business> businesses;
    private final OnItemClickListener listener;
    // Formats the business fields as the venue screens do.
    private final MapVenuesViewModel format;

    public VenuesAdapter(Context context, List<Business> businesses, OnItemClickListener listener, String categoryId) {
        super(context);
        this.businesses = businesses;
        this.listener = listener;
        // Built once here with the adapter's context and reused for every row.
        this.format = new MapVenuesViewModel(context);
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new Holder(ItemVenueBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Business business = businesses.get(position);
        ItemVenueBinding binding = holder.binding;
        binding.venueName.setText(business.getName());
        // The formatted rating fills the venues_stars string resource.
        binding.venueRating.setText(getContext().getString(R.string.venues_stars, format.getRating(business)));
        binding.venueCategories.setText(format.getCategories(business));
        binding.venueAddress.setText(format.getAddress(business));
        binding.venueDetails.setOnClickListener(v -> listener.showVenue(business));
        // Only the phone string goes to the listener, not the business.
        binding.venueCall.setOnClickListener(v -> listener.callPhone(business.getPhone()));
        binding.venueWebsite.setOnClickListener(v -> listener.findWebsiteByGoogleApi(business));
        binding.venueDirections.setOnClickListener(v -> listener.showDirection(business));
    }

    @Override
    public int getItemCount() {
        return businesses.size();
    }

    /**
     * Keeps the inflated binding so each bind reaches the row's views without lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ItemVenueBinding binding;

        Holder(ItemVenueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Actions of a venue row; all but callPhone receive the whole business.
     */
    public interface OnItemClickListener {
        void showVenue(Business business);

        void callPhone(String phone);

        void findWebsiteByGoogleApi(Business business);

        void showDirection(Business business);
    }

    public interface OnCategoryCallback {
        String getCurrentCategory();
    }
}
