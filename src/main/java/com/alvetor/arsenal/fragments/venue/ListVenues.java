/*
 * Shows a list of Yelp businesses and turns the adapter's row actions into screen changes, phone
 * calls, website lookups and map directions. The list stays hidden behind a placeholder until init
 * delivers the businesses, the current location and the fragment-change listener. init must run
 * before any row is tapped, because showVenue and showDirection read the listener and location it
 * stores. When a call needs the CALL_PHONE permission, the number waits in the static phone field
 * while the system permission prompt is open.
 */
package com.alvetor.arsenal.fragments.venue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.venues.VenuesAdapter;
import com.alvetor.arsenal.databinding.FragmentListVenuesBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.interfaces.OnBusinessReceiver;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.arsenal.utils.GeoHelper;
import com.alvetor.arsenal.viewmodels.fragments.venue.ListVenuesViewModel;
import com.google.android.gms.maps.model.LatLng;
import com.yelp.fusion.client.models.Business;

import java.util.ArrayList;
import java.util.List;

public class ListVenues extends BaseFragment implements OnBusinessReceiver, VenuesAdapter.OnItemClickListener,
        VenuesAdapter.OnCategoryCallback, ListVenuesViewModel.OnVenueLoadingListener {

    /**
     * Argument key that getCurrentCategory reads the category string from.
     */
    private static final String KEY_CATEGORY = "data";

    private VenuesAdapter adapter;

    private FragmentListVenuesBinding binding;
    private ListVenuesViewModel viewModel;

    /**
     * Holds null until init stores it; showDirection decodes it into the route origin.
     */
    private LatLng currentLocation;

    /**
     * Set only by init; showVenue calls it and passes it on to the details fragment.
     */
    private OnFragmentChangeListener onFragmentChangeListener;

    // Number kept until the CALL_PHONE permission result arrives
    public static String phone;

    /**
     * The bundle is empty, but getArguments still returns a bundle rather than null.
     */
    public static ListVenues newInstance() {
        ListVenues fragment = new ListVenues();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean
            attachToParent) {
        // Always inflates with false for attaching, whatever attachToParent says.
        binding = FragmentListVenuesBinding.inflate(inflater, container, false);
        // This fragment is passed as the view model's callback target.
        viewModel = new ListVenuesViewModel(getContext(),
                getFragmentManager(), this);
        binding.setViewModel(viewModel);
        setBaseViewModel(viewModel);

        binding.rvVenues.setLayoutManager(new LinearLayoutManager(getContext()));
        // The placeholder stays visible until init hides it.
        showLoading();
        return binding;
    }

    @Override
    public void showVenue(Business business) {
        // The listener hears of the detail screen before the container's fragment is replaced.
        onFragmentChangeListener.onVenueDetailOpen();
        FragmentUtils.changeFragment(getFragmentManager(), R.id.container,
                DetailsVenuesFragment.newInstance(business, onFragmentChangeListener), false);
    }

    @Override
    public void callPhone(String phone) {
        // An empty number gives a toast and no dialog.
        if(phone.length() == 0) {
            Toast.makeText(getContext(), "Phone does not exist", Toast.LENGTH_LONG).show();
        } else {
            final Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phone));

            // Nothing is dialled until the user confirms, and the permission is checked only when
            // Call is pressed.
            AlertDialog.Builder callDialog = new AlertDialog.Builder(getContext())
                    .setMessage(phone)
                    .setPositiveButton("Call", (dialog, which) -> {
                        if (checkCallPermissions()) {
                            getContext().startActivity(callIntent);
                        } else {
                            // The value goes in a static field because the permission result
                            // arrives in a separate callback, after this lambda has returned.
                            ListVenues.phone = phone;
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, VenueFragment.REQUEST_CALL_PHONE);
                        }
                    })
                    .setNegativeButton("Cancel", null);

            callDialog.show();

        }
    }

    @Override
    public String getCurrentCategory() {
        return getArguments().getString(KEY_CATEGORY);
    }

    @Override
    public void openWebsite(Uri uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void websiteNotFound() {
        Toast.makeText(getContext(), R.string.venues_website_is_not_found, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void findWebsiteByGoogleApi(Business business) {
        // Joins name, street and city (city only when non-null), writing ", " after each part. For
        // example, "Cafe", "1 Main St", "Austin" gives "Cafe, 1 Main St, Austin, ", which goes to
        // the view model's geocode request.
        List<String> address = new ArrayList<>();
        address.add(business.getName());
        address.add(business.getLocation().getAddress1());
        if (business.getLocation().getCity() != null) {
            address.add(business.getLocation().getCity());
        }
        StringBuilder sb = new StringBuilder();
        for (String item : address) {
            sb.append(item);
            sb.append(", ");
        }
        String addressString = sb.substring(0, sb.length());
        viewModel.requestGeoCode(addressString);
    }

    @Override
    public void showDirection(Business business) {
        // May give null, and then the URL carries an empty origin.
        String fullAddress = GeoHelper.decodeAddress(getContext(), currentLocation);
        StringBuilder stringBuilder = new StringBuilder();
        List<String> address = new ArrayList<>();
        address.add(business.getName());
        address.add(business.getLocation().getAddress1());
        address.add(business.getLocation().getCity());
        address.add(business.getLocation().getZipCode());
        address.add(business.getLocation().getCountry());
        // Null or empty parts are skipped, and each kept part is followed by a comma. For example,
        // "Cafe", "1 Main St", null, "78701", "US" gives "Cafe,1 Main St,78701,US,".
        for (String item : address) {
            if ((item != null) && (item.length() > 0)) {
                stringBuilder.append(item);
                stringBuilder.append(",");
            }
        }

        String adr = "";
        String dest = "";

        if (fullAddress != null) {
            // Uri.encode leaves spaces and commas as they are, and then the spaces become '+', so
            // "1 Main St" turns into "1+Main+St".
            adr += "&origin=" + Uri.encode(fullAddress, " ,").replace(' ', '+');
        } else {
            adr += "&origin=";
        }
        // Dropping the last character removes the trailing comma left by the loop above.
        dest += "&destination=" + Uri.encode(stringBuilder.substring(0, stringBuilder.length() - 1), " ,").replace(' ', '+');

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.google.com/maps/dir/?api=1" + adr + dest + "&travelmode=bicycling"));
        intent.addFlags(0);
        // Names the Google Maps app's activity, so the system does not offer a choice of handler.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        startActivity(intent);

    }

    @Override
    public void init(List<Business> data, LatLng currentLocation, OnFragmentChangeListener onFragmentChangeListener, String categoryId) {
        // Both fields are kept for later row actions.
        this.onFragmentChangeListener = onFragmentChangeListener;
        this.currentLocation = currentLocation;
        hideLoading();
        // Each call builds a new adapter that replaces the previous one.
        adapter = new VenuesAdapter(getContext(), data, this, categoryId);
        binding.rvVenues.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // An empty list shows the no-data status; any other size hides it.
        if (data.size() == 0) {
            viewModel.setIsNotDataStatusVisible(true);
        } else {
            viewModel.setIsNotDataStatusVisible(false);
        }
    }

    /**
     * Returns true only when CALL_PHONE is granted.
     */
    private boolean checkCallPermissions(){
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else return true;
    }


    private void showLoading() {
        binding.itemsPlaceHolder.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        binding.itemsPlaceHolder.setVisibility(View.GONE);
    }
}
