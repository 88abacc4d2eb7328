/*
 * Loads one Yelp business by id and then its reviews, keeping a progress dialog open until either
 * the data reaches OnVenueDetailLoadListener or an alert replaces it. The Yelp client is built
 * inside Observable.fromCallable, with both subscription and observation on new threads, so the
 * failure paths post dialog work through runOnUiThread. A business with no reviews skips the
 * second request and is delivered with an empty list. A review request that fails with
 * BUSINESS_UNAVAILABLE is delivered the same way. The formatting helpers add to those inherited
 * from MapVenuesViewModel.
 */
package com.alvetor.arsenal.viewmodels.fragments.venue;

import android.app.ProgressDialog;
import android.content.Context;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.yelp.fusion.client.connection.YelpFusionApi;
import com.yelp.fusion.client.connection.YelpFusionApiFactory;
import com.yelp.fusion.client.exception.exceptions.UnexpectedAPIError;
import com.yelp.fusion.client.models.Business;
import com.yelp.fusion.client.models.Review;
import com.yelp.fusion.client.models.Reviews;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DetailsVenusViewModel extends MapVenuesViewModel {

    private OnVenueDetailLoadListener mOnVenueDetailLoadListener;

    public DetailsVenusViewModel(Context context, OnVenueDetailLoadListener onVenueDetailLoadListener) {
        super(context);
        this.mOnVenueDetailLoadListener = onVenueDetailLoadListener;
    }

    /**
     * Joins transaction names with " • " and puts none after the last one: ["pickup", "delivery"]
     * gives "pickup • delivery", and an empty list gives "".
     */
    public String getTransactions(Business business) {
        ArrayList<String> transactions = business.getTransactions();
        String result = "";

        for (int i = 0; i < transactions.size(); i++) {
            result += transactions.get(i);
            if (i != transactions.size() - 1) {
                result += " \u2022 ";
            }
        }
        return result;
    }

    public String getDistance(Business business) {
        // Yelp reports distance in metres; dividing by 1609.34 gives miles, formatted to two
        // decimals. Locale.UK makes the decimal mark a dot. For example, 3218.68 metres gives
        // "2.00", which is placed into R.string.mi after a bullet.
        return " \u2022 " + getString(R.string.mi, String.format(Locale.UK, "%.2f", business.getDistance() / 1609.34));
    }

    public void loadVenues(String id) {

        // With no network, only an alert is shown; no dialog opens and no request starts.
        if (NetworkUtils.isNetworkAvailable(getContext())) {

            // The same dialog goes on to loadReviews. Every exit path dismisses it only if it is
            // still showing.
            final ProgressDialog pd = DialogUtils.showProgressDialog(getContext(), R.string.please_wait);
            YelpFusionApiFactory apiFactory = new YelpFusionApiFactory();
            // Building the client inside fromCallable moves that work onto the new thread and
            // routes any exception to onError. Because observeOn also uses a new thread, neither
            // onNext nor onError runs on the main thread.
            Observable.fromCallable(() -> apiFactory.createAPI("YOUR_YELP_CLIENT_ID", "YOUR_YELP_CLIENT_SECRET"))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<YelpFusionApi>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // This runs on a background thread, so dismissing the dialog and
                            // showing the alert are posted to the UI thread.
                            getActivity().runOnUiThread(() -> {
                                if (pd.isShowing()) pd.dismiss();
                                DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                            });
                        }

                        @Override
                        public void onNext(YelpFusionApi yelpAPI) {
                            yelpAPI.getBusiness(id).enqueue(new Callback<Business>() {
                                @Override
                                public void onResponse(Call<Business> call, Response<Business> responseBus) {
                                    // A business with reviews goes on to loadReviews, which
                                    // dismisses the dialog itself. Otherwise the dialog closes
                                    // here and the listener gets an empty review list.
                                    if (responseBus.body().getReviewCount() > 0) {
                                        loadReviews(pd, yelpAPI, responseBus.body());
                                    } else {
                                        if (pd.isShowing()) pd.dismiss();
                                        mOnVenueDetailLoadListener.onLoaded(new ArrayList<>(), responseBus.body());
                                    }
                                }

                                @Override
                                public void onFailure(Call<Business> call, Throwable t) {
                                    getActivity().runOnUiThread(() -> {
                                        if (pd.isShowing()) pd.dismiss();
                                        DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                                    });
                                }
                            });
                        }
                    });
        } else DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
    }

    /**
     * Second request, made with the "en_GB" locale. On success it closes the dialog and delivers
     * the reviews together with the business already loaded.
     */
    private void loadReviews(ProgressDialog pd, YelpFusionApi yelpAPI, Business business) {
        yelpAPI.getBusinessReviews(business.getId(), "en_GB").enqueue(new Callback<Reviews>() {
            @Override
            public void onResponse(Call<Reviews> call, Response<Reviews> response) {
                if (pd.isShowing()) pd.dismiss();
                mOnVenueDetailLoadListener.onLoaded(response.body().getReviews(), business);
            }

            @Override
            public void onFailure(Call<Reviews> call, Throwable t) {
                getActivity().runOnUiThread(() -> {
                    if (pd.isShowing()) pd.dismiss();
                    // Yelp's BUSINESS_UNAVAILABLE code is treated as having no reviews, so the
                    // business is still shown with an empty list. Any other failure shows the
                    // generic alert.
                    if (t instanceof UnexpectedAPIError
                            && ((UnexpectedAPIError) t).getCode().equals("BUSINESS_UNAVAILABLE")) {
                        mOnVenueDetailLoadListener.onLoaded(new ArrayList<>(), business);
                    } else {
                        DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                    }
                });
            }

        });
    }

    /**
     * Gets the reviews and their business together; the review list may be empty.
     */
    public interface OnVenueDetailLoadListener {
        void onLoaded(List<Review> data, Business business);
    }
}
