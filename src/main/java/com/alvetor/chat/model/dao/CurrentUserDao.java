/*
 * Returns the current user's id from the token stored in SharedPrefs, and logs the Firebase Auth
 * uid alongside it.
 */
package com.alvetor.chat.model.dao;

import android.util.Log;

import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.google.firebase.auth.FirebaseAuth;

public class CurrentUserDao implements CurrentUserDaoI {
    public static final String LOG_TAG = "@@CurrentUserDao";
    public CurrentUserDao() {
    }

    @Override
    public String getUserTokenId() {
        // Needs a signed-in Firebase user, since getCurrentUser() returns null otherwise; this uid
        // is only logged and is not returned.
        String currentUserUidFbAuth = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Log.i(LOG_TAG, "currentUserUidFbAuth =" + currentUserUidFbAuth);
        return SharedPrefs.getUserToken().getUserId();
    }
}
