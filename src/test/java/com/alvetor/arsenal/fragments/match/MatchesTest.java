/*
 * Exercises the day's match list, opened from MainActivity's drawer, against the match data in
 * Backend, which tests read or change through match() and Backend.start(). Bells are set through
 * setAlerts(), which opens a row's dialog, toggles positions and saves. A guest's choices are
 * checked in the local notification table, and a signed-in user's in Backend's notifications. Two
 * tests swap RxJava's computation scheduler for a TestScheduler so polling runs only when the test
 * advances it. today() undoes that hook together with the date, default time zone and
 * uncaught-exception handler the tests change.
 */
package com.alvetor.arsenal.fragments.match;

import static com.alvetor.arsenal.fragments.match.MatchScreens.alert;
import static com.alvetor.arsenal.fragments.match.MatchScreens.bell;
import static com.alvetor.arsenal.fragments.match.MatchScreens.bellIcon;
import static com.alvetor.arsenal.fragments.match.MatchScreens.match;
import static com.alvetor.arsenal.fragments.match.MatchScreens.open;
import static com.alvetor.arsenal.fragments.match.MatchScreens.setAlerts;
import static com.alvetor.arsenal.fragments.match.MatchScreens.signIn;
import static com.alvetor.arsenal.fragments.match.MatchScreens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.db.factory.HelperFactory;
import com.alvetor.arsenal.fragments.base.BaseTopCalendarFragment;
import com.alvetor.arsenal.fragments.news.GossipFragment;
import com.alvetor.arsenal.fragments.venue.VenueFragment;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.backend.Backend;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The matches of a day: leagues in order with their matches, the days around, the bells of a
 * guest (local table) and of a signed-in user (server), a match's centre, the venue, and the
 * polling of today.
 */
@RunWith(AppTestRunner.class)
public class MatchesTest {

