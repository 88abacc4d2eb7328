/*
 * Builds the size-guide Retrofit client once, lazily, with Gson parsing and RxJava 1 Observables,
 * and hands out its SizeGuideService.
 */
package com.alvetor.arsenal.api;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The REST client of the size-guide server. Its base URL is the string resource
 * size_guide_base_url.
 */
public class ApiRequestSizeGuide {

    private static ApiRequestSizeGuide instance;

    private final SizeGuideService api;

    private ApiRequestSizeGuide() {
        // Unlike ApiRequest, it adds no interceptor, so these requests carry no Authorization
        // header; the base URL must end in a slash.
        api = new Retrofit.Builder()
                .baseUrl(App.getContext().getString(R.string.size_guide_base_url))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SizeGuideService.class);
    }

    /**
     * Synchronized, so two threads calling first still share one client.
     */
    public static synchronized ApiRequestSizeGuide getInstance() {
        if (instance == null) {
            instance = new ApiRequestSizeGuide();
        }
        return instance;
    }

    public SizeGuideService getApi() {
        return api;
    }
}
