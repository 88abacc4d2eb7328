/*
 * Wraps a Google API client for map screens: the client connects on construction and disconnects
 * on unsubscribe, and subclasses use it to look up places by id and fetch place photos.
 * Place-by-id results come back through the abstract onPlacesLoaded and onPlacesLoadError hooks.
 * An address lookup goes through a geocode web request, and the place id of its first result is
 * then fetched with the newer Places client and handed to onAdvancedPlacesLoaded. Photo lookup
 * blocks until results arrive and returns a bitmap or null.
 */
package com.alvetor.arsenal.viewmodels.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.alvetor.arsenal.api.GoogleApiRequest;
import com.alvetor.arsenal.models.venues.GooglePlaceResults;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.PlacePhotoMetadata;
import com.google.android.gms.location.places.PlacePhotoMetadataBuffer;
import com.google.android.gms.location.places.PlacePhotoMetadataResult;
import com.google.android.gms.location.places.PlacePhotoResult;
import com.google.android.gms.location.places.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * ViewModel for fragment that display map on screen.
 * Support google API GeoCode for place search by address.
 */

public abstract class GoogleMapBaseViewModel extends BaseViewModel {

    /**
     * Built and connected once per instance; requestPlacesByid and requestPhotoByPlaceId both go
     * through it.
     */
    private GoogleApiClient mGoogleApiClient;

    public GoogleMapBaseViewModel(Context context) {
        super(context);
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();
        // Connecting completes asynchronously, so isGoogleMapConnected may still be false right
        // after construction.
        mGoogleApiClient.connect();
    }

    /**
     * The screen has gone: its client is let go with its requests.
     */
    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // The parent is unsubscribed first, then the client is disconnected; place requests made
        // afterwards use a disconnected client.
        mGoogleApiClient.disconnect();
    }

    public boolean isGoogleMapConnected() {
        return mGoogleApiClient.isConnected();
    }


    /**
     * Download place by place id.
     */
    protected void requestPlacesByid(String placeId) {

        PendingResult<PlaceBuffer> pendingResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);

        // The callback runs once the lookup finishes; a failed status goes to onPlacesLoadError
        // instead of onPlacesLoaded.
        pendingResult.setResultCallback(places -> {
            if (places.getStatus().isSuccess()) {
                onPlacesLoaded(places);
            } else {
                onPlacesLoadError();
            }
        });
    }

    /**
     * Sends request for google place api.
     */
    public void requestGeoCode(String address) {
        // The request runs on a new thread and the subscriber is called on the main thread.
        GoogleApiRequest.getInstance().getApi()
                .geoCode(address, "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GooglePlaceResults>() {
                    @Override
                    public void onCompleted() {
                        // Completion and errors are only logged; no hook is called, so a subclass
                        // gets no signal when the geocode request fails.
                        System.out.println("geo request completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(this.getClass().getName(), String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(GooglePlaceResults googlePlaceResults) {
                        // Only the first geocode result is used; a null or empty result list
                        // leaves every hook uncalled.
                        if (googlePlaceResults != null && googlePlaceResults.getResultList().size() > 0) {
                            GooglePlaceResults.Result placeResult = googlePlaceResults.getResultList().get(0);
                            // Specify the fields to return.
                            PlacesClient placesClient = com.google.android.libraries.places.api.Places.createClient(getContext());
                            // A new Places client is created on each hit and asks only for id,
                            // name and coordinates, so the Place handed on carries just those
                            // fields.
                            List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);

                            // Construct a request object, passing the place ID and fields array.
                            FetchPlaceRequest request = FetchPlaceRequest.builder(placeResult.getPlaceId(), placeFields).build();

                            placesClient.fetchPlace(request).addOnSuccessListener((response) -> {
                                Place place = response.getPlace();
                                Timber.i("Place found: %s", place.getName());
                                onAdvancedPlacesLoaded(place);
                            }).addOnFailureListener((exception) -> {
                                // Failures that are not an ApiException are not logged, and
                                // neither kind reaches a subclass hook.
                                if (exception instanceof ApiException) {
                                    final ApiException apiException = (ApiException) exception;
                                    apiException.getStatusCode();
                                    Timber.e("Place not found: %s", exception.getMessage());
                                }
                            });
                        }
                    }
                });
    }


    /**
     * Get photo using place id
     */
    protected Bitmap requestPhotoByPlaceId(String idPlace) {
        // Any exception during either wait is caught without action and null is returned, as it
        // also is when the metadata status is not a success.
        try {
            PendingResult<PlacePhotoMetadataResult> photoMetadataResult = Places.GeoDataApi
                    .getPlacePhotos(mGoogleApiClient, idPlace);
            // await blocks the calling thread until the metadata arrives, and the photo request
            // below blocks again, so one call spans two round trips.
            PlacePhotoMetadataResult result = photoMetadataResult.await();
            if (result.getStatus().isSuccess()) {
                PlacePhotoMetadataBuffer photoMetadataBuffer = result.getPhotoMetadata();
                // Only the first photo of the place is fetched.
                PlacePhotoMetadata photo = photoMetadataBuffer.get(0);

                PendingResult<PlacePhotoResult> photoResultPending = photo.getPhoto(mGoogleApiClient);
                PlacePhotoResult photoResult = photoResultPending.await();

                return photoResult.getBitmap();
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Handle places loaded successfully.
     */
    protected abstract void onPlacesLoaded(PlaceBuffer places);

    /**
     * Handle error.
     */
    protected abstract void onPlacesLoadError();

    /**
     * Optional hook for geocode results; the default does nothing, so subclasses override it to
     * react.
     */
    protected void onAdvancedPlacesLoaded(Place places) {
    }

}
