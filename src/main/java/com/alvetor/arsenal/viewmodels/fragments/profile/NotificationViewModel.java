package com.alvetor.arsenal.viewmodels.fragments.profile;

import android.content.Context;
import android.text.TextUtils;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Base of the settings whose changes also follow an FCM topic.
 */
public abstract class NotificationViewModel extends BaseViewModel {

    public NotificationViewModel(Context context) {
        super(context);
    }

    /**
     * The FCM topic of the selected setting; empty for none.
     */
    public abstract String getTopic();

    /**
     * Subscribes the device to the topic when notifications are on, unsubscribes it when off.
     */
    public void updateTopic(boolean on) {
        String topic = getTopic();
        if (!TextUtils.isEmpty(topic)) {
            if (on) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            }
        }
    }

    /**
     * Runs the request when the network is up; otherwise tells the user to check it.
     */
    protected void doWithNetwork(Runnable request) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            request.run();
        } else {
            DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
        }
    }
}
