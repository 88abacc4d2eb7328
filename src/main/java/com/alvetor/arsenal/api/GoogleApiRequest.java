/*
 * Builds one shared Retrofit client for Google's geocoding endpoint and hands it out. The first
 * getInstance call creates it under the class lock. The constructor builds the GoogleApiService
 * proxy with RxJava call support and Gson parsing, and callers reach geoCode through getApi.
 */
package com.alvetor.arsenal.api;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.venues.GooglePlaceResults;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The client of Google's web APIs (geocoding). Its base URL is the string resource
 * google_base_url.
 */
public class GoogleApiRequest {

    private static GoogleApiRequest instance;

    private final GoogleApiService api;

    private GoogleApiRequest() {
        // Retrofit rejects a base URL that does not end in a slash, so the resource must end with
        // one.
        api = new Retrofit.Builder()
                .baseUrl(App.getContext().getString(R.string.google_base_url))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GoogleApiService.class);
    }

    public static synchronized GoogleApiRequest getInstance() {
        if (instance == null) {
            instance = new GoogleApiRequest();
        }
        return instance;
    }

    public GoogleApiService getApi() {
        return api;
    }

    public interface GoogleApiService {
        /**
         * The path has no leading slash, so it is appended to the base URL's own path rather than
         * replacing it; Retrofit URL-encodes the address and leaves out a null query value.
         */
        @GET("maps/api/geocode/json")
        Observable<GooglePlaceResults> geoCode(@Query("address") String address, @Query("key") String key);
    }
}
