/*
 * Checks the application object under Robolectric: what onCreate sets up and onTerminate releases,
 * the home refresh broadcast sent when MainActivity starts again after a stop, and the build
 * flavour.
 */
package com.alvetor.arsenal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.db.factory.HelperFactory;
import com.alvetor.arsenal.utils.ProductFlavor;
import com.alvetor.testing.AppTestRunner;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(AppTestRunner.class)
public class AppTest {

    @Test
    public void onCreateSetsUpTheApp() {
        // The application Robolectric created must be the same instance that the App.get and
        // App.getContext statics return.
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(app, App.get());
        assertEquals(app, App.getContext());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("default1"));
        assertNotNull(notifications.getNotificationChannel("recommend1"));
        assertTrue(FacebookSdk.isInitialized());
        assertEquals(1, FirebaseApp.getApps(app).size());
        assertNotNull(HelperFactory.getHelper());
        assertTrue(HelperFactory.getHelper().getWritableDatabase().isOpen());

        // Terminating releases the database helper, which leaves HelperFactory without one.
        app.onTerminate();
        assertNull(HelperFactory.getHelper());
    }

    @Test
    public void refreshIsBroadcastOnceOnTheFirstStartAfterAStop() {
        // setup takes the activity through create, start and resume, and this first start sends no
        // refresh.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, refreshes());

        first.pause().stop();
        first.start();
        // The broadcast count is cumulative over the test, so 1 means exactly the restart after
        // the stop sent one.
        assertEquals(1, refreshes());
        // Pausing and resuming without a stop sends nothing more, so the total stays at 1.
        first.resume().pause();
        first.resume();
        assertEquals(1, refreshes());
    }

    @Test
    public void theFlavourIsUnitedReds() {
        App app = App.get();
        assertEquals(ProductFlavor.UnitedReds, app.getCurrentFlavor());
        assertEquals("UnitedReds", App.getCurrentCollectionName());
        assertTrue(app.isFlavoursWithPlayers());
    }

    /**
     * Counts every broadcast sent in this test whose action is the home refresh action; other
     * broadcasts are ignored.
     */
    private static long refreshes() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.stream().filter(i -> "com.alvetor.refresh.home".equals(i.getAction())).collect(Collectors.counting());
    }
}
