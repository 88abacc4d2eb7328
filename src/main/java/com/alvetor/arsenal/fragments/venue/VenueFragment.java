/*
 * Its onCreate builds a carousel of three root categories and gathers all their subcategories into
 * a LocationRequest for the intent's address or the home location. MapVenuesViewModel then answers
 * through this activity's callbacks. setVenueLocation and onAddressReady give the centre, onLoaded
 * with a list gives the businesses, and onLoaded with one business gives a tapped marker's venue.
 * The map, venueLocation and businesses fields are shared, and showMarkers redraws from whichever
 * of them are set, so the map and the loads may arrive in any order. The container holds either
 * ListVenues or a details fragment, and the header's visibility records which one is shown.
 */
package com.alvetor.arsenal.fragments.venue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.CarouselAdapterV2;
import com.alvetor.arsenal.databinding.ActivityVenueBinding;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.interfaces.OnBusinessReceiver;
import com.alvetor.arsenal.models.CarouselFilter;
import com.alvetor.arsenal.models.venues.Category;
import com.alvetor.arsenal.models.venues.VenueFilter;
import com.alvetor.arsenal.models.venues.VenuesFilter;
import com.alvetor.arsenal.models.venues.location.LocationRequest;
import com.alvetor.arsenal.viewmodels.fragments.venue.MapVenuesViewModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.yelp.fusion.client.models.Business;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The venues screen, an activity despite its name (a match row starts it by class with
 * ACTION_LOCATION and the venue's address; MainActivity.openVenues starts it for the club's
 * ground). It finds the businesses of the carousel's categories around that place and shows them
 * as markers on the map and in ListVenues below; a category scrolls to its first business, a
 * marker opens its info panel, and a row's details replace the list.
 */
