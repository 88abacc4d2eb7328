/*
 * Tests the conversation screen: sending text, photos and picked map places, what the screen does
 * when the server refuses a request, and the menu actions that clear, leave and delete a chat.
 * Each test reaches the screen through ChatScreens, drives it with clicks and activity results,
 * and checks both the views and the backend data. The private helpers type and send text, check a
 * failed request, tap the map, confirm a menu action and read one membership of channel 2.
 */
package com.alvetor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.backend.Backend;
import com.alvetor.chat.view.activity.map.MapsActivity;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class MessagesTest {

    /**
     * The text is set before the click because sending takes whatever the field holds at that
     * moment.
     */
    private static void send(Activity conversation, String text) {
        ((EditText) conversation.findViewById(R.id.etMessage)).setText(text);
        ChatScreens.click(conversation, R.id.btSend);
    }

    @Test
    public void aGroupShowsItsMessagesAndMembersAndTakesText() {
        Activity conversation = ChatScreens.conversation("Matchday crew");
        ChatScreens.text(conversation, "Pub at one?");
        ChatScreens.text(conversation, "See you there");
        assertEquals("Matchday crew", conversation.getTitle().toString());
        // The group's members are shown as one comma-separated line.
        ChatScreens.text(conversation, "Sam Fletcher, Alex Reid, Jo Marsh");

        // One letter is too short to send.
        send(conversation, "a");
        // The channel data still holds 5 messages, the text stays in the input and no progress
        // shows, so nothing was sent.
        assertEquals(5, ChatScreens.chat().getAsJsonArray("messages").size());
        assertEquals("a", ((EditText) conversation.findViewById(R.id.etMessage)).getText().toString());
        assertEquals(View.GONE, conversation.findViewById(R.id.progressBar).getVisibility());

        send(conversation, "Up the Reds");
        ChatScreens.text(conversation, "Up the Reds");
        JsonObject sent = ChatScreens.last("messages");
        assertEquals("Up the Reds", sent.get("text").getAsString());
        // User 1, the signed-in account, is stored as sender, and the input is cleared after
        // sending.
        assertEquals(1, sent.get("user").getAsInt());
        assertEquals("", ((EditText) conversation.findViewById(R.id.etMessage)).getText().toString());
    }

    @Test
    public void sendsAPhotoAndAPickedPlaceThatOpensOnTheMap() {
        Activity conversation = ChatScreens.conversation("Alex Reid");
        ChatScreens.text(conversation, "Got two in the Kop");
        ((EditText) conversation.findViewById(R.id.etMessage)).setText("Our seats");
        ChatScreens.click(conversation, R.id.btPhoto);
        ChatScreens.answer(conversation, Activity.RESULT_OK, new Intent().setData(ChatScreens.image()));
        ChatScreens.text(conversation, "Our seats");
        JsonObject photo = ChatScreens.last("messages");
        assertEquals("photo", photo.get("type").getAsString());
        // The photo message points to an attachment record by id, and that record holds the image.
        assertTrue(ChatScreens.byId("attachments", photo.get("attachment").getAsInt()).has("image"));

        // The map starts at the phone's last known place; a tap there picks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) conversation.getSystemService(Context.LOCATION_SERVICE);
        Location anfield = new Location(LocationManager.GPS_PROVIDER);
        anfield.setLatitude(53.4308);
        anfield.setLongitude(-2.9608);
        anfield.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, anfield);
        ChatScreens.click(conversation, R.id.btLocation);
        // The map is built from the intent the conversation started for a result, since
        // Robolectric only records such intents.
        Intent pick = shadowOf(conversation).peekNextStartedActivityForResult().intent;
        FragmentActivity map = Robolectric.buildActivity(MapsActivity.class, pick).setup().get();
        Ui.waitFor(() -> true);
        View mapView = map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // Tapping the middle of the map view picks the place it starts centred on.
        tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f);
        ((EditText) map.findViewById(R.id.etMessageText)).setText("Meet here");
        ChatScreens.click(map, R.id.vSendImage);
        // The map's result code and intent are handed back to the conversation as its result.
        ChatScreens.answer(conversation, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        ChatScreens.text(conversation, "Meet here");
        JsonObject place = ChatScreens.byId("attachments", ChatScreens.last("messages").get("attachment").getAsInt());
        // The 0.001 tolerance allows the picked point to fall slightly off the start coordinates.
        assertEquals(53.4308, place.get("latitude").getAsDouble(), 0.001);
        assertEquals(-2.9608, place.get("longitude").getAsDouble(), 0.001);

        // The location message shows its coordinates to five decimals; tapping it opens the map in
        // view mode.
        ChatScreens.text(conversation, "Location: 53.43080, -2.96080").performClick();
        Intent view = shadowOf(conversation).getNextStartedActivity();
        assertEquals(MapsActivity.MODE_VIEW_LOCATION, view.getStringExtra(MapsActivity.MODE));
        FragmentActivity shown = Robolectric.buildActivity(MapsActivity.class, view).setup().get();
        // The shown map's content description carries the marker title checked here.
        Ui.waitFor(() -> "Marker in Sydney".contentEquals(String.valueOf(
                shown.getSupportFragmentManager().findFragmentById(R.id.map).getView().getContentDescription())));
        // In view mode the send panel is hidden.
        assertEquals(View.GONE, shown.findViewById(R.id.layMsgSendPanel).getVisibility());
    }

    @Test
    public void whatFailsOnceTheServerEndedTheSessionIsSaid() {
        ChatScreens.signIn("fan", "reds1878");
        Activity chats = ChatScreens.openChats();
        ChatScreens.tapRow(chats, "Alex Reid");
        // Adding an empty sessions object to the account makes later requests fail with the
        // sign-in message; it comes after the tap, so the list itself loaded.
        Backend.start().data().object("account").add("sessions", new JsonObject());
        Activity conversation = ChatScreens.next(chats);
        failed(conversation);

        send(conversation, "Up the Reds");
        failed(conversation);
        // A failed send keeps the text for another try.
        assertEquals("Up the Reds", ((EditText) conversation.findViewById(R.id.etMessage)).getText().toString());
        ChatScreens.click(conversation, R.id.btPhoto);
        ChatScreens.answer(conversation, Activity.RESULT_OK, new Intent().setData(ChatScreens.image()));
        failed(conversation);
        ChatScreens.click(conversation, R.id.btLocation);
        // The location result is answered with a lat_lng extra directly, without building the map.
        ChatScreens.answer(conversation, Activity.RESULT_OK, new Intent().putExtra("lat_lng", new LatLng(53.43, -2.96)));
        failed(conversation);
    }

    // The progress bar has gone and the server's message is shown.
    private static void failed(Activity conversation) {
        // Resetting after each check means the next wait only matches a new toast.
        Ui.waitFor(() -> "Please sign in again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, conversation.findViewById(R.id.progressBar).getVisibility());
        ShadowToast.reset();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void confirm(Activity activity, int item) {
        // Each menu action first asks for confirmation in an alert, which accept confirms.
        shadowOf(activity).clickMenuItem(item);
        ChatScreens.accept();
    }

    @Test
    public void clearsTheHistoryLeavesAndDeletesTheChat() {
        Activity conversation = ChatScreens.conversation("Matchday crew");
        ChatScreens.text(conversation, "See you there");
        confirm(conversation, R.id.action_clear);
        Ui.waitFor(() -> ((RecyclerView) conversation.findViewById(R.id.rvMessages)).getAdapter().getItemCount() == 0);
        // Clearing records in the member's entry how many messages were cleared: all 5 of the
        // channel.
        Ui.waitFor(() -> member(1).get("cleared").getAsInt() == 5);

        confirm(conversation, R.id.action_leave);
        // After leaving, the send panel gives way to a blocked notice.
        assertEquals(View.VISIBLE, conversation.findViewById(R.id.tvBlocked).getVisibility());
        assertEquals(View.GONE, conversation.findViewById(R.id.layMsgSendPanel).getVisibility());
        Ui.waitFor(() -> "left".equals(ChatScreens.status(2, 1)));

        confirm(conversation, R.id.action_delete);
        // Deleting closes the conversation at once.
        assertTrue(conversation.isFinishing());
        Ui.waitFor(() -> "deleted".equals(ChatScreens.status(2, 1)));
    }

    private static JsonObject member(int user) {
        // Returns the given user's membership of channel 2, or null if they are not a member.
        for (var m : ChatScreens.byId("channels", 2).getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("user").getAsInt() == user) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }
}
