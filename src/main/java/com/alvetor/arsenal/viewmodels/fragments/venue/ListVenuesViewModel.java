/*
 * Turns the place lookups of GoogleMapBaseViewModel into a website result for
 * OnVenueLoadingListener. It also exposes an observable flag for a no-data status. A geocoded
 * place triggers a details request by its id. The loaded details produce either openWebsite with
 * the URI or websiteNotFound, and a load error also produces websiteNotFound.
 */
package com.alvetor.arsenal.viewmodels.fragments.venue;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentManager;

import com.alvetor.arsenal.viewmodels.fragments.GoogleMapBaseViewModel;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.libraries.places.api.model.Place;

public class ListVenuesViewModel extends GoogleMapBaseViewModel {

    private OnVenueLoadingListener onVenueLoadingListener;
    private ProgressDialog mPendingDialog;
    public ObservableField<Boolean> isNotDataStatusVisible;
    private FragmentManager fragmentManager;

    public ListVenuesViewModel(Context context, FragmentManager fragmentManager, OnVenueLoadingListener onVenueLoadingListener) {
        super(context);
        this.isNotDataStatusVisible = new ObservableField<>();
        // Starts false, so the no-data status stays hidden until setIsNotDataStatusVisible changes
        // it.
        this.isNotDataStatusVisible.set(false);
        this.onVenueLoadingListener = onVenueLoadingListener;
        this.fragmentManager = fragmentManager;
    }

    public void setIsNotDataStatusVisible(boolean isNotDataStatusVisible) {
        this.isNotDataStatusVisible.set(isNotDataStatusVisible);
    }

    @Override
    protected void onPlacesLoaded(PlaceBuffer places) {
        // Only the first place in the buffer is used.
        Uri websiteUri = places.get(0).getWebsiteUri();
        if (websiteUri != null) {
            this.onVenueLoadingListener.openWebsite(websiteUri);
        } else {
            this.onVenueLoadingListener.websiteNotFound();
        }
    }

    @Override
    protected void onAdvancedPlacesLoaded(Place place) {
        // The geocoded place's details hold its website.
        requestPlacesByid(place.getId());
    }

    @Override
    protected void onPlacesLoadError() {
       // A load error looks the same to the listener as a place with no website.
       onVenueLoadingListener.websiteNotFound();
    }

    public interface OnVenueLoadingListener {
        void openWebsite(Uri url);

        void websiteNotFound();
    }
}
