/*
 * Builds one shared Retrofit client for the token server and hands it out. The first getInstance
 * call creates it under the class lock. The constructor turns FirebaseApi into a working proxy
 * with RxJava call support and Gson parsing, and callers reach the token endpoint through getApi.
 */
package com.alvetor.arsenal.api;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.login.UserToken;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The client of the token server that gives a signed-in user their Firebase token. Its base URL
 * is the string resource firebase_base_url.
 */
public class FirebaseApiRequest {

    /**
     * Set once by the first getInstance call and never reset.
     */
    private static FirebaseApiRequest instance;

    private final FirebaseApi api;

    private FirebaseApiRequest() {
        // Retrofit rejects a base URL that does not end in a slash, so the resource must end with
        // one; "token" is then resolved against it.
        api = new Retrofit.Builder()
                .baseUrl(App.getContext().getString(R.string.firebase_base_url))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(FirebaseApi.class);
    }

    public static synchronized FirebaseApiRequest getInstance() {
        if (instance == null) {
            instance = new FirebaseApiRequest();
        }
        return instance;
    }

    public FirebaseApi getApi() {
        return api;
    }

    public interface FirebaseApi {
        /**
         * Each subscription sends its own GET to token?key=…&user_id=…; nothing is sent until
         * something subscribes.
         */
        @GET("token")
        Observable<UserToken> getToken(@Query("key") String key, @Query("user_id") String userId);
    }
}