    /**
     * The default zone at the time the test instance is built, restored by today() after one test
     * sets GMT+02:00.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void today() {
        BaseTopCalendarFragment.setSelectedDate(new Date());
        TimeZone.setDefault(zone);
        RxJavaHooks.reset();
        // Null removes the handler that aPollThatFailsLeavesTheDayShown installs.
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    @Test
    public void leaguesComeInTheirOrderWithKickOffInLocalTimeAndTheCalendarMovesTheDay() {
        // With GMT+02:00, the 17:30 UTC kick-off shows as 19:30.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        MainActivity matches = open(R.id.nav_matches);
        // Real Madrid is a Champions League match, so waiting for it means both leagues have
        // loaded.
        text(matches, "Real Madrid");
        List<String> texts = Ui.texts(matches.getWindow().getDecorView());
        assertTrue(texts.indexOf("Premier League") < texts.indexOf("Champions League"));
        // Live: the score; not started: the kick-off (17:30 UTC) in local time.
        assertEquals(List.of("Liverpool", "2 - 1", "Everton"), texts.subList(texts.indexOf("Liverpool"), texts.indexOf("Liverpool") + 3));
        assertEquals(List.of("Arsenal", "19:30", "Chelsea"), texts.subList(texts.indexOf("Arsenal"), texts.indexOf("Arsenal") + 3));

        // One day back shows the FA Cup match drawn 1-1 and no Premier League.
        matches.findViewById(R.id.previousDay).performClick();
        text(matches, "FA Cup");
        text(matches, "1 - 1");
        assertFalse(Ui.texts(matches.getWindow().getDecorView()).contains("Premier League"));
        // Two days back there are no matches, and the list says so.
        matches.findViewById(R.id.previousDay).performClick();
        text(matches, "No matches on this day");
    }

    @Test
    public void aGuestsBellsKeepTheirChoicesInTheLocalTableAndALeaguesBellSwitchesItsMatches() throws Exception {
        MainActivity matches = open(R.id.nav_matches);
        // Before any choice, the bell shows the default icon.
        assertEquals(R.drawable.ic_match_notification, bellIcon(bell(matches, "Arsenal")));

        // Toggling position 1 in Arsenal's dialog is enough to turn its bell red.
        setAlerts(matches, "Arsenal", 1);
        Ui.waitFor(() -> bellIcon(bell(matches, "Arsenal")) == R.drawable.ic_bell_red);
        // Position 0 of the league's dialog switches the whole league on, and its match of the
        // day, Real Madrid's, follows.
        setAlerts(matches, "Champions League", 0);
        Ui.waitFor(() -> bellIcon(bell(matches, "Real Madrid")) == R.drawable.ic_bell_red);
        assertEquals(R.drawable.ic_bell_red, bellIcon(bell(matches, "Champions League")));
        // A match of another league keeps its default bell.
        assertEquals(R.drawable.ic_match_notification, bellIcon(bell(matches, "Liverpool")));
        // The league row and the row of its match of the day.
        assertEquals(3, HelperFactory.getHelper().getMatchNotificationDao().countOf());

        // Read back from the table on another visit; the match's own choice shows in its dialog.
        MainActivity again = open(R.id.nav_matches);
        // The reopened screen reads the bells back from the table.
        Ui.waitFor(() -> bellIcon(bell(again, "Arsenal")) == R.drawable.ic_bell_red);
        assertEquals(R.drawable.ic_bell_red, bellIcon(bell(again, "Real Madrid")));
        bell(again, "Arsenal").performClick();
        AlertDialog dialog = MatchScreens.alertDialog();
        // Only the toggled position 1 is checked; position 0 is not.
        assertFalse(dialog.getListView().isItemChecked(0));
        assertTrue(dialog.getListView().isItemChecked(1));
    }

    @Test
    public void aSignedInUsersBellsComeFromAndGoToTheServer() {
        // The session is saved before the screen opens, so the bells are fetched for this user.
        signIn("fan", "reds1878");
        MainActivity matches = open(R.id.nav_matches);
        // The user's Premier League alerts (goals, full time) stand for its matches.
        Ui.waitFor(() -> bellIcon(bell(matches, "Premier League")) == R.drawable.ic_bell_red);
        assertEquals(R.drawable.ic_bell_red, bellIcon(bell(matches, "Arsenal")));
        // This user has no Champions League alerts, so Real Madrid keeps the default icon.
        assertEquals(R.drawable.ic_match_notification, bellIcon(bell(matches, "Real Madrid")));

        // The Arsenal row starts from the league's goals and full-time alerts, so toggling
        // positions 1 and 2 switches both off and its bell goes back to default.
        setAlerts(matches, "Arsenal", 1, 2);
        Ui.waitFor(() -> bellIcon(bell(matches, "Arsenal")) == R.drawable.ic_match_notification);
        // Backend's notifications are keyed by user id "1" and then by match id, 102 being the
        // Arsenal match here.
        JsonObject saved = Backend.start().data().object("matches").getAsJsonObject("notifications")
                .getAsJsonObject("1").getAsJsonObject("matches").getAsJsonObject("102");
        // All three of that match's alerts are off on the server.
        assertFalse(saved.get("goals").getAsBoolean() || saved.get("full_time").getAsBoolean() || saved.get("kick_off").getAsBoolean());

        // Offline, the bell says so instead of asking the server.
        ConnectivityManager connectivity = (ConnectivityManager) matches.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        bell(matches, "Liverpool").performClick();
        assertEquals("Check your internet connection", alert());
    }

    @Test
    public void aTappedMatchOpensItsMatchCentreAndBackComesBack() {
        MainActivity matches = open(R.id.nav_matches);
        // The day's second match, Arsenal v Chelsea, not started.
        ((View) text(matches, "Arsenal").getParent().getParent()).performClick();
        // The Arsenal match has not started, so its summary has no events.
        text(matches, "Arsenal v Chelsea");
        text(matches, "No events yet");
        // All five tabs are there.
        assertEquals(5, ((TabLayout) matches.findViewById(R.id.matchTabs)).getTabCount());
        // Liverpool's goal, from the day's other match, must not show here.
        assertFalse(Ui.texts(matches.getWindow().getDecorView()).contains("Goal: Salah"));

        // Back pops the match centre and the list returns.
        matches.getOnBackPressedDispatcher().onBackPressed();
        text(matches, "Real Madrid");
    }

    @Test
    public void aDrawerSectionAfterATappedMatchStartsAFreshBackStack() {
        MainActivity matches = open(R.id.nav_matches);
        ((View) text(matches, "Arsenal").getParent().getParent()).performClick();
        text(matches, "Arsenal v Chelsea");
        ((NavigationView) matches.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_gossip, 0);
        // Waits until the gossip screen is the current fragment.
        Ui.waitFor(() -> FragmentUtils.getCurrent(matches) instanceof GossipFragment);

        // Back leaves the app rather than drawing the list over the gossip.
        matches.getOnBackPressedDispatcher().onBackPressed();
        // Back finishes the activity rather than popping the match centre over the gossip.
        assertTrue(matches.isFinishing());
    }

    @Test
    public void aMatchsVenueOpensTheVenuesAroundIt() {
        MainActivity matches = open(R.id.nav_matches);
        text(matches, "Anfield").performClick();
        Intent venues = shadowOf(matches).getNextStartedActivity();
        // The venue screen is started as its own activity, named by component.
        assertEquals(VenueFragment.class.getName(), venues.getComponent().getClassName());
        assertEquals("com.almet.arsenal.fragments.venue.ACTION_LOCATION", venues.getAction());
        // The same action and address extra that VenuesTest's matchIntent builds.
        assertEquals("Anfield, L4 0TH", venues.getStringExtra("VENUE_ADDRESS"));
    }

    @Test
    public void todaysMatchesAreAskedForAgainEveryMinute() {
        TestScheduler clock = new TestScheduler();
        // Every request for the computation scheduler gets the test clock, so the minute timer
        // moves only when advanced.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        MainActivity matches = open(R.id.nav_matches);
        text(matches, "2 - 1");
        // Backend's match 101 now has 3 home goals; only a new poll can bring that to the screen.
        match(101).getAsJsonObject("home_team").addProperty("goals", 3);
        // One minute on the clock triggers one poll.
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        text(matches, "3 - 1");

        // Another day is not polled.
        matches.findViewById(R.id.nextDay).performClick();
        // Waits until today's Liverpool v Everton has left the screen.
        Ui.waitFor(() -> !Ui.texts(matches.getWindow().getDecorView()).contains("Everton"));
        match(105).getAsJsonObject("home_team").addProperty("goals", 1);
        // Tomorrow's match changes its score and state, so a poll would show a difference.
        match(105).addProperty("state", 2);
        // Two minutes would cover two polls if this day were polled.
        clock.advanceTimeBy(2, TimeUnit.MINUTES);
        Ui.waitFor(() -> true);
        List<String> tomorrow = Ui.texts(matches.getWindow().getDecorView());
        // Neither the new score nor today's match shows.
        assertFalse(tomorrow.contains("1 - 0") || tomorrow.contains("Everton"));
    }

    @Test
    public void aPollThatFailsLeavesTheDayShown() {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        // As on a device, an exception that reaches the main thread ends the app.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError(e);
        });
        MainActivity matches = open(R.id.nav_matches);
        text(matches, "2 - 1");
        // With no "leagues" in the matches data, the next poll's load fails.
        Backend.start().data().object("matches").remove("leagues");
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        Ui.waitFor(() -> true);
        // The earlier score is still shown, and the handler above turns any error that reached the
        // main thread into a failure.
        text(matches, "2 - 1");
    }
}
