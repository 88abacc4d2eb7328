package com.alvetor.arsenal.api;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one REST client of the app. Its base URL is the string resource api_base_url.
 */
public class ApiRequest {

    private static ApiRequest instance;

    private final ApiService api;

    private ApiRequest() {
        api = new Retrofit.Builder()
                .baseUrl(App.getContext().getString(R.string.api_base_url))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiRequest getInstance() {
        if (instance == null) {
            instance = new ApiRequest();
        }
        return instance;
    }

    public ApiService getApi() {
        return api;
    }
}
