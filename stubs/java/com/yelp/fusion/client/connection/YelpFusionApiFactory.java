package com.yelp.fusion.client.connection;

import android.os.Handler;
import android.os.Looper;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.yelp.fusion.client.exception.exceptions.UnexpectedAPIError;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for the Yelp Fusion client's factory (yelp-fusion-android is not served): the client
 * talks to the "yelp/" part of the backend stand-in, at the string resource yelp_base_url. Error
 * answers reach the callbacks' onFailure as UnexpectedAPIError, as the client reports them.
 */
public class YelpFusionApiFactory {

    public YelpFusionApi createAPI(String clientId, String clientSecret) {
        OkHttpClient http = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    if (!response.isSuccessful()) {
                        throw UnexpectedAPIError.of(response.code(), response.body().string());
                    }
                    return response;
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(App.getContext().getString(R.string.yelp_base_url))
                .client(http)
                // Callbacks run on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
                .build()
                .create(YelpFusionApi.class);
    }
}
