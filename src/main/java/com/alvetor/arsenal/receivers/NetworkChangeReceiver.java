/*
 * Broadcast receiver that uploads the stored device token when a broadcast arrives and a network
 * is available. A successful send is recorded in SharedPrefs so that later broadcasts skip the
 * upload.
 */
package com.alvetor.arsenal.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.arsenal.utils.NetworkUtils;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Returns early if the token was already sent, no token is stored, or there is no
        // connectivity.
        if (SharedPrefs.isSent() || SharedPrefs.getToken() == null || !NetworkUtils.isNetworkAvailable(context))
            return;

        Subscriber<ResponseBody> subscriber = new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                SharedPrefs.setIsSent();
            }
        };

        // Sent on a new thread with results observed on the main thread; the sent flag is set only
        // when a response body arrives.
        ApiRequest.getInstance().getApi().sendDeviceToken(SharedPrefs.getToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
