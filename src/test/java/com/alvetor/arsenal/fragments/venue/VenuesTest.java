/*
 * Opens the venue screen, VenueFragment run as an activity, either from the intent the drawer
 * entry starts or with the intent a match's venue sends. loaded() then waits until its business
 * list has rows or is known to be empty. Tests act on three parts of the screen: the category
 * carousel through clickText, the map through panAndTapMiddle and tap (its markers read from the
 * map view's content description), and the business list, whose rows rowButton scrolls to one at a
 * time. Results are read from started intents, the latest dialog and toasts. Offline is staged by
 * clearing the active network of the ConnectivityManager shadow.
 */
package com.alvetor.arsenal.fragments.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The venues: the screen around the club's ground (from the drawer) or a match venue, the list's
 * markers on the map and their info panel, the list's actions, and a venue's details, against the
 * backend stand-in's Yelp and Google data.
 */
@RunWith(AppTestRunner.class)
public class VenuesTest {

    @Test
    public void drawerShowsTheCarouselCategoriesAroundTheGroundAndACategoryScrollsToItsNearestBusiness() {
        VenueFragment venues = openFromDrawer();
        List<String> texts = Ui.texts(venues.getWindow().getDecorView());
        // The carousel offers these three categories.
        assertTrue(texts.containsAll(List.of("Pubs", "Restaurants", "Hotels")));
        // Nearest first; the coffee shop (food) is not a carousel category.
        assertEquals("Trafford Stadium Hotel", firstRowName(venues));
        // Nine businesses in the list.
        assertEquals(9, list(venues).getAdapter().getItemCount());
        assertFalse(texts.contains("Warwick Road Coffee"));

        // Picking a category scrolls the list so its nearest business comes first.
        clickText(venues, "Restaurants");
        Ui.waitFor(() -> "Red Devil Grill".equals(firstRowName(venues)));
        clickText(venues, "Pubs");
        Ui.waitFor(() -> "Busby's Sports Bar".equals(firstRowName(venues)));
    }

    @Test
    public void matchVenueShowsItsOwnBusinessesOrTellsWhenItCannotBeFound() {
        VenueFragment anfield = openForMatch("Anfield, L4 0TH");
        // A match venue lists only the businesses around its own address, one here.
        assertEquals("The Kop Tavern", firstRowName(anfield));
        assertEquals(1, list(anfield).getAdapter().getItemCount());

        VenueFragment empty = openForMatch("Emirates Stadium, N7 7AJ");
        // An address with no businesses shows the noVenues view and an empty adapter.
        Ui.waitFor(() -> empty.findViewById(R.id.noVenues).getVisibility() == View.VISIBLE);
        assertEquals(0, list(empty).getAdapter().getItemCount());

        // An address that the search cannot place.
        Robolectric.buildActivity(VenueFragment.class, matchIntent("Nowhere Park, ZZ9 9ZZ")).setup();
        // Built without loaded(), since no list is expected; the test only waits for a dialog.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Something went wrong", dialogMessage());
    }

    @Test
    public void markersShowTheBusinessesAndATapOpensTheirPanelAndScrollsToTheirCategory() {
        VenueFragment venues = openFromDrawer();
        View map = mapFragment(venues).getView();
        // Waiting for one business name in the description means the markers have been placed.
        Ui.waitFor(() -> String.valueOf(map.getContentDescription()).contains("The Trafford Arms"));
        String markers = map.getContentDescription().toString();
        // The description begins with "Venues, " and names the carousel businesses, but not the
        // coffee shop, which gets no marker.
        assertTrue(markers, markers.startsWith("Venues, ") && markers.contains("Red Devil Grill")
                && markers.contains("Trafford Stadium Hotel") && !markers.contains("Warwick Road Coffee"));

        // The Trafford Arms, a pub: its panel, and the list goes to the first of the nightlife.
        panAndTapMiddle(venues, new LatLng(53.4648, -2.2879));
        View info = venues.findViewById(R.id.mapInfo);
        // The pub's marker opens the info panel and scrolls the list to Busby's Sports Bar, the
        // first of the nightlife.
        Ui.waitFor(() -> info.getVisibility() == View.VISIBLE && "Busby's Sports Bar".equals(firstRowName(venues)));
        // The panel shows name, rating and address.
        assertTrue(Ui.texts(info).containsAll(List.of("The Trafford Arms", "★ 4", "12 Chester Rd, Manchester, GB, M16 0GW")));
        venues.findViewById(R.id.infoWebsite).performClick();
        // The panel's website button opens the business's Yelp page.
        assertEquals("https://www.yelp.co.uk/biz/the-trafford-arms-manchester", shadowOf(venues).getNextStartedActivity().getDataString());
        venues.findViewById(R.id.infoCall).performClick();
        // The panel's call button starts an intent with the number as listed, not the
        // international form the row's button uses.
        assertEquals("tel:0161 555 0101", shadowOf(venues).getNextStartedActivity().getDataString());

        // A tap beside the markers shuts the panel; offline, a marker says so and opens nothing.
        tap(map, 0, 0);
        // The tap at the corner, away from any marker, hides the panel.
        Ui.waitFor(() -> info.getVisibility() == View.GONE);
        ConnectivityManager connectivity = (ConnectivityManager) venues.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        panAndTapMiddle(venues, new LatLng(53.4668, -2.2902));
        // A second marker tapped offline brings the connection dialog instead of the panel.
        assertEquals("Check your internet connection", dialogMessage());
        assertEquals(View.GONE, info.getVisibility());
    }

