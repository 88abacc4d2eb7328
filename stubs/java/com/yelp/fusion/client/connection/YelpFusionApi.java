package com.yelp.fusion.client.connection;

import com.yelp.fusion.client.models.Business;
import com.yelp.fusion.client.models.Reviews;
import com.yelp.fusion.client.models.SearchResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Stand-in for the Yelp Fusion client's API (see YelpFusionApiFactory): the three calls the app
 * makes.
 */
public interface YelpFusionApi {

    /**
     * These paths have no leading slash, so Retrofit appends them to the base URL's path.
     */
    @GET("v3/businesses/search")
    Call<SearchResponse> getBusinessSearch(@QueryMap Map<String, String> params);

    @GET("v3/businesses/{id}")
    Call<Business> getBusiness(@Path("id") String businessId);

    @GET("v3/businesses/{id}/reviews")
    Call<Reviews> getBusinessReviews(@Path("id") String businessId, @Query("locale") String locale);
}
