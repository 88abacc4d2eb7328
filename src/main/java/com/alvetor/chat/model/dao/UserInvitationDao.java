/*
 * Asks the server API to send an invitation SMS to a phone number and turns the reply into a
 * boolean.
 */
package com.alvetor.chat.model.dao;

import android.util.Log;

import com.alvetor.arsenal.api.ApiRequest;

import rx.Observable;

public class UserInvitationDao implements UserInvitationDaoI {
    public static final String LOG_TAG = "@@CurrentUserDao";

    public UserInvitationDao() {
    }

    @Override
    public Observable<Boolean> inviteUser(String phone) {
        return ApiRequest.getInstance().getApi().sendInviteSms(phone).flatMap(responseBody -> {
            String body = responseBody.toString();
            Log.i(LOG_TAG, "sendInviteSms responce=" + body);
            // Only a string form exactly equal to "success" gives true; any other body gives false
            // rather than an error.
            if (body.equals("success")) {
                return Observable.just(true);
            } else {
                return Observable.just(false);
            }
        });
    }

}
