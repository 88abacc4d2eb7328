/*
 * Robolectric tests drive the Feed screen of MainActivity against the test backend. Each test
 * opens the screen through NewsScreens, waits with Ui.waitFor until the news or social
 * RecyclerView has the expected rows, then checks texts, colours, ad rows, the share chooser and
 * the article pages that taps open. The helpers below find the news list by a depth-first search
 * under R.id.parent, find the social fragment among the current fragment's children, and bind
 * detached rows. Tests that need other server answers change Backend.start().data() before opening
 * the screen or before a pull. League choice lives in two statics, which the setup resets before
 * each test.
 */
package com.alvetor.arsenal.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvetor.androidnews.dialogs.NewsArticleDialog;
import com.alvetor.androidnews.fragments.NewsArticleFragment;
import com.alvetor.androidsocial.view.SocialContainerFragment;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.fragments.base.NewBaseLeaguesBarFragment2;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.backend.Backend;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The Feed section: the leagues bar over the News / Social switch; the news module's list and the
 * social module's posts of the chosen league, and the pages they open.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FeedTest {

    @Before
    public void noLeagueChosenYet() {
        // Both league holders are static, so a value left by one test would carry into the next;
        // the offline test relies on LEAGUE_ID being exactly what it sets itself.
        NewBaseLeaguesBarFragment2.setLeagueId(-1);
        MainActivity.LEAGUE_ID = null;
    }

    @Test
    public void theNewsOfTheBarsLeagueShowWithTheLeagueStripAdsAndShare() {
        MainActivity main = NewsScreens.open(R.id.nav_feed);
        RecyclerView list = feed(main);
        // The News label carries this colour, and LEAGUE_ID is 1 even though setup cleared it, so
        // opening the feed picks a league and shows its news.
        assertEquals(Color.parseColor("#C8102E"), NewsScreens.text(main, "News").getCurrentTextColor());
        assertEquals(Integer.valueOf(1), MainActivity.LEAGUE_ID);
        List<String> titles = NewsScreens.rows(list, R.id.newsTitle);
        assertEquals(List.of("Match preview: the leaders come to town", "Manager's press conference: five key points"), titles.subList(0, 2));
        // The first page yields 18 rows; the pull test expects the same count after a refresh.
        assertEquals(18, titles.size());

        // Row 3 holds the strip of the league's pinned news in its colours; ads are on rows 1 and 7.
        View row = bound(list, 3);
        assertEquals("Premier League NEWS", ((TextView) row.findViewById(R.id.premierLeagueTitle)).getText().toString());
        assertEquals(Color.parseColor("#3D195B"), ((ColorDrawable) row.findViewById(R.id.premierLeagueContainer).getBackground()).getColor());
        RecyclerView strip = row.findViewById(R.id.premierLeagueRecyclerView);
        assertEquals(List.of("Pinned: the new season's kit in pictures", "Pinned: how to follow every match this week"), NewsScreens.rows(strip, R.id.stripTitle));
        ViewGroup banner = bound(list, 1).findViewById(R.id.includeBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("YOUR_ADMOB_BANNER_UNIT_ID", ((AdView) banner.getChildAt(0)).getAdUnitId());
        // Row 2 still has the banner include, but it is hidden; only rows 1 and 7 of the first
        // page show one.
        assertEquals(View.GONE, bound(list, 2).findViewById(R.id.includeBanner).getVisibility());
        assertEquals(View.VISIBLE, bound(list, 7).findViewById(R.id.includeBanner).getVisibility());

        // Share: the system's chooser with the link; a tap on the card: its article.
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        card.findViewById(R.id.shareActionImg).performClick();
        // The chooser wraps the share intent in EXTRA_INTENT, and the article link travels in that
        // inner intent's EXTRA_TEXT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("https://news.example/articles/22", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        card.findViewById(R.id.newsContainerCard).performClick();
        // The article dialog is looked up in the activity's platform fragment manager by its TAG,
        // not in a support manager.
        Ui.waitFor(() -> main.getFragmentManager().findFragmentByTag(NewsArticleDialog.TAG) != null);
        View page = main.getFragmentManager().findFragmentByTag(NewsArticleDialog.TAG).getView();
        // The page's WebView loads the same link that the share button sent.
        assertEquals("https://news.example/articles/22", shadowOf((WebView) page.findViewById(R.id.newsWebView)).getLastLoadedUrl());
    }

    @Test
    public void theNewsLoadTheNextPageAtTheListsEndAndTheFirstAgainOnAPull() {
        MainActivity main = NewsScreens.open(R.id.nav_feed);
        RecyclerView list = feed(main);
        // Scrolling to row 17, the last of the first page, makes the list fetch the next page: 18
        // + 4 = 22 rows.
        list.scrollToPosition(17);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 22);
        // Row 18 is the first row of the second page.
        assertEquals("Academy graduate signs first professional deal", NewsScreens.rows(list, R.id.newsTitle).get(18));

        // At the end, ad row 19 (a holder that showed a banner before) shows one banner.
        list.scrollToPosition(21);
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(21) != null);
        // A child count of exactly 1 shows that binding a holder which already held a banner does
        // not add a second AdView.
        assertEquals(1, ((ViewGroup) list.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.includeBanner)).getChildCount());
        list.scrollToPosition(0);

        // At the top, a pull: the first page again, with an item published since.
        JsonObject fresh = NewsScreens.news(22).deepCopy();
        fresh.addProperty("id", 30);
        fresh.addProperty("title", "Breaking: new signing completes medical");
        Backend.start().data().object("news").getAsJsonArray("news").add(fresh);
        // The list's parent is the SwipeRefreshLayout that the pull gesture acts on.
        Ui.pull((SwipeRefreshLayout) list.getParent());
        Ui.waitFor(() -> NewsScreens.rows(list, R.id.newsTitle).get(0).equals("Breaking: new signing completes medical"));
        // After the pull the list holds 18 rows again, not 22, so the pull replaces the loaded
        // pages with the first page instead of adding to them.
        assertEquals(18, list.getAdapter().getItemCount());
    }

    @Test
    public void aLeagueColourThatIsNoColourGivesTheStripItsDefaultColours() {
        // The league's colours are changed on the backend before the screen opens, so the strip
        // reads them on its first load.
        JsonObject league = Backend.start().data().object("news").getAsJsonObject("leagues").getAsJsonObject("1");
        league.addProperty("colour", "purple and gold");
        league.addProperty("font_colour", "");
        MainActivity main = NewsScreens.open(R.id.nav_feed);
        View row = bound(feed(main), 3);
        // Neither value parses as a colour, so the background falls back to this fixed colour and
        // the title to white.
        assertEquals(Color.parseColor("#38003c"), ((ColorDrawable) row.findViewById(R.id.premierLeagueContainer).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) row.findViewById(R.id.premierLeagueTitle)).getCurrentTextColor());
    }

    @Test
    public void socialShowsTheLeaguesPostsPageByPageAndOpensAPostOrItsPicture() {
        MainActivity main = NewsScreens.open(R.id.nav_feed);
        feed(main);
        NewsScreens.text(main, "Social").performClick();
        RecyclerView posts = posts(main);
        // The adapter can still be null right after the switch, so the wait checks it before
        // counting the 15 posts of the first page.
        Ui.waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 15);
        List<String> networks = NewsScreens.rows(posts, R.id.socialNetwork);
        assertEquals(List.of("Twitter", "Twitter", "Instagram", "Twitter"), networks.subList(0, 4));
        assertEquals("2024-05-18 18:17:00", NewsScreens.rows(posts, R.id.socialTime).get(0));
        Ui.waitFor(() -> posts.findViewHolderForAdapterPosition(2) != null);
        // Post row 1 shows an ad view and row 2 hides it.
        assertEquals(View.VISIBLE, posts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, posts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.adView).getVisibility());
        posts.scrollToPosition(14);
        // Scrolling to row 14, the last of 15, loads the next page, which brings 3 more posts.
        Ui.waitFor(() -> posts.getAdapter().getItemCount() == 18);

        // A post opens in the article page over the list; its back icon closes it.
        posts.scrollToPosition(0);
        Ui.waitFor(() -> posts.findViewHolderForAdapterPosition(2) != null);
        // Tapping a post opens a NewsArticleFragment titled "Post" in the social fragment's own
        // child manager, over the list.
        posts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://twitter.example/reds/status/117", article(main, "Post"));
        social(main).getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.backBtnIcon).performClick();
        // The back icon removes the page, and the child list goes empty; article below only
        // accepts a single child page.
        Ui.waitFor(() -> social(main).getChildFragmentManager().getFragments().isEmpty());
        posts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.mainImg).performClick();
        // Only the end of the URL is checked, because the image link starts with the test
        // backend's address.
        assertTrue(article(main, "Photo").endsWith("/api/news/images/post-15.png"));
    }

    @Test
    public void theSwitchShowsTheBarLeaguesNewsOrSocialAndAnotherLeagueReopensTheShownOne() {
        MainActivity main = NewsScreens.open(R.id.nav_feed);
        feed(main);
        NewsScreens.text(main, "Social").performClick();
        // Another league is picked while Social is shown, and the social list reopens for that
        // league.
        NewsScreens.text(main, "Champions League").performClick();
        Ui.waitFor(() -> social(main) != null && posts(main).getAdapter() != null && posts(main).getAdapter().getItemCount() == 2);
        assertEquals(Integer.valueOf(2), MainActivity.LEAGUE_ID);
        assertEquals(List.of("2024-05-11 20:00:00", "2024-05-10 20:00:00"), NewsScreens.rows(posts(main), R.id.socialTime));
        NewsScreens.text(main, "News").performClick();
        // Choosing News removes the social fragment, so social returns null.
        Ui.waitFor(() -> social(main) == null);
        // The pinned item appears as a plain row in this league's news list.
        assertEquals(List.of("Knockout round: what the seeding means", "Away fans allocation confirmed for Naples",
                "Pinned: Champions League nights, the full schedule", "Group stage draw: a return to Madrid"), NewsScreens.rows(feed(main), R.id.newsTitle));
        NewsScreens.text(main, "Social").performClick();
        NewsScreens.text(main, "FA Cup").performClick();
        // Finding this text is the check that FA Cup, which has no posts, shows the empty state.
        NewsScreens.text(main, "No posts yet");
        assertEquals(0, posts(main).getAdapter().getItemCount());
    }

    @Test
    public void offlineTheBarStaysEmptyAndTheSwitchOpensTheLeagueChosenLast() {
        // Set before opening, this is the league the Social switch falls back to when the bar
        // cannot load its leagues.
        MainActivity.LEAGUE_ID = 2;
        NewsScreens.offline();
        MainActivity main = NewsScreens.open(R.id.nav_feed);
        assertEquals("Check your internet connection", NewsScreens.alert());
        NewsScreens.text(main, "Social").performClick();
        Ui.waitFor(() -> social(main) != null && posts(main).getAdapter() != null && posts(main).getAdapter().getItemCount() == 2);
        // These are league 2's posts, the same ones the switch test shows for Champions League.
        assertEquals("2024-05-11 20:00:00", NewsScreens.rows(posts(main), R.id.socialTime).get(0));
    }

    @Test
    public void aTweetWithoutAPictureShowsNoneAndATapOpensThePost() {
        MainActivity main = NewsScreens.open(R.id.nav_feed);
        feed(main);
        NewsScreens.text(main, "Social").performClick();
        RecyclerView posts = posts(main);
        // Waiting for row 1 also waits for row 0 above it, since both are read below.
        Ui.waitFor(() -> posts.findViewHolderForAdapterPosition(1) != null);
        // Post 116 has no picture; 117 above it has one.
        View tweet = posts.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mainImg).getVisibility());
        assertEquals(View.GONE, tweet.findViewById(R.id.mainImg).getVisibility());
        tweet.performClick();
        assertEquals("https://twitter.example/reds/status/116", article(main, "Post"));
    }

    /** The news module's list in the feed, once its first page is in. */
    private static RecyclerView feed(MainActivity main) {
        // The lambda can only write to an effectively final local, so a one-element array carries
        // the found list out of it.
        RecyclerView[] list = new RecyclerView[1];
        // The wait ends only when a list exists and has its adapter, which the docs of feed take
        // as the first page being in.
        Ui.waitFor(() -> (list[0] = find(main.findViewById(R.id.parent))) != null && list[0].getAdapter() != null);
        return list[0];
    }

    /**
     * A depth-first search that returns the first RecyclerView in child order, or null; leaf views
     * skip the loop because of the instanceof guard.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Returns null while no child of the current fragment is a SocialContainerFragment with a
     * view, so tests can wait for it to appear or go away.
     */
    private static SocialContainerFragment social(MainActivity main) {
        for (Fragment f : FragmentUtils.getCurrent(main).getChildFragmentManager().getFragments()) {
            if (f instanceof SocialContainerFragment && f.getView() != null) return (SocialContainerFragment) f;
        }
        return null;
    }

    private static RecyclerView posts(MainActivity main) {
        Ui.waitFor(() -> social(main) != null);
        // The list is read only after the wait, so the call to requireView cannot meet a fragment
        // without a view.
        return social(main).requireView().findViewById(R.id.socialList);
    }

    /** A row as the list shows it at this position. */
    @SuppressWarnings("unchecked")
    private static View bound(RecyclerView list, int position) {
        // The cast is unchecked, but every Adapter accepts a ViewHolder, so creating and binding
        // through it is allowed.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        // The new holder is never attached to the list; what it shows comes from the adapter's
        // bind alone.
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The link the article page over the social list shows, under this title. */
    private static String article(MainActivity main, String title) {
        // The wait requires exactly one child page with its view made, so any earlier page must be
        // closed first.
        Ui.waitFor(() -> social(main).getChildFragmentManager().getFragments().size() == 1
                && social(main).getChildFragmentManager().getFragments().get(0).getView() != null);
        Fragment page = social(main).getChildFragmentManager().getFragments().get(0);
        assertTrue(page instanceof NewsArticleFragment);
        assertEquals(title, ((TextView) page.requireView().findViewById(R.id.mainTitle)).getText().toString());
        // The Robolectric shadow reports the last URL the page's WebView was asked to load.
        return shadowOf((WebView) page.requireView().findViewById(R.id.newsWebView)).getLastLoadedUrl();
    }
}
