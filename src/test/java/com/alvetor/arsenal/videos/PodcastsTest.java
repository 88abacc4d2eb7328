/*
 * Drives the Podcasts screen, reached from MainActivity's drawer, against the test backend. A
 * signed-in run pages, searches, filters by upload date, plays and likes. The other tests cover a
 * search with no match, a guest's like followed by a failed reload, and a recreated activity. Each
 * test opens the screen with VideoScreens.open and waits with Ui.waitFor until the adapter's count
 * settles before it reads rows or the backend's items. Likes are checked on row 0 and in the
 * backend's podcasts item 2001, which starts at 18.
 */
package com.alvetor.arsenal.videos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The Podcasts section: the paged list, search, the upload date filter, playing and likes.
 */
@RunWith(AppTestRunner.class)
public class PodcastsTest {

    @Test
    public void thePagedListSearchesFiltersByUploadDatePlaysAndLikes() {
        // Stores a user token first; without it the like below gets the guest's alert, as in the
        // third test.
        VideoScreens.signIn();
        MainActivity main = VideoScreens.open(R.id.nav_podcasts);
        RecyclerView list = main.findViewById(R.id.podcastList);
        // Pages of ten, one after the other: all 14.
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 14);
        // With all 14 loaded, the progress view is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
        assertEquals("The Reds Pod: derby special", VideoScreens.rows(list, R.id.tvTitle).get(0));

        search(main, "reds pod");
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 5);

        // An empty search brings all 14 back, so the filter below starts from the whole list.
        search(main, "");
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 14);
        main.findViewById(R.id.tvFilterBtn).performClick();
        Ui.waitFor(() -> main.findViewById(R.id.btnApply) != null);
        // The podcasts filter offers only the upload date, so its sort group stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.rgSort).getVisibility());
        main.findViewById(R.id.rbThisWeek).performClick();
        main.findViewById(R.id.btnApply).performClick();
        // btnApply gone means the dialog closed; five of the 14 are from this week.
        Ui.waitFor(() -> main.findViewById(R.id.btnApply) == null && list.getAdapter().getItemCount() == 5);
        assertEquals(List.of("The Reds Pod: derby special", "Match reaction: a point on the road", "The Reds Pod: transfer window",
                "Academy hour: the under-18s", "Tactics talk: the new shape"), VideoScreens.rows(list, R.id.tvTitle));

        // A tap on row 0 hands the audio of podcast 2001 to another app with ACTION_VIEW.
        VideoScreens.inRow(list, 0, R.id.main).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        assertEquals("https://podcasts.example/reds/2001.mp3", play.getDataString());

        // A like turns 18 into 19 on the row and in the backend; the second tap takes it back to
        // 18.
        VideoScreens.inRow(list, 0, R.id.ivLike).performClick();
        Ui.waitFor(() -> "19".contentEquals(((TextView) VideoScreens.inRow(list, 0, R.id.tvLikes)).getText()));
        assertEquals(19, VideoScreens.item("podcasts", 2001).get("likes_count").getAsInt());
        VideoScreens.inRow(list, 0, R.id.ivLike).performClick();
        Ui.waitFor(() -> "18".contentEquals(((TextView) VideoScreens.inRow(list, 0, R.id.tvLikes)).getText()));
    }

    @Test
    public void aSearchWithNoMatchSaysNoPodcastsFound() {
        MainActivity main = VideoScreens.open(R.id.nav_podcasts);
        RecyclerView list = main.findViewById(R.id.podcastList);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        search(main, "cricket");
        TextView none = main.findViewById(R.id.noPodcastsFound);
        Ui.waitFor(() -> none.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 0);
        assertEquals("No podcasts found", none.getText().toString());
    }

    @Test
    public void aGuestsLikeShowsTheServersMessageAndAFailedLoadTheEmptyList() {
        MainActivity main = VideoScreens.open(R.id.nav_podcasts);
        RecyclerView list = main.findViewById(R.id.podcastList);
        // No sign-in here: the server refuses the like, the alert shows its message and the count
        // stays at 18.
        VideoScreens.inRow(list, 0, R.id.ivLike).performClick();
        Ui.waitFor(() -> Ui.alertMessage() != null);
        assertEquals("Please sign in to like", Ui.alertMessage());
        assertEquals("18", ((TextView) VideoScreens.inRow(list, 0, R.id.tvLikes)).getText().toString());

        // An item that the server cannot read: the next load fails.
        VideoScreens.item("podcasts", 2001).remove("title");
        // A pull reloads; with the broken item the load fails and noPodcastsFound shows.
        Ui.pull(main.findViewById(R.id.swipeRefresh));
        Ui.waitFor(() -> main.findViewById(R.id.noPodcastsFound).getVisibility() == View.VISIBLE);
    }

    @Test
    public void afterARotationOneListShowsAndTakesTheFilter() {
        // Robolectric's controller is read from the activity's shadow by reflection, so recreate()
        // can rebuild the activity as a rotation would; the new instance is the one the test
        // checks.
        MainActivity main = ReflectionHelpers.<ActivityController<MainActivity>>getField(shadowOf(VideoScreens.open(R.id.nav_podcasts)), "controller")
                .recreate().get();
        Ui.waitFor(() -> ((RecyclerView) main.findViewById(R.id.podcastList)).getAdapter().getItemCount() == 14);
        // One child only: the list from before the rotation and a new one do not both show.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.containerPodcast)).getChildCount());
        main.findViewById(R.id.tvFilterBtn).performClick();
        Ui.waitFor(() -> main.findViewById(R.id.btnApply) != null);
        main.findViewById(R.id.rbThisWeek).performClick();
        main.findViewById(R.id.btnApply).performClick();
        Ui.waitFor(() -> ((RecyclerView) main.findViewById(R.id.podcastList)).getAdapter().getItemCount() == 5);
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
