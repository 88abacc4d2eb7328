/*
 * Robolectric tests of the Gossip screen open it through NewsScreens, read the rows of rvGossips,
 * and change the backend's gossips array before a pull on R.id.swipe. They check the rows' order,
 * text and colours, the link a tap opens, the alert shown on a failed or offline load, and that
 * the spinner stops afterwards. One test waits until a load has stored all five gossips in the
 * local database, read through the DAO count in saved, then goes offline and expects the same rows
 * from that store.
 */
package com.alvetor.arsenal.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.db.factory.HelperFactory;
import com.alvetor.arsenal.models.Gossip;
import com.alvetor.backend.Backend;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/**
 * The Gossip section: the rumours in the server's order, pull to refresh, the source's link, and
 * offline the gossips of the last load.
 */
@RunWith(AppTestRunner.class)
public class GossipTest {

    /**
     * Each row joins the gossip's text with its source name in brackets.
     */
    private static final List<String> GOSSIPS = List.of(
            "Brazilian winger's agent in London for talks (The Sun)",
            "Scouts watch Dutch centre back again (The Athletic)",
            "Reds lead the race for a Bundesliga playmaker (The Mirror)",
            "Loan move lined up for academy forward (Liverpool Echo)",
            "Veteran striker could leave on a free in the summer (Daily Mail)");

    @Test
    public void theGossipsShowInTheirOrderEveryOtherBoldAndATapOpensTheSource() {
        MainActivity main = NewsScreens.open(R.id.nav_gossip);
        RecyclerView list = main.findViewById(R.id.rvGossips);
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(GOSSIPS, NewsScreens.rows(list, R.id.gossipText));
        assertEquals(Color.BLACK, ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getCurrentTextColor());
        // Rows alternate colours: row 1 is black and row 0 is this grey.
        assertEquals(0xFF555555, ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getCurrentTextColor());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A tap starts an activity whose data is the row's source link.
        assertEquals("https://gossip.example/2", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPullLoadsTheGossipsAgain() {
        MainActivity main = NewsScreens.open(R.id.nav_gossip);
        RecyclerView list = main.findViewById(R.id.rvGossips);
        Ui.waitFor(() -> list.getAdapter() != null);
        JsonObject fresh = new JsonObject();
        fresh.addProperty("id", 6);
        fresh.addProperty("text", "Deal agreed for teenage goalkeeper");
        fresh.addProperty("url", "https://gossip.example/6");
        fresh.addProperty("url_name", "BBC Sport");
        fresh.addProperty("sort", 0);
        // The new gossip is added at the end of the array, yet after the pull it shows at row 0.
        Backend.start().data().object("news").getAsJsonArray("gossips").add(fresh);
        Ui.pull(main.findViewById(R.id.swipe));
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("Deal agreed for teenage goalkeeper (BBC Sport)", NewsScreens.rows(list, R.id.gossipText).get(0));
    }

    @Test
    public void aFailedPullStopsTheSpinnerAndKeepsTheRows() {
        MainActivity main = NewsScreens.open(R.id.nav_gossip);
        RecyclerView list = main.findViewById(R.id.rvGossips);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe);
        Ui.waitFor(() -> list.getAdapter() != null);
        // A gossip the app cannot read fails the answer; a spinner left turning would refuse
        // every later pull.
        Backend.start().data().object("news").getAsJsonArray("gossips").add("unreadable");
        Ui.pull(swipe);
        assertEquals("Something went wrong", NewsScreens.alert());
        assertFalse(swipe.isRefreshing());
        // The rows loaded before are kept after the failure.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineTheGossipsOfTheLastLoadShow() throws Exception {
        RecyclerView online = NewsScreens.open(R.id.nav_gossip).findViewById(R.id.rvGossips);
        Ui.waitFor(() -> online.getAdapter() != null);
        // Waiting for 5 stored rows makes sure the save is done before the test goes offline.
        Ui.waitFor(() -> saved() == 5);

        NewsScreens.offline();
        RecyclerView list = NewsScreens.open(R.id.nav_gossip).findViewById(R.id.rvGossips);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertEquals(GOSSIPS, NewsScreens.rows(list, R.id.gossipText));
    }

    @Test
    public void offlineWithNothingSavedTheUserIsAskedToCheckTheConnection() {
        NewsScreens.offline();
        MainActivity main = NewsScreens.open(R.id.nav_gossip);
        RecyclerView list = main.findViewById(R.id.rvGossips);
        assertEquals("Check your internet connection", NewsScreens.alert());
        // With nothing stored and no answer, no adapter is set on the list.
        assertNull(list.getAdapter());
        // A pull asks again; its spinner stops, so a later pull is taken.
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe);
        Ui.pull(swipe);
        assertEquals("Check your internet connection", NewsScreens.alert());
        // The spinner stops after the failed pull, so a later pull can start.
        assertFalse(swipe.isRefreshing());
    }

    private static long saved() {
        try {
            return HelperFactory.getHelper().getDao(Gossip.class).countOf();
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }
}
