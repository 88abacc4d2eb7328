/*
 * Builds the news module's Retrofit service once and hands the same instance to every caller.
 * Responses are parsed with Gson and calls return RxJava observables.
 */
package com.alvetor.androidnews.api;

import android.content.Context;

import com.alvetor.androidnews.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The news module's REST client. Its base URL is the string resource news_module_base_url.
 */
public class NewsApiClient {

    private static ApiInterface api;

    /**
     * Synchronized so two first calls cannot build two clients; the context is read only on the
     * first call, and later contexts are ignored.
     */
    public static synchronized ApiInterface getApi(Context context) {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.news_module_base_url))
                    .client(new OkHttpClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return api;
    }
}
