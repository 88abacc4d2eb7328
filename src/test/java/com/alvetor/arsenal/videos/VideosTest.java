/*
 * Exercises the Videos screen, reached from the drawer, against the test backend's videos list.
 * Each test waits for rvVideoContent's adapter, then reads titles through VideoScreens.rows. That
 * helper binds every adapter position, so its size is the number of items loaded, at ten a page.
 * Scrolling to position 10 asks for the next page, while a search or the filter replaces the list
 * with its own first page. Likes and the copied link are checked on row 0 and in the backend's
 * item 1001, which starts with 14 likes.
 */
package com.alvetor.arsenal.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.backend.Backend;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.List;

/**
 * The Videos section: pages, pull to refresh, search, the filter, likes, sharing and playing.
 */
@RunWith(AppTestRunner.class)
public class VideosTest {

    @Test
    public void theListPagesAsItScrollsRefreshesOnAPullAndSearchesUntilCleared() {
        MainActivity main = VideoScreens.open(R.id.nav_videos);
        RecyclerView list = main.findViewById(R.id.rvVideoContent);
        Ui.waitFor(() -> list.getAdapter() != null);
        List<String> titles = VideoScreens.rows(list, R.id.tvTitle);
        // The first page has ten, and the placeholder is hidden once it has loaded.
        assertEquals(10, titles.size());
        assertEquals("Matchday vlog: a night under the lights", titles.get(0));
        assertEquals(View.GONE, main.findViewById(R.id.itemsPlaceHolder).getVisibility());

        // Row 10 is past the first page, so reaching it loads the second: 20 items.
        list.scrollToPosition(10);
        Ui.waitFor(() -> VideoScreens.rows(list, R.id.tvTitle).size() == 20);
        assertEquals("Top ten saves of the season", VideoScreens.rows(list, R.id.tvTitle).get(10));
        // At rest and offline (no next page), a jump to the page's last row shows its own video.
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored afterwards, letting the pull below go online.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the jump to row 19 cannot load a third page.
        shadowOf(network).setActiveNetworkInfo(null);
        // Running two seconds of main-looper time lets the list come to rest before the jump.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.scrollToPosition(19);
        assertEquals("Classic match: the comeback at the Bernabeu", ((TextView) VideoScreens.inRow(list, 19, R.id.tvTitle)).getText().toString());
        shadowOf(network).setActiveNetworkInfo(online);

        // A video published since comes with a pull, on top of the first page again.
        JsonObject fresh = VideoScreens.item("videos", 1001).deepCopy();
        // Id 1100 and hours_ago 0 make this the newest video, so it heads the first page after the
        // pull.
        fresh.addProperty("id", 1100);
        fresh.addProperty("title", "Just in: the new signing's first training");
        fresh.addProperty("hours_ago", 0);
        // Added straight to the backend's array, so only a reload can show it.
        Backend.start().data().object("videos").getAsJsonArray("videos").add(fresh);
        // The pull reloads from page one: the new video is row 0 and the list is back to ten, not
        // 21.
        Ui.pull(main.findViewById(R.id.swipe));
        Ui.waitFor(() -> VideoScreens.rows(list, R.id.tvTitle).contains("Just in: the new signing's first training"));
        assertEquals("Just in: the new signing's first training", VideoScreens.rows(list, R.id.tvTitle).get(0));
        assertEquals(10, VideoScreens.rows(list, R.id.tvTitle).size());

        search(main, "tactics");
        Ui.waitFor(() -> VideoScreens.rows(list, R.id.tvTitle).size() == 3);
        assertEquals(List.of("Tactics board: pressing from the front", "Tactics board: the back three explained",
                "Tactics board: set pieces that won the league"), VideoScreens.rows(list, R.id.tvTitle));
        ((EditText) main.findViewById(R.id.search)).setText("");
        // Clearing the field alone, without the search action, brings back the first page of ten.
        Ui.waitFor(() -> VideoScreens.rows(list, R.id.tvTitle).size() == 10);
    }

    @Test
    public void aSearchWithNoMatchSaysSoAndClearingItBringsTheListBack() {
        MainActivity main = VideoScreens.open(R.id.nav_videos);
        RecyclerView list = main.findViewById(R.id.rvVideoContent);
        Ui.waitFor(() -> list.getAdapter() != null);
        search(main, "curling");
        TextView none = main.findViewById(R.id.tvNoVideos);
        Ui.waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("No videos found", none.getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
        ((EditText) main.findViewById(R.id.search)).setText("");
        // An empty text restores the list and hides tvNoVideos again.
        Ui.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, none.getVisibility());
    }

    @Test
    public void afterASearchTheNextScrollAsksForTheResultsSecondPage() {
        MainActivity main = VideoScreens.open(R.id.nav_videos);
        RecyclerView list = main.findViewById(R.id.rvVideoContent);
        Ui.waitFor(() -> list.getAdapter() != null);
        // A second page is loaded before searching, so the search must start its own paging from
        // page one.
        list.scrollToPosition(10);
        Ui.waitFor(() -> VideoScreens.rows(list, R.id.tvTitle).size() == 20);

        // 23 titles have "the", ten a page: the end of the first comes into view, then the second.
        search(main, "the");
        list.scrollToPosition(10);
        Ui.waitFor(() -> VideoScreens.rows(list, R.id.tvTitle).size() == 20);
        // Row 15 comes from the second page of the search results.
        assertEquals("Goalkeeper training in the rain", VideoScreens.rows(list, R.id.tvTitle).get(15));
    }

