/*
 * Backs the profile screens. getProfile() fetches the profile on a new thread and hands it to the
 * caller's loader on the main thread. The name and avatar fields are set from outside, except that
 * setImageFile() points the avatar at a local file. logout() calls the backend first. Only after
 * it succeeds does it leave the user's FCM topic, clear the stored token and put a fresh
 * ProfileFragment into the content frame. Every failure goes through showError().
 */
package com.alvetor.arsenal.viewmodels.fragments.profile;

import android.content.Context;
import android.net.Uri;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.api.error.FieldError;
import com.alvetor.arsenal.fragments.profile.ProfileFragment;
import com.alvetor.arsenal.interfaces.OnProfileLoader;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The signed-in user's profile: name and avatar for the profile screens, and signing out.
 */
public class ProfileViewModel extends BaseViewModel {

    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> avatar = new ObservableField<>();

    public ProfileViewModel(Context context) {
        super(context);
    }

    /**
     * The result goes only to the loader; this method does not fill name or avatar itself.
     */
    public void getProfile(OnProfileLoader loader) {
        subscription.add(ApiRequest.getInstance().getApi().getProfile()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loader::onProfileLoaded, this::showError));
    }

    /**
     * Shows a picked avatar before it is uploaded.
     */
    public void setImageFile(File file) {
        avatar.set(Uri.fromFile(file).toString());
    }

    /**
     * Ends the session on the backend and on the device, then shows the signed-out profile.
     */
    public void logout() {
        // The user id is read when logout starts and is used in the reply handler.
        String userId = SharedPrefs.getUserId();
        subscription.add(ApiRequest.getInstance().getApi().logout()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    if (userId != null) {
                        // The topic name is "user_" followed by the id, so an id of 42 gives
                        // "user_42"; it is skipped when no id is stored.
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("user_" + userId);
                    }
                    // The local token is cleared only after the backend logout succeeds; on
                    // failure the device stays signed in.
                    SharedPrefs.clearUserToken();
                    FragmentUtils.changeFragment(getActivity(), R.id.content_frame, ProfileFragment.newInstance(false), false);
                }, this::showError));
    }

    private void showError(Throwable e) {
        // Same handling as the other profile screens: the server's field error, or a generic
        // message when none was parsed.
        FieldError error = ErrorResponseParser.getErrors(e);
        DialogUtils.showAlertDialog(getContext(), error.isEmpty() ? getString(R.string.smth_goes_wrong) : error.getMessage());
    }
}
