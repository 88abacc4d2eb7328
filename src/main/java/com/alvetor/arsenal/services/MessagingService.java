package com.alvetor.arsenal.services;

import com.alvetor.arsenal.receivers.NetworkChangeReceiver;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Firebase Cloud Messaging's service of the app: it keeps the device's push token, which
 * NetworkChangeReceiver uploads while the network is up.
 */
public class MessagingService extends FirebaseMessagingService {

    /** A new token is stored as not sent yet, and sent now if the network is up. */
    @Override
    public void onNewToken(String token) {
        SharedPrefs.setToken(token);
        new NetworkChangeReceiver().onReceive(this, null);
    }
}