    @Test
    public void theFilterSortsByLikesWithinTheUploadDateChosen() {
        MainActivity main = VideoScreens.open(R.id.nav_videos);
        Ui.waitFor(() -> ((RecyclerView) main.findViewById(R.id.rvVideoContent)).getAdapter() != null);
        main.findViewById(R.id.tvFilterBtn).performClick();
        Ui.waitFor(() -> main.findViewById(R.id.btnApply) != null);
        // The filter opens on newest and any time.
        assertTrue(((RadioButton) main.findViewById(R.id.rbNewest)).isChecked());
        assertTrue(((RadioButton) main.findViewById(R.id.rbAnyTime)).isChecked());
        main.findViewById(R.id.rbMostLiked).performClick();
        main.findViewById(R.id.rbThisWeek).performClick();
        main.findViewById(R.id.btnApply).performClick();

        // rvVideoContent is looked up again after the dialog closes, and the test waits until it
        // exists.
        Ui.waitFor(() -> main.findViewById(R.id.btnApply) == null && main.findViewById(R.id.rvVideoContent) != null);
        RecyclerView list = main.findViewById(R.id.rvVideoContent);
        Ui.waitFor(() -> list.getAdapter() != null);
        List<String> titles = VideoScreens.rows(list, R.id.tvTitle);
        // Within this week, the most liked come first.
        assertEquals(List.of("Legends remember the treble season", "Goal of the month: the nominees", "Top ten saves of the season"),
                titles.subList(0, 3));
        // 12 of this week, ten a page; "Archive: the first floodlit game" is older.
        assertEquals(10, titles.size());
        // Reopening the filter shows the choices kept: most liked and this week.
        main.findViewById(R.id.tvFilterBtn).performClick();
        Ui.waitFor(() -> main.findViewById(R.id.btnApply) != null);
        assertTrue(((RadioButton) main.findViewById(R.id.rbMostLiked)).isChecked());
        assertTrue(((RadioButton) main.findViewById(R.id.rbThisWeek)).isChecked());
    }

    @Test
    public void aSignedInFanLikesAndUnlikesSharesAndPlaysAVideo() {
        VideoScreens.signIn();
        MainActivity main = VideoScreens.open(R.id.nav_videos);
        RecyclerView list = main.findViewById(R.id.rvVideoContent);
        // Row 0 is item 1001, with 14 likes before the fan's like.
        TextView likes = VideoScreens.inRow(list, 0, R.id.tvLikes);
        assertEquals("14", likes.getText().toString());
        VideoScreens.inRow(list, 0, R.id.ivLike).performClick();
        Ui.waitFor(() -> "15".contentEquals(((TextView) VideoScreens.inRow(list, 0, R.id.tvLikes)).getText()));
        // A liked row's heart is selected.
        assertTrue(VideoScreens.inRow(list, 0, R.id.ivLike).isSelected());
        assertEquals(15, VideoScreens.item("videos", 1001).get("likes_count").getAsInt());
        VideoScreens.inRow(list, 0, R.id.ivLike).performClick();
        Ui.waitFor(() -> "14".contentEquals(((TextView) VideoScreens.inRow(list, 0, R.id.tvLikes)).getText()));
        // The unlike takes the fan out of liked_by, leaving it empty.
        assertEquals(0, VideoScreens.item("videos", 1001).getAsJsonArray("liked_by").size());

        String url = "https://www.youtube.com/watch?v=reds1001";
        // Share first reveals the share icons; shareDoc then copies the video's YouTube link to
        // the clipboard.
        VideoScreens.inRow(list, 0, R.id.ibtnShare).performClick();
        assertEquals(View.VISIBLE, VideoScreens.inRow(list, 0, R.id.shareIcons).getVisibility());
        VideoScreens.inRow(list, 0, R.id.shareDoc).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A tap on the preview opens the same link with ACTION_VIEW.
        VideoScreens.inRow(list, 0, R.id.ivPreview).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(url, play.getDataString());
    }

    @Test
    public void aLikeOrShareTappedAsAPullReloadsTheListDoesNothing() {
        VideoScreens.signIn();
        MainActivity main = VideoScreens.open(R.id.nav_videos);
        RecyclerView list = main.findViewById(R.id.rvVideoContent);
        // These views of row 0 are taken before the pull and clicked after the reload has started.
        View like = VideoScreens.inRow(list, 0, R.id.ivLike), copy = VideoScreens.inRow(list, 0, R.id.shareDoc);
        VideoScreens.inRow(list, 0, R.id.ibtnShare).performClick();
        Ui.pull(main.findViewById(R.id.swipe));
        like.performClick();
        copy.performClick();
        // Once the reload settles at 11 items, the backend still has 14 likes and nothing was
        // copied.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(14, VideoScreens.item("videos", 1001).get("likes_count").getAsInt());
        assertFalse(((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    /**
     * Sets the text, then sends IME_ACTION_SEARCH as the keyboard's search key would.
     */
    private static void search(MainActivity main, String text) {
        EditText search = main.findViewById(R.id.search);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
