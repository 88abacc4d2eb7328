/*
 * Checks that the Firebase messaging token reaches the backend's device_tokens array when a
 * connectivity broadcast finds the network connected and a token is waiting, that no later
 * broadcast sends it again, and that a new token is sent at once. MainActivity is set up first.
 * Each broadcast is delivered by idling the main looper after the shadow connectivity state has
 * been set. SharedPrefs.isSent is the flag the waits use to tell that the send has completed.
 */
package com.alvetor.arsenal.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.services.MessagingService;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.backend.Backend;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(AppTestRunner.class)
public class NetworkChangeReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theMessagingServicesTokenGoesToTheBackendOnceWhenTheNetworkIsUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        JsonArray tokens = Backend.start().data().array("device_tokens");
        // No token yet: nothing to send.
        setConnected(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, tokens.size());

        // Disconnected while the token arrives, so the next broadcast must hold it back.
        setConnected(false);
        // The service that the manifest declares for Firebase's messages gets the token.
        ResolveInfo declared = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // Resolving the MESSAGING_EVENT intent proves the manifest routes Firebase messages to
        // MessagingService, whose onNewToken is called next.
        assertEquals(MessagingService.class.getName(), declared.serviceInfo.name);
        FirebaseMessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onNewToken("device-1");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Still 0: with no network the token is kept and not sent.
        assertEquals(0, tokens.size());

        setConnected(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Now connected, the broadcast sends the stored token, and isSent turns true once that
        // send is done.
        Ui.waitFor(SharedPrefs::isSent);
        assertEquals(1, tokens.size());
        assertEquals("device-1", tokens.get(0).getAsString());

        // Another broadcast after the token is sent adds nothing, so there is still one entry.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, tokens.size());
        assertTrue(SharedPrefs.isSent());

        // A new token goes at once.
        service.onNewToken("device-2");
        // While connected, onNewToken sends the token without any broadcast, so the array grows to
        // 2.
        Ui.waitFor(() -> tokens.size() == 2);
        assertEquals("device-2", tokens.get(1).getAsString());
    }

    /**
     * Only the State argument follows the flag; the detailed state, wifi type and availability are
     * the same either way.
     */
    private void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
    }
}