    @Test
    public void callAsksThenDialsAndSaysWhenThereIsNoNumber() {
        // CALL_PHONE is granted up front, so the call starts without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        VenueFragment venues = openFromDrawer();
        rowButton(venues, "The Trafford Arms", R.id.venueCall).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The call button first asks, with the number in international form as the message.
        assertEquals("+441615550101", dialogMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming starts the call; the intent is awaited rather than expected at once.
        Ui.waitFor(() -> shadowOf(venues).peekNextStartedActivity() != null);
        Intent call = shadowOf(venues).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+441615550101", call.getDataString());

        rowButton(venues, "Stretford Chippy", R.id.venueCall).performClick();
        // A business without a phone number gives a toast.
        assertEquals("Phone does not exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void websiteIsFoundThroughGeocodeAndPlacesOrSaidToBeMissing() {
        VenueFragment venues = openFromDrawer();
        // The row's website is looked up through geocoding and Places, so the started intent is
        // awaited.
        rowButton(venues, "The Trafford Arms", R.id.venueWebsite).performClick();
        Ui.waitFor(() -> shadowOf(venues).peekNextStartedActivity() != null);
        Intent site = shadowOf(venues).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://trafford-arms.example.com/", site.getDataString());

        rowButton(venues, "The Bridgewater Tap", R.id.venueWebsite).performClick();
        Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // When no site is found, a toast says so.
        assertEquals("The venue's website was not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void directionsOpenTheMapsRouteToTheBusiness() {
        VenueFragment venues = openFromDrawer();
        rowButton(venues, "The Trafford Arms", R.id.venueDirections).performClick();
        Intent route = shadowOf(venues).getNextStartedActivity();
        // Directions go to the Google Maps app by package.
        assertEquals("com.google.android.apps.maps", route.getComponent().getPackageName());
        // Any origin is accepted.
        assertTrue(route.getDataString(), route.getDataString().startsWith("https://www.google.com/maps/dir/?api=1&origin="));
        // The destination is name, street, town, postcode and country, spaces as '+', with
        // bicycling as the travel mode.
        assertTrue(route.getDataString(), route.getDataString().endsWith(
                "&destination=The+Trafford+Arms,12+Chester+Rd,Manchester,M16+0GW,GB&travelmode=bicycling"));

        // An '&' stays in the name.
        rowButton(venues, "Quayside Bed & Breakfast", R.id.venueDirections).performClick();
        // The '&' is encoded as %26, so it does not split the query.
        assertTrue(shadowOf(venues).getNextStartedActivity().getDataString().endsWith(
                "&destination=Quayside+Bed+%26+Breakfast,14+Kings+Rd,Stretford,M32+8QW,GB&travelmode=bicycling"));
    }

    @Test
    public void detailsShowTheBusinessAndItsReviewsWithWebsiteCallAndBack() {
        VenueFragment venues = openFromDrawer();
        rowButton(venues, "The Trafford Arms", R.id.venueDetails).performClick();
        // Waits for a reviewer's name, which appears with the reviews.
        Ui.waitFor(() -> Ui.texts(venues.getWindow().getDecorView()).contains("Sam K."));
        List<String> texts = Ui.texts(venues.getWindow().getDecorView());
        // Rating with review count, category, address with distance in miles, phone, and a
        // review's date and text.
        assertTrue(texts.toString(), texts.containsAll(List.of("The Trafford Arms", "★ 4 · 3 reviews", "Pubs",
                "12 Chester Rd, Manchester, GB, M16 0GW • 0.18 mi", "0161 555 0101",
                "12/03/2023", "Good ale, big screens, ten minutes from the ground.")));
        // The details take the place of the map, the carousel and the list.
        assertFalse(texts.contains("Restaurants") || texts.contains("Trafford Stadium Hotel"));

        venues.findViewById(R.id.detailsWebsite).performClick();
        // The details' website button opens the same page as the map panel's.
        assertEquals("https://www.yelp.co.uk/biz/the-trafford-arms-manchester", shadowOf(venues).getNextStartedActivity().getDataString());
        venues.findViewById(R.id.detailsCall).performClick();
        Intent dial = shadowOf(venues).getNextStartedActivity();
        // Details dial rather than call, so nothing is asked and no permission is needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The scheme-specific part is the number without "tel:".
        assertEquals("0161 555 0101", dial.getData().getSchemeSpecificPart());

        // The back button leaves the details; the wait is for the list to be shown again.
        venues.findViewById(R.id.back).performClick();
        Ui.waitFor(() -> list(venues) != null && list(venues).getAdapter() != null);
        assertTrue(Ui.texts(venues.getWindow().getDecorView()).contains("Restaurants"));
    }

    @Test
    public void detailsWithoutReviewsOrOfflineSayWhy() {
        VenueFragment venues = openFromDrawer();
        rowButton(venues, "Busby's Sports Bar", R.id.venueDetails).performClick();
        // The noReviews view exists only once the details are shown, hence the null check.
        Ui.waitFor(() -> venues.findViewById(R.id.noReviews) != null
                && venues.findViewById(R.id.noReviews).getVisibility() == View.VISIBLE);
        assertTrue(Ui.texts(venues.getWindow().getDecorView()).containsAll(List.of("Busby's Sports Bar", "No reviews yet")));

        // The activity's own back also leaves the details.
        venues.onBackPressed();
        Ui.waitFor(() -> list(venues) != null && list(venues).getAdapter() != null);
        ConnectivityManager connectivity = (ConnectivityManager) venues.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        rowButton(venues, "The Trafford Arms", R.id.venueDetails).performClick();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Details asked for offline give the connection dialog.
        assertEquals("Check your internet connection", dialogMessage());
    }

    // The drawer's Venues entry, as a tap on it, then the screen it starts.
    private static VenueFragment openFromDrawer() {
        // Ui.drawer opens MainActivity and taps the entry, which starts another activity; that
        // intent is captured and used to build VenueFragment.
        MainActivity main = Ui.drawer(R.id.nav_venues);
        Intent started = shadowOf(main).getNextStartedActivity();
        // setup() carries the activity through create, start and resume before loaded() waits.
        return loaded(Robolectric.buildActivity(VenueFragment.class, started).setup().get());
    }

    // As a match row starts it.
    private static VenueFragment openForMatch(String address) {
        return loaded(Robolectric.buildActivity(VenueFragment.class, matchIntent(address)).setup().get());
    }

    private static Intent matchIntent(String address) {
        // An explicit component with the venue action and the address as extra.
        return new Intent(RuntimeEnvironment.getApplication(), VenueFragment.class)
                .setAction("com.almet.arsenal.fragments.venue.ACTION_LOCATION")
                .putExtra("VENUE_ADDRESS", address);
    }

    private static VenueFragment loaded(VenueFragment venues) {
        // First the adapter must exist, since the next wait reads its item count.
        Ui.waitFor(() -> list(venues).getAdapter() != null);
        // An empty adapter never lays out rows, so an item count of 0 also ends the wait.
        Ui.waitFor(() -> list(venues).getChildCount() > 0 || list(venues).getAdapter().getItemCount() == 0);
        return venues;
    }

    private static RecyclerView list(VenueFragment venues) {
        return venues.findViewById(R.id.rvVenues);
    }

    private static String firstRowName(VenueFragment venues) {
        LinearLayoutManager layout = (LinearLayoutManager) list(venues).getLayoutManager();
        View row = layout.findViewByPosition(layout.findFirstVisibleItemPosition());
        // Null when the first visible position has no view yet, for example right after a scroll.
        return row == null ? null : ((TextView) row.findViewById(R.id.venueName)).getText().toString();
    }

    // Scrolls the list to the business's row and returns one of its buttons.
    private static Button rowButton(VenueFragment venues, String name, int button) {
        RecyclerView rv = list(venues);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            Ui.waitFor(() -> firstRowName(venues) != null);
            if (name.equals(firstRowName(venues))) {
                return rv.getLayoutManager().findViewByPosition(i).findViewById(button);
            }
        }
        // No position held the name, so the test fails.
        throw new AssertionError("no row " + name);
    }

    private static void clickText(VenueFragment venues, String text) {
        RecyclerView carousel = venues.findViewById(R.id.rvCategories);
        // Only carousel items currently laid out are searched.
        for (int i = 0; i < carousel.getChildCount(); i++) {
            View item = carousel.getChildAt(i);
            if (text.equals(((TextView) item.findViewById(R.id.vanueCategoryName)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no category " + text);
    }

    private static SupportMapFragment mapFragment(VenueFragment venues) {
        return (SupportMapFragment) venues.getSupportFragmentManager().findFragmentById(R.id.map);
    }

    // Moves the map onto a place, as a user's pan would, and taps the map's middle.
    private static void panAndTapMiddle(VenueFragment venues, LatLng place) {
        // getMapAsync's callback runs on the main thread; idling the main looper runs it, so the
        // camera has moved before the tap.
        mapFragment(venues).getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 14)));
        shadowOf(Looper.getMainLooper()).idle();
        View map = mapFragment(venues).getView();
        // The place now sits at the map's middle, so a marker there takes the tap.
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down, then up 50 ms later at the same point: a tap without movement.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing dialog fails here rather than as a null pointer below.
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
