/*
 * Builds the app's Retrofit client once, lazily, and hands out its ApiService. Responses are
 * parsed with Gson and returned as RxJava 1 Observables. An OkHttp interceptor reads the saved
 * user token on every request, so signing in or out takes effect without rebuilding the client.
 */
package com.alvetor.arsenal.api;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.login.UserToken;
import com.alvetor.arsenal.sprefs.SharedPrefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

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
        // Runs on the first getInstance call, so App's context must be ready by then; Retrofit
        // rejects a base URL that doesn't end in a slash.
        api = new Retrofit.Builder()
                .baseUrl(App.getContext().getString(R.string.api_base_url))
                .client(new OkHttpClient.Builder().addInterceptor(ApiRequest::authorize).build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized, so threads racing on the first call still share one client.
     */
    public static synchronized ApiRequest getInstance() {
        if (instance == null) {
            instance = new ApiRequest();
        }
        return instance;
    }

    public ApiService getApi() {
        return api;
    }

    /**
     * Requests of a signed-in user carry the user's API token.
     */
    private static okhttp3.Response authorize(Interceptor.Chain chain) throws IOException {
        UserToken token = SharedPrefs.getUserToken();
        Request request = chain.request();
        // Without a saved token the request goes out unchanged.
        if (token != null) {
            request = request.newBuilder().header("Authorization", "Bearer " + token.getToken()).build();
        }
        return chain.proceed(request);
    }
}
