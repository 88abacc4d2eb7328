/*
 * Launches the app's main activity against the test backend and checks the in-play home screen. It
 * covers the match header, the preview dialog, predictions, the basketball and NFL fixtures with
 * their date paging, the news widget and featured products, and a league with no match this week.
 * Tests poll the UI with Ui.waitFor. Several tests edit the backend's data through
 * Backend.start().data() before launching or clicking. Two tests change the default time zone or
 * MainActivity.LEAGUE_ID, and reset puts both back after every test.
 */
package com.alvetor.androidhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.fragments.news.NewsFragment;
import com.alvetor.arsenal.fragments.store.ProductDetailFragment;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.backend.Backend;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.TimeZone;

/**
 * The in-play home as the launch shows it, for the app's league (the Premier League): its match
 * of the day (Liverpool v Everton, live) with preview and prediction, the other sports' fixtures,
 * and the app's parts in their holders.
 */
@RunWith(AppTestRunner.class)
public class HomeTest {

    /**
     * Read when JUnit builds the test instance, before any test body changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void reset() {
        // Both are process-wide statics, so a zone or league set by one test would otherwise carry
        // into the next.
        TimeZone.setDefault(zone);
        MainActivity.LEAGUE_ID = null;
    }

    @Test
    public void theHeaderShowsTheMatchOfTheDayWithEachSidesGoals() {
        View header = Ui.launch().findViewById(R.id.matchMainHeader);
        // The header fills in asynchronously, so the test waits for its last goal line before
        // comparing the whole list.
        Ui.waitFor(() -> Ui.texts(header).contains("51' Calvert-Lewin"));
        // The expected date is today's, so the backend's match of the day is dated to the run day.
        assertEquals(List.of("Liverpool", "2 - 1", "Live", LocalDate.now().toString(), "Everton", "Anfield",
                "9' Salah", "78' Nunez", "51' Calvert-Lewin", "Match preview"), Ui.texts(header));
    }

    @Test
    public void thePreviewShowsAfterItsLoadingAndAVanishedMatchOnlyEndsTheLoading() {
        // One hour ahead of UTC, so the kick-off time in the preview is shifted by an hour.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
        MainActivity home = Ui.launch();
        View button = home.findViewById(R.id.matchPreviewBtn);
        TextView label = home.findViewById(R.id.matchPreviewLabel);
        // The click listener is only attached once the match has loaded, so clicking earlier would
        // do nothing.
        Ui.waitFor(button::hasOnClickListeners);
        // The backend answers once the test lets go of it.
        synchronized (Backend.start()) {
            button.performClick();
            // Runs the main looper so the label change posted by the click is applied while the
            // backend is still held.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Loading preview…", label.getText().toString());
        }
        // Leaving the synchronized block lets the backend answer, and the preview then opens as an
        // alert.
        Ui.waitFor(() -> Ui.alertMessage() != null);
        String preview = Ui.alertMessage();
        // Kick-off 11:30 UTC, here 12:30.
        assertTrue(preview, preview.startsWith("Premier League\nLiverpool v Everton\nAnfield\nKick-off ") && preview.endsWith(", 12:30"));
        // Once the preview is shown, the label goes back from its loading text.
        assertEquals("Match preview", label.getText().toString());

        // Closed so that the final null check only sees an alert opened by the second click.
        ShadowDialog.getLatestDialog().dismiss();
        // Match 101 leaves the server.
        Backend.start().data().object("matches").getAsJsonArray("matches").remove(1);
        button.performClick();
        // The button being enabled again with its normal label is the sign that the second request
        // ended.
        Ui.waitFor(() -> "Match preview".contentEquals(label.getText()) && button.isEnabled());
        assertNull(Ui.alertMessage());
    }

    @Test
    public void aPredictionPostedShowsTheSharesAndAFinishedMatchTakesNone() {
        MainActivity home = Ui.launch();
        // The prediction button is added only after the match loads.
        Ui.waitFor(() -> home.findViewById(R.id.famPredictAway) != null);
        home.findViewById(R.id.famPredictAway).performClick();
        TextView shares = home.findViewById(R.id.famPredictionShares);
        Ui.waitFor(() -> shares.length() > 0);
        // 30, 10 and now 11 votes of 51.
        assertEquals("Home 59% · Draw 20% · Away 22% of 51 votes", shares.getText().toString());

        // Match 101 ends.
        Backend.start().data().object("matches").getAsJsonArray("matches").get(1).getAsJsonObject().addProperty("state", 1);
        // A fresh launch reads the edited match state from the backend.
        MainActivity finished = Ui.launch();
        TextView status = finished.findViewById(R.id.matchTimeOrStatus);
        Ui.waitFor(() -> "Finished".contentEquals(status.getText()));
        // A finished match shows no prediction buttons.
        assertNull(finished.findViewById(R.id.famPredictAway));
    }

    @Test
    public void theBasketballAndNflFixturesFollowTheDate() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
        for (String sport : new String[]{"basketball", "nfl"}) {
            // Sets the second fixture of each sport to 12:30:00 UTC.
            Backend.start().data().object("sports").getAsJsonArray(sport).get(1).getAsJsonObject().addProperty("time", "12:30:00");
        }
        MainActivity home = Ui.launch();
        RecyclerView basketball = home.findViewById(R.id.famBasketballFixtures);
        RecyclerView nfl = home.findViewById(R.id.famNflFixtures);
        // Today has two basketball fixtures and one NFL fixture.
        Ui.waitFor(() -> basketball.getChildCount() == 2 && nfl.getChildCount() == 1);
        // 12:30 UTC is 13:30 here, on a 24-hour clock.
        assertEquals(List.of("Lakers", "13:30", "Celtics", "Pre-Game", "Crypto.com Arena"), Ui.texts(basketball.getChildAt(0)));
        assertEquals(List.of("Packers", "13:30", "Bears", "Not Started", "Lambeau Field"), Ui.texts(nfl.getChildAt(0)));

        home.findViewById(R.id.famFixturesNext).performClick();
        Ui.waitFor(() -> Ui.find(basketball, "Knicks") != null && Ui.find(nfl, "Cowboys") != null);
        // Tomorrow has one basketball fixture.
        assertEquals(1, basketball.getChildCount());
        assertEquals(LocalDate.now().plusDays(1).toString(), ((TextView) home.findViewById(R.id.famFixturesDate)).getText().toString());

        home.findViewById(R.id.famFixturesPrevious).performClick();
        // Lets the first click's work run before the second click, which moves from today to
        // yesterday.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.famFixturesPrevious).performClick();
        Ui.waitFor(() -> Ui.find(basketball, "Bulls") != null && Ui.find(nfl, "Chiefs") != null);
        // Finished games show their score where an upcoming game shows its time.
        assertEquals(List.of("Bulls", "101 - 99", "Heat", "Finished", "United Center"), Ui.texts(basketball.getChildAt(0)));
        assertEquals(List.of("Chiefs", "27 - 20", "Ravens", "Finished", "Arrowhead Stadium"), Ui.texts(nfl.getChildAt(0)));
    }

    @Test
    public void theNewsWidgetLeadsToNewsAndAFeaturedProductToItsPage() {
        MainActivity home = Ui.launch();
        View news = home.findViewById(R.id.newsFragmentHolder);
        Ui.waitFor(() -> Ui.find(news, "Premier League") != null);
        assertEquals(List.of("News", "Match preview: the leaders come to town", "Kop Times"), Ui.texts(news).subList(0, 3));
        ((View) Ui.find(news, "More news").getParent()).performClick();
        Ui.waitFor(() -> FragmentUtils.getCurrent(home) instanceof NewsFragment);
        assertEquals("News", home.getTitle().toString());

        // A new launch is needed because the first activity has navigated to the news screen.
        MainActivity again = Ui.launch();
        ViewPager featured = again.findViewById(R.id.viewpager);
        Ui.waitFor(() -> featured.getChildCount() > 0);
        String product = Ui.texts(featured.getChildAt(0)).get(0);
        featured.getChildAt(0).performClick();
        // The fragment's view is null until it is created, so the test waits for both.
        Ui.waitFor(() -> FragmentUtils.getCurrent(again) instanceof ProductDetailFragment && FragmentUtils.getCurrent(again).getView() != null);
        assertTrue(Ui.texts(FragmentUtils.getCurrent(again).getView()).contains(product));
    }

    @Test
    public void aLeagueWithoutAMatchThisWeekShowsNoHeaderAndTheOtherParts() {
        // The FA Cup played yesterday, and plays no more this week.
        MainActivity.LEAGUE_ID = 3;
        MainActivity home = Ui.launch();
        // A filled gossip list shows that the home has loaded.
        Ui.waitFor(() -> ((RecyclerView) home.findViewById(R.id.rvGossips)).getChildCount() > 0);
        // An absent header cannot be waited for, so the test lets two seconds pass for the match
        // search to finish before checking that it stayed hidden.
        long searched = System.currentTimeMillis() + 2000;
        Ui.waitFor(() -> System.currentTimeMillis() > searched);
        assertEquals(View.GONE, home.findViewById(R.id.matchMainHeader).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fah_lineup_fragment).getVisibility());
        assertNull(home.findViewById(R.id.famPredictAway));
    }
}
