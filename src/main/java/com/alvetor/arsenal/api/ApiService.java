package com.alvetor.arsenal.api;

import com.alvetor.arsenal.api.response.ShopColorCode;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The app's REST API.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("device-token")
    Observable<ResponseBody> sendDeviceToken(@Field("token") String token);

    // account

    // mail

    // chat

    // news

    // videos and podcasts

    // venues
    @retrofit2.http.GET("yelp-major-category")
    Observable<com.alvetor.arsenal.models.venues.MajorCategory> getYelpMajorCategory(@retrofit2.http.Query("category") String category);

    // match

    // tables and players

    // betting

    // store
    @GET("shop-colours")
    Observable<List<ShopColorCode>> getShopColorCodes();
}
