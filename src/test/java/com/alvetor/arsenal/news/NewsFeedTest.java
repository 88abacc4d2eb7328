/*
 * Drives the News section of MainActivity under Robolectric against the backend's news data,
 * checking feed order and paging, pull to refresh and its failures, likes, card age, the share
 * panel and both article views. Each test opens the screen through NewsScreens.open, then uses
 * Ui.waitFor to wait for answers that arrive as the main looper runs. Some tests change the
 * backend's news array in place before the next request so that the next answer differs. The like,
 * share and article helpers work on the first card only, which in the seeded data is item 20.
 */
package com.alvetor.arsenal.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvetor.androidnews.dialogs.NewsArticleDialog;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.activities.NewsContentActivity;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.backend.Backend;
import com.alvetor.testing.Ui;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.alvetor.chat.view.DialogsListActivity;
import com.alvetor.mail.MailComposeNewActivity;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.facebook.FacebookActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

/**
 * The News section: the feed of a league, its pages, pull to refresh, likes, sharing and the
 * article views.
 */
@RunWith(AppTestRunner.class)
public class NewsFeedTest {

    /**
     * LEAGUE_ID is static and so outlives a test; resetting it here gives each test the feed with
     * no league chosen, which is the feed the expected titles and counts below belong to.
     */
    @Before
    public void noLeagueChosenInTheFeed() {
        MainActivity.LEAGUE_ID = null;
    }

    @Test
    public void pinnedItemsComeFirstThenTheNewestAndTheNextPagesFollowTheLowestId() {
        MainActivity main = NewsScreens.open(R.id.nav_news);
        // The placeholder shows while the first page is requested and is hidden once the adapter
        // is set, so its visibility is checked on both sides of the wait.
        View placeholder = main.findViewById(R.id.itemsPlaceHolder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        RecyclerView list = main.findViewById(R.id.rv);
        Ui.waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, placeholder.getVisibility());
        // Items 22 to 5; the pinned 20 and 11 (older than the others) go first.
        List<String> titles = NewsScreens.rows(list, R.id.newsTitle);
        // Items 22 down to 5 make 18 rows, one page. NewsScreens.rows binds every row afresh, so
        // rows off screen count too.
        assertEquals(18, titles.size());
        assertEquals(List.of("Pinned: the new season's kit in pictures", "Pinned: how to follow every match this week",
                "Match preview: the leaders come to town", "Manager's press conference: five key points"), titles.subList(0, 4));
        // Index 17 is the last row of the first page, the oldest item after the pinned ones moved
        // up.
        assertEquals("Injury update ahead of the derby", titles.get(17));

        // At the end of the list: items 4 to 1, then an empty page, after which the list stays.
        list.scrollToPosition(17);
        // Scrolling to the last row, index 17, asks for the next page, which holds four items: 18
        // + 4 = 22.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 22);
        titles = NewsScreens.rows(list, R.id.newsTitle);
        assertEquals(List.of("Academy graduate signs first professional deal", "Anfield expansion: the new stand opens its doors",
                "Salah closes in on another Golden Boot", "Klopp's successor names his first back four"), titles.subList(18, 22));
        // Reaching row 21 asks for a further page, which comes back empty.
        list.scrollToPosition(21);
        // Waiting for GONE first shows that the request for the empty page has started, so the
        // later VISIBLE marks its end and not the state before it.
        Ui.waitFor(() -> main.findViewById(R.id.swipe).getVisibility() == View.GONE);
        Ui.waitFor(() -> main.findViewById(R.id.swipe).getVisibility() == View.VISIBLE);
        // An empty page keeps the placeholder hidden and leaves the 22 rows as they were instead
        // of clearing the list.
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals(22, list.getAdapter().getItemCount());
    }