public class VenueFragment extends AppCompatActivity implements OnMapReadyCallback,
        MapVenuesViewModel.OnBusinessLoaded, DataListLoadingListener<Business>,
        MapVenuesViewModel.OnVenueLocationLinstener, MapVenuesViewModel.OnMajorCateogrySetListener,
        CarouselAdapterV2.CrouselItemClickListner, OnFragmentChangeListener {

    /**
     * Compared with the intent's action in onCreate; only then is the VENUE_ADDRESS extra read.
     */
    public static final String ACTION_LOCATION = "com.almet.arsenal.fragments.venue.ACTION_LOCATION";
    public static final String VENUE_ADDRESS = "VENUE_ADDRESS";
    // ListVenues asks for CALL_PHONE with this code and keeps the number in ListVenues.phone.
    static final int REQUEST_CALL_PHONE = 1;

    private ActivityVenueBinding binding;
    private MapVenuesViewModel viewModel;
    private CarouselAdapterV2 carouselAdapter;
    private GoogleMap map;
    private LatLng venueLocation;
    /**
     * Null until the first load; kept so a rebuilt list can be filled again.
     */
    private List<Business> businesses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVenueBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.venues_title);
        // The activity itself takes every listener role the view model asks for.
        viewModel = new MapVenuesViewModel(this, this, this, this);
        viewModel.setOnMajorCateogrySetListener(this);

        VenuesFilter.parseCategories(this);
        List<CarouselFilter> filters = new ArrayList<>();
        // A set, so a subcategory found under more than one root is requested once.
        Set<Category> categories = new HashSet<>();
        for (String root : new String[]{VenuesFilter.BARS, VenuesFilter.RESTAURANTS, VenuesFilter.TRAVEL_HOTELS}) {
            // Each root is both the title and the value of its filter; scrollToMajorCategory
            // matches on that title.
            filters.add(new VenueFilter(root, root, 0));
            categories.addAll(VenuesFilter.getSubCategories(root));
        }
        carouselAdapter = new CarouselAdapterV2(filters, this);
        binding.rvCategories.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.rvCategories.setAdapter(carouselAdapter);

        binding.infoWebsite.setOnClickListener(v -> viewModel.goToWebSite());
        binding.infoCall.setOnClickListener(v -> viewModel.call());
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        // Shown before any business arrives, so the list starts empty and onLoaded fills it.
        showList();

        Intent intent = getIntent();
        // Any start other than ACTION_LOCATION searches around the home location string.
        String address = ACTION_LOCATION.equals(intent.getAction()) ? intent.getStringExtra(VENUE_ADDRESS)
                : getString(R.string.venues_home_location);
        LocationRequest request = new LocationRequest(address);
        request.replaceCategories(categories);
        viewModel.performRequest(request);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Marker tags hold business ids; the venue's own marker has no tag, so tapping it loads
        // nothing. Returning false keeps the map's default marker handling.
        map.setOnMarkerClickListener(marker -> {
            if (marker.getTag() != null) {
                viewModel.loadBusiness((String) marker.getTag());
            }
            return false;
        });
        map.setOnMapClickListener(latLng -> binding.mapInfo.collapse());
        // Draws whatever location and businesses arrived before the map was ready.
        showMarkers();
    }

    @Override
    public void setVenueLocation(LatLng latLng) {
        venueLocation = latLng;
        showMarkers();
    }

    @Override
    public void onAddressReady(LatLng latLng) {
        setVenueLocation(latLng);
    }

    @Override
    public void onLoaded(List<Business> data) {
        // Stored first, so a list shown later and the marker redraw both use this data.
        businesses = data;
        showMarkers();
        OnBusinessReceiver list = shownList();
        if (list != null) {
            // Passed on only when the list is shown; venueLocation may still be null at this
            // point.
            list.init(data, venueLocation, this, carouselAdapter.getSelectedItem().getTitle());
        }
    }

    /**
     * A marker's business: its info panel, and the carousel and list go to its category.
     */
    @Override
    public void onLoaded(Business business) {
        viewModel.business.set(business);
        binding.infoName.setText(business.getName());
        binding.infoRating.setText(getString(R.string.venues_stars, viewModel.getRating(business)));
        binding.infoAddress.setText(viewModel.getAddress(business));
        binding.mapInfo.expand();
        // The first category's alias asks for its major category, and the answer comes back to
        // scrollToMajorCategory through the listener set in onCreate.
        if (!business.getCategories().isEmpty()) {
            viewModel.requestMajorCategory(business.getCategories().get(0).getAlias());
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onClickCategory(CarouselFilter category) {
        scrollToMajorCategory(category.getTitle());
    }

    /**
     * Scrolls the carousel to the category and the list to its nearest business.
     */
    @Override
    public void scrollToMajorCategory(String majorCategory) {
        // The carousel scrolls even when the details, not the list, are shown.
        binding.rvCategories.smoothScrollToPosition(carouselAdapter.getItemPosition(majorCategory));
        ListVenues list = shownList();
        if (businesses == null || list == null) {
            return;
        }
        // Scrolls to the first business, in list order, with any subcategory alias of the major
        // category. If businesses 0 and 1 are hotels and 2 is a bar, BARS puts row 2 at the top.
        Set<String> aliases = new HashSet<>();
        for (Category category : VenuesFilter.getSubCategories(majorCategory)) {
            aliases.add(category.getAlias());
        }
        for (int i = 0; i < businesses.size(); i++) {
            for (com.yelp.fusion.client.models.Category category : businesses.get(i).getCategories()) {
                if (aliases.contains(category.getAlias())) {
                    RecyclerView rv = list.getView().findViewById(R.id.rvVenues);
                    ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }
    }

    private void showMarkers() {
        if (map == null) {
            return;
        }
        // Cleared before redrawing, so repeated calls do not stack duplicate markers.
        map.clear();
        if (venueLocation != null) {
            map.addMarker(new MarkerOptions().position(venueLocation).title(getString(R.string.venues_title)));
            // The camera centres on the venue at zoom 14; businesses alone do not move it.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(venueLocation, 14));
        }
        if (businesses != null) {
            for (Business business : businesses) {
                // Business markers are azure and carry their id as the tag, which the marker click
                // listener reads.
                map.addMarker(new MarkerOptions()
                        .position(new LatLng(business.getCoordinates().getLatitude(), business.getCoordinates().getLongitude()))
                        .title(business.getName())
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)))
                        .setTag(business.getId());
            }
        }
    }

    /**
     * The list when it is shown (not a venue's details), else null.
     */
    private ListVenues shownList() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        // Null while the details are shown, or before the list's view exists.
        return shown instanceof ListVenues && shown.getView() != null ? (ListVenues) shown : null;
    }

    /**
     * Puts a new list in the container, with the businesses once they are there.
     */
    private void showList() {
        ListVenues list = ListVenues.newInstance();
        // commitNow puts the list in place at once, so onLoaded can find it through shownList
        // right away.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, list).commitNow();
        if (businesses != null) {
            onLoaded(businesses);
        }
    }

    @Override
    public void onVenueDetailOpen() {
        // The hidden header marks the details as open; onBackPressed checks this.
        binding.venueHeader.setVisibility(View.GONE);
    }

    @Override
    public void redirectToBack() {
        binding.venueHeader.setVisibility(View.VISIBLE);
        showList();
    }

    @Override
    public void onBackPressed() {
        // From the details, back returns to a rebuilt list instead of leaving the screen.
        if (binding.venueHeader.getVisibility() == View.GONE) {
            redirectToBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Places the call only if the first permission was granted, to the number ListVenues
        // stored before asking.
        if (requestCode == REQUEST_CALL_PHONE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ListVenues.phone)));
        }
    }

    // The details fragment keeps this listener in its arguments; the activity itself is not
    // written out.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
