/*
 * Searches Yelp for businesses, loads single businesses, and formats business fields for data
 * binding. Each Yelp request builds the client inside Observable.fromCallable on a new thread and
 * then enqueues the call; an error while building shows an alert posted to the UI thread. Search
 * results move the map through OnVenueLocationLinstener and fill the list through a
 * DataListLoadingListener, while a single business goes to OnBusinessLoaded. Those last two
 * listeners are held weakly and checked before each use, so a result whose listener is gone is
 * dropped. requestMajorCategory looks up a category's major category in the app's API and reports
 * it to the listener set through setOnMajorCateogrySetListener.
 */
package com.alvetor.arsenal.viewmodels.fragments.venue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.venues.MajorCategory;
import com.alvetor.arsenal.models.venues.location.BaseRequest;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;
import com.google.android.gms.maps.model.LatLng;
import com.yelp.fusion.client.connection.YelpFusionApi;
import com.yelp.fusion.client.connection.YelpFusionApiFactory;
import com.yelp.fusion.client.models.Business;
import com.yelp.fusion.client.models.Category;
import com.yelp.fusion.client.models.Location;
import com.yelp.fusion.client.models.SearchResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapVenuesViewModel extends BaseViewModel {

    /**
     * Read by goToWebSite and call. Nothing in this class sets it, so it must hold a business
     * before either is used.
     */
    public ObservableField<Business> business = new ObservableField<>();

    /**
     * Held strongly and set only by the four-argument constructor; performRequest calls it without
     * a null check.
     */
    private OnVenueLocationLinstener locationSetLinstener;

    private OnMajorCateogrySetListener onMajorCateogrySetListener;

    /**
     * Weak references keep this view model from holding its listeners alive. Both stay null after
     * the one-argument constructor, which the null checks before each call allow for.
     */
    private WeakReference<OnBusinessLoaded> mListener;
    private WeakReference<DataListLoadingListener<Business>> businessListlistener;

    /**
     * Used by DetailsVenusViewModel. Every listener stays null, so loadBusiness has no
     * OnBusinessLoaded to notify.
     */
    public MapVenuesViewModel(Context context) {
        super(context);
    }

    public MapVenuesViewModel(Context context, OnBusinessLoaded listener,
                              DataListLoadingListener<Business> listLoadingListener, OnVenueLocationLinstener onVenueLocationLinstener) {
        super(context);
        this.mListener = new WeakReference<>(listener);
        this.businessListlistener = new WeakReference<>(listLoadingListener);
        this.locationSetLinstener = onVenueLocationLinstener;
    }

    public OnMajorCateogrySetListener getOnMajorCateogrySetListener() {
        return onMajorCateogrySetListener;
    }

    public void setOnMajorCateogrySetListener(OnMajorCateogrySetListener onMajorCateogrySetListener) {
        this.onMajorCateogrySetListener = onMajorCateogrySetListener;
    }

    /**
     * baseRequest.mapParams() supplies the query map for the business search.
     */
    public void performRequest(BaseRequest baseRequest) {

        YelpFusionApiFactory apiFactory = new YelpFusionApiFactory();
        Observable.fromCallable(() -> apiFactory.createAPI(
                "YOUR_YELP_CLIENT_ID_2",
                "YOUR_YELP_CLIENT_SECRET_2"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<YelpFusionApi>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(() -> DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong));
                    }

                    @Override
                    public void onNext(YelpFusionApi yelpAPI) {

                        yelpAPI.getBusinessSearch(baseRequest.mapParams()).enqueue(new Callback<SearchResponse>() {
                            @Override
                            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                                SearchResponse searchResponse = response.body();
                                // The region's center is sent as the venue location before the
                                // list is delivered, so the map moves even when no businesses come
                                // back.
                                double lat = searchResponse.getRegion().getCenter().getLatitude();
                                double lng = searchResponse.getRegion().getCenter().getLongitude();
                                LatLng latLng = new LatLng(lat, lng);

                                locationSetLinstener.setVenueLocation(latLng);

                                // A null or empty business list is delivered as a new empty list,
                                // so the list listener always gets a non-null list.
                                if (searchResponse.getBusinesses() != null && searchResponse.getBusinesses().size() > 0) {
                                    if (businessListlistener != null && businessListlistener.get() != null)
                                        businessListlistener.get().onLoaded(searchResponse.getBusinesses());
                                } else {
                                    if (businessListlistener != null && businessListlistener.get() != null)
                                        businessListlistener.get().onLoaded(new ArrayList<>());
                                }
                            }

                            @Override
                            public void onFailure(Call<SearchResponse> call, Throwable t) {
                                DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                            }
                        });
                    }
                });
    }

    /**
     * Unlike performRequest, it checks the network first and shows an alert instead of starting a
     * request when offline.
     */
    public void loadBusiness(String id) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            YelpFusionApiFactory apiFactory = new YelpFusionApiFactory();
            Observable.fromCallable(() -> apiFactory.createAPI("YOUR_YELP_CLIENT_ID_2", "YOUR_YELP_CLIENT_SECRET_2"))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<YelpFusionApi>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            getActivity().runOnUiThread(() -> DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong));
                        }

                        @Override
                        public void onNext(YelpFusionApi yelpAPI) {
                            yelpAPI.getBusiness(id).enqueue(new Callback<Business>() {
                                @Override
                                public void onResponse(Call<Business> call, Response<Business> response) {
                                    // The response body goes to the listener only while the
                                    // listener can still be reached.
                                    if (mListener != null && mListener.get() != null)
                                        mListener.get().onLoaded(response.body());
                                }

                                @Override
                                public void onFailure(Call<Business> call, Throwable t) {
                                    DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                                }
                            });
                        }
                    });
        } else {
            DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
        }
    }

    public String getAddress(Business business) {
        if (business != null) {
            Location location = business.getLocation();
            // Joins address line, city, country and zip code with ", "; a null business gives "".
            return location.getAddress1() + ", " + location.getCity() + ", " + location.getCountry() + ", " + location.getZipCode();
        } else {
            return "";
        }
    }

    /**
     * Joins category titles with ", " and puts none after the last one, so "Pubs" and "Bars" give
     * "Pubs, Bars". A null business or an empty category list gives "".
     */
    public String getCategories(Business business) {
        String temp = "";
        if (business != null) {
            final ArrayList<Category> categories = business.getCategories();

            for (int i = 0; i < categories.size(); i++) {
                temp += categories.get(i).getTitle();
                if (i != categories.size() - 1) {
                    temp += ", ";
                }
            }
        }
        return temp;
    }

    /**
     * Order of observeOn and subscribeOn does not matter here: the request still runs on a new
     * thread and onNext runs on the main thread. Errors are ignored, so on failure nothing is
     * reported.
     */
    public void requestMajorCategory(final String category) {
        ApiRequest.getInstance()
                .getApi()
                .getYelpMajorCategory(category)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<MajorCategory>() {

                    @Override
                    public void onNext(MajorCategory majorCategory) {
                        onMajorCateogrySetListener.scrollToMajorCategory(majorCategory.getMajorCategory());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public int getRating(Business business) {
        if (business != null) {
            // The cast drops the fraction, so a rating of 4.5 becomes 4.
            return (int) business.getRating();
        } else {
            return 0;
        }
    }

    public void goToWebSite() {
        // Opens the business URL in whichever app handles ACTION_VIEW.
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(business.get().getUrl())));
    }

    public void call() {
        // ACTION_DIAL opens the dialer with the tel: number filled in but does not place the call.
        getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + business.get().getDisplayPhone())));
    }

    public void emptyClick() {

    }

    public void view() {

    }

    public interface OnMajorCateogrySetListener {
        void scrollToMajorCategory(String majorCategory);
    }

    public interface OnBusinessLoaded {
        void onLoaded(Business b);
    }

    public interface OnVenueLocationLinstener {
        /**
         * Only setVenueLocation is called in this class; onAddressReady is left for other callers.
         */
        void onAddressReady(LatLng latLng);

        void setVenueLocation(LatLng latLng);
    }
}