    /**
     * With two pages loaded, a pull must drop the second page, so the count goes back to one page
     * and not to 22 + 1.
     */
    @Test
    public void aPullAfterTheSecondPageReloadsTheFirstPageAlone() {
        MainActivity main = NewsScreens.open(R.id.nav_news);
        RecyclerView list = main.findViewById(R.id.rv);
        Ui.waitFor(() -> list.getAdapter() != null);
        list.scrollToPosition(17);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(21);
        // Item 30 is a copy of item 22 with a new id, title and an age of zero hours, so it is the
        // newest item and sorts right after the two pinned ones.
        JsonObject fresh = NewsScreens.news(22).deepCopy();
        fresh.addProperty("id", 30);
        fresh.addProperty("title", "Breaking: new signing completes medical");
        fresh.addProperty("hours_ago", 0);
        // Added to the backend's news array itself, so the pull's request finds it.
        Backend.start().data().object("news").getAsJsonArray("news").add(fresh);

        Ui.pull(main.findViewById(R.id.swipe));
        // Index 2 is the first row after the two pinned items.
        Ui.waitFor(() -> NewsScreens.rows(list, R.id.newsTitle).get(2).equals("Breaking: new signing completes medical"));
        assertEquals("Match preview: the leaders come to town", NewsScreens.rows(list, R.id.newsTitle).get(3));
        // The swipe is enabled again after the pull, so it can be pulled once more.
        assertTrue(main.findViewById(R.id.swipe).isEnabled());
        // 18 rows is one page's worth, so the rows of the second page are gone.
        assertEquals(18, list.getAdapter().getItemCount());
    }

    @Test
    public void afterAFailedPullThePullAndTheNextPageWorkAgain() {
        MainActivity main = NewsScreens.open(R.id.nav_news);
        RecyclerView list = main.findViewById(R.id.rv);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe);
        Ui.waitFor(() -> list.getAdapter() != null);
        // Offline the pull fails at once.
        NetworkInfo online = NewsScreens.offline();
        // With no active network the pull ends without a request, and the swipe must stay enabled
        // so the user can pull again.
        Ui.pull(swipe);
        assertTrue(swipe.isEnabled());
        // The network saved by offline() is put back before the second pull, so that pull reaches
        // the backend.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online);
        // An item the server cannot read makes its answer an error.
        JsonArray news = Backend.start().data().object("news").getAsJsonArray("news");
        news.add("unreadable");
        Ui.pull(swipe);
        // Waiting until refreshing stops makes sure the error answer has been handled before the
        // enabled state is checked.
        Ui.waitFor(() -> !swipe.isRefreshing());
        assertTrue(swipe.isEnabled());

        // Removing the unreadable entry again lets the next-page request succeed; reaching 22 rows
        // proves the failed pull left paging working.
        news.remove(news.size() - 1);
        list.scrollToPosition(17);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 22);
        assertEquals("Pinned: the new season's kit in pictures", NewsScreens.rows(list, R.id.newsTitle).get(0));
    }

    @Test
    public void aLeagueWithoutNewsOrOfflineWithNothingLoadedSaysThereIsNoNews() {
        // League 3 has no items in the backend's news, so its first page comes back empty.
        MainActivity.LEAGUE_ID = 3;
        MainActivity main = NewsScreens.open(R.id.nav_news);
        NewsScreens.text(main, "No news to show");
        // Cleared before the second open so that the offline case is checked on the default feed,
        // which does have news.
        MainActivity.LEAGUE_ID = null;
        NewsScreens.offline();
        NewsScreens.text(NewsScreens.open(R.id.nav_news), "No news to show");
    }

    @Test
    public void aSignedInFanLikesAnItemAndTakesTheLikeBack() {
        // The token saved here by the app's own login call makes the like requests go as this
        // user.
        NewsScreens.signIn("fan", "reds1878");
        MainActivity main = NewsScreens.open(R.id.nav_news);
        RecyclerView list = main.findViewById(R.id.rv);
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The first card is item 20, liked by 2.
        assertEquals("\u2661 2", like(list).getText().toString());
        // An outline heart means this user has not liked the item. A like fills the heart and adds
        // one, turning 2 into 3 both on screen and in the backend.
        like(list).performClick();
        Ui.waitFor(() -> like(list).getText().toString().equals("\u2665 3"));
        assertEquals(3, NewsScreens.news(20).get("likes_count").getAsInt());
        // A second tap takes the like back: the card shows 2 again and item 20's liked_by list in
        // the backend is empty.
        like(list).performClick();
        Ui.waitFor(() -> like(list).getText().toString().equals("\u2661 2"));
        assertEquals(0, NewsScreens.news(20).getAsJsonArray("liked_by").size());
    }

    @Test
    public void aGuestsLikeIsRefusedWithTheServersMessage() {
        // No signIn here, so the like request goes as a guest.
        MainActivity main = NewsScreens.open(R.id.nav_news);
        RecyclerView list = main.findViewById(R.id.rv);
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        like(list).performClick();
        assertEquals("Please sign in to like", NewsScreens.alert());
        // Neither the card nor the backend count changes after a refused like.
        assertEquals("\u2661 2", like(list).getText().toString());
        assertEquals(2, NewsScreens.news(20).get("likes_count").getAsInt());
    }

    @Test
    public void aLikeTappedAsAPullsAnswerRedrawsTheListDoesNothing() {
        MainActivity main = NewsScreens.open(R.id.nav_news);
        RecyclerView list = main.findViewById(R.id.rv);
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The holder is kept from before the pull so it can still be tapped once the new answer
        // has taken away its position.
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(0);
        Ui.pull(main.findViewById(R.id.swipe));
        // The answer is in, the list not yet laid out again: the card has no position.
        long end = System.currentTimeMillis() + 30_000;
        // Running the main looper one task at a time, instead of to idle, stops in the gap between
        // the answer arriving and the list being laid out. The 30 second limit keeps the loop from
        // spinning forever.
        while (card.getAdapterPosition() != RecyclerView.NO_POSITION && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The tap comes on a card with NO_POSITION, which has no item to like; no alert may show
        // and the pull must still finish.
        card.itemView.findViewById(R.id.newsLike).performClick();
        Ui.waitFor(() -> main.findViewById(R.id.swipe).isEnabled());
        assertNull(Ui.alertMessage());
    }

    @Test
    public void aCardsAgeIsTheSameInAnyTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // A zone two hours away from UTC would shift an age worked out from local time, yet the
        // card must still say 7 hrs.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        try {
            RecyclerView list = NewsScreens.open(R.id.nav_news).findViewById(R.id.rv);
            Ui.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
            // Item 20 was posted seven hours ago.
            assertEquals("7 hrs", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.newsTiming)).getText().toString());
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even when the
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Looked up again on every call because the holder at position 0 can change after a redraw.
     */
    private static TextView like(RecyclerView list) {
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.newsLike);
    }

    @Test
    public void theSharePanelSendsTheLinkToTwitterChatMailFacebookAndTheClipboard() {
        // Granted on install, as a normal permission is.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        MainActivity main = NewsScreens.open(R.id.nav_news);
        RecyclerView list = main.findViewById(R.id.rv);
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The link of item 20, the first card.
        String url = "https://news.example/articles/20";

        // share only peeks at the started intent, so getNextStartedActivity reads that same
        // Twitter intent and checks the tweet URL built from the link.
        assertEquals(Intent.ACTION_VIEW, share(main, list, R.id.shareTw).getAction());
        assertEquals("https://twitter.com/intent/tweet?text=" + url, shadowOf(main).getNextStartedActivity().getDataString());
        share(main, list, R.id.shareChat);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(DialogsListActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the link among its extras.
        assertTrue(chat.getExtras().toString().contains(url));
        share(main, list, R.id.shareMs);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(MailComposeNewActivity.class.getName(), mail.getComponent().getClassName());
        // The copy target starts no activity; it puts the link on the clipboard and shows a toast.
        share(main, list, R.id.shareDoc);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard!", ShadowToast.getTextOfLatestToast());
        share(main, list, R.id.shareFb);
        Intent facebook = shadowOf(main).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // The Facebook screen also gets the link in its extras.
        assertTrue(String.valueOf(facebook.getExtras()).contains(url));
    }

    @Test
    public void aCardOpensItsArticleAndItsPictureTheItemsOwnPage() throws Exception {
        MainActivity main = NewsScreens.open(R.id.nav_news);
        RecyclerView list = main.findViewById(R.id.rv);
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        String url = "https://news.example/articles/20";
        // The article dialog shows the title News and loads the item's link in its WebView.
        View page = article(main, card);
        assertEquals("News", ((TextView) page.findViewById(R.id.mainTitle)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.newsWebView)).getLastLoadedUrl());
        // With a browser on the device, the article opens there too.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // The shadow package manager has no browser unless one is added; registering one with a
        // VIEW filter for https lets the open-in-browser button find an activity.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        page.findViewById(R.id.viewInChromeBtn).performClick();
        assertEquals(url, shadowOf(main).getNextStartedActivity().getDataString());
        // The back icon closes the dialog; waiting for its tag to go keeps the picture tap from
        // landing while the dialog is still shown.
        page.findViewById(R.id.backBtnIcon).performClick();
        Ui.waitFor(() -> main.getFragmentManager().findFragmentByTag(NewsArticleDialog.TAG) == null);

        // The picture opens the item's page: picture, title, age and text; its arrow closes it.
        card.findViewById(R.id.newsImage).performClick();
        // Robolectric only records the started intent, so the content activity is built from that
        // intent here.
        NewsContentActivity content = Robolectric.buildActivity(NewsContentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        List<String> texts = Ui.texts(content.getWindow().getDecorView());
        // Ui.texts gives the shown texts in order: title, age, then body.
        assertEquals(List.of("Pinned: the new season's kit in pictures", "7 hrs", "Red shirts with a nod to the 1980s and a white away kit with red trim."), texts);
        assertTrue(content.findViewById(R.id.scrollView) instanceof PullToZoomScrollViewEx);
        // The home (up) menu item finishes the activity.
        shadowOf(content).clickMenuItem(android.R.id.home);
        assertTrue(content.isFinishing());
    }

    @Test
    public void withNoBrowserOnTheDeviceOpenInBrowserLeavesTheArticleShown() {
        MainActivity main = NewsScreens.open(R.id.nav_news);
        RecyclerView list = main.findViewById(R.id.rv);
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View page = article(main, list.findViewHolderForAdapterPosition(0).itemView);
        // No activity handles the VIEW intent, so nothing starts and the dialog stays showing.
        page.findViewById(R.id.viewInChromeBtn).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(((NewsArticleDialog) main.getFragmentManager().findFragmentByTag(NewsArticleDialog.TAG)).getDialog().isShowing());
    }

    /** Taps a card; its article page, once shown. */
    private static View article(MainActivity main, View card) {
        // The tap adds the NewsArticleDialog fragment, and its view is only there once the
        // fragment is found by its tag.
        card.findViewById(R.id.main).performClick();
        Ui.waitFor(() -> main.getFragmentManager().findFragmentByTag(NewsArticleDialog.TAG) != null);
        return main.getFragmentManager().findFragmentByTag(NewsArticleDialog.TAG).getView();
    }

    /** Opens the first card's share panel and taps a target; the panel closes. */
    private static Intent share(MainActivity main, RecyclerView list, int target) {
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        card.findViewById(R.id.newsShare).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.shareIcons).getVisibility());
        card.findViewById(target).performClick();
        assertEquals(View.GONE, card.findViewById(R.id.shareIcons).getVisibility());
        Ui.waitFor(() -> true);
        // Peeking leaves the intent queued, so callers can still take it with
        // getNextStartedActivity.
        return shadowOf(main).peekNextStartedActivity();
    }
}
