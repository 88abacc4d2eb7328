/*
 * Covers the video library's module as MainActivity hosts it from the drawer, and its view model
 * on its own. The UI tests open a drawer entry and wait for the library's recycler_view to fill
 * from the test backend. They scroll the NestedScrollView to its end to ask for further pages,
 * then read rows, votes and intents through VideoScreens. MainActivity.LEAGUE_ID is static and
 * picks the league the module shows; one test sets it, and the @After method puts it back to null
 * so it does not reach the next test. The last test grows the backend's module list so paging, a
 * failed page and a doubled request show in the row count.
 */
package com.alvetor.arsenal.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.backend.Backend;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.alvetor.videolib.model.League;
import com.alvetor.videolib.model.SocialRequestState;
import com.alvetor.videolib.model.VideoModuleConfiguration;
import com.alvetor.videolib.viewmodel.VideoModuleMainViewModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/**
 * The video module from the drawer: the app league's videos page by page, the player, votes and
 * share; the World Cup's highlights and goals pages; a league without videos; team leagues.
 */
@RunWith(AppTestRunner.class)
public class VideoModuleTest {

    /**
     * LEAGUE_ID is static and outlives the test; null means no league chosen in the feed, as the
     * other tests expect.
     */
    @After
    public void noLeagueChosenInTheFeed() {
        MainActivity.LEAGUE_ID = null;
    }

    @Test
    public void theLeaguesVideosPageOnScrollPlayOnATapAndTakeVotesAndShares() {
        VideoScreens.signIn();
        MainActivity main = VideoScreens.open(R.id.nav_video_module);
        RecyclerView list = main.findViewById(com.alvetor.videolib.R.id.recycler_view);
        // The first page has 15 videos; the scroll below brings the other 5, 20 in all.
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);
        assertEquals("Premier League round 20: the goals", VideoScreens.rows(list, com.alvetor.videolib.R.id.fav_video_title).get(0));
        NestedScrollView scroll = main.findViewById(com.alvetor.videolib.R.id.nested_scroll_view);
        // The scroll can reach an end only once the content is taller than the view.
        Ui.waitFor(() -> scroll.getChildAt(0).getMeasuredHeight() > scroll.getMeasuredHeight());
        // Content height minus view height puts the content's bottom at the view's bottom, the end
        // that asks for the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("Premier League round 1: the best saves", VideoScreens.rows(list, com.alvetor.videolib.R.id.fav_video_title).get(19));
        // With the last page in, the progress container is hidden.
        assertEquals(View.GONE, main.findViewById(com.alvetor.videolib.R.id.progress_bar_container).getVisibility());

        View player = main.findViewById(com.alvetor.videolib.R.id.player_container);
        // A tap on a row's title opens the in-app YouTube player; close_button hides its container
        // again.
        VideoScreens.inRow(list, 0, com.alvetor.videolib.R.id.fav_video_title).performClick();
        Ui.waitFor(() -> player.getVisibility() == View.VISIBLE);
        assertTrue(main.findViewById(com.alvetor.videolib.R.id.youtube_player_view).isShown());
        main.findViewById(com.alvetor.videolib.R.id.close_button).performClick();
        Ui.waitFor(() -> player.getVisibility() == View.GONE);

        // Video 3001: one like, one dislike; the fan likes it, then dislikes it.
        assertEquals("Like 1", text(list, com.alvetor.videolib.R.id.fav_video_like));
        // The like adds the signed-in fan's id "1" to liked_by, and the label goes from "Like 1"
        // to "Like 2".
        VideoScreens.inRow(list, 0, com.alvetor.videolib.R.id.fav_video_like).performClick();
        Ui.waitFor(() -> VideoScreens.item("module", 3001).getAsJsonArray("liked_by").toString().contains("\"1\""));
        Ui.waitFor(() -> text(list, com.alvetor.videolib.R.id.fav_video_like).equals("Like 2"));
        // A dislike after a like moves the vote: liked_by drops back to one entry and disliked_by
        // grows to two.
        VideoScreens.inRow(list, 0, com.alvetor.videolib.R.id.fav_video_dislike).performClick();
        Ui.waitFor(() -> text(list, com.alvetor.videolib.R.id.fav_video_dislike).equals("Dislike 2"));
        assertEquals("Like 1", text(list, com.alvetor.videolib.R.id.fav_video_like));
        assertEquals(1, VideoScreens.item("module", 3001).getAsJsonArray("liked_by").size());
        assertEquals(2, VideoScreens.item("module", 3001).getAsJsonArray("disliked_by").size());

        // Share wraps an intent in a chooser; its text is the video's short YouTube link.
        VideoScreens.inRow(list, 0, com.alvetor.videolib.R.id.fav_video_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://youtu.be/mod3001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theWorldCupPagesListTheHighlightsOfMatchesAndTheGoals() {
        // Both World Cup entries fill the library's recycler_view: 4 match highlights, then 5
        // goals.
        RecyclerView highlights = moduleList(VideoScreens.open(R.id.nav_wc_highlights));
        Ui.waitFor(() -> highlights.getAdapter().getItemCount() == 4);
        assertEquals(List.of("Highlights: Brazil 2-0 Serbia", "Highlights: England 6-2 Iran", "Highlights: France 4-1 Australia",
                "Highlights: Argentina 2-0 Mexico"), VideoScreens.rows(highlights, com.alvetor.videolib.R.id.fav_video_title));
        RecyclerView goals = moduleList(VideoScreens.open(R.id.nav_wc_goals));
        Ui.waitFor(() -> goals.getAdapter().getItemCount() == 5);
        assertEquals("Goal: Richarlison 73' (Brazil v Serbia)", VideoScreens.rows(goals, com.alvetor.videolib.R.id.fav_video_title).get(0));
    }

    @Test
    public void aLeagueWithoutVideosLeavesAnEmptyListWithoutTheProgress() {
        // The FA Cup, chosen last in the feed, has no videos: the server says so.
        MainActivity.LEAGUE_ID = 3;
        MainActivity main = VideoScreens.open(R.id.nav_video_module);
        Fragment module = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        List<SocialRequestState> states = new ArrayList<>();
        // Records each request state as it changes: a single request that ends IDLE, with nothing
        // between.
        new ViewModelProvider(module).get(VideoModuleMainViewModel.class).getRequestState().observeForever(states::add);
        Ui.waitFor(() -> states.size() == 2);
        assertEquals(List.of(SocialRequestState.REQUESTING, SocialRequestState.IDLE), states);
        // The progress container is hidden and the list stays empty.
        assertEquals(View.GONE, main.findViewById(com.alvetor.videolib.R.id.progress_bar_container).getVisibility());
        assertEquals(0, moduleList(main).getAdapter().getItemCount());
    }

    @Test
    public void aTeamLeagueWithoutATeamTypeAsksForTheLeaguesVideos() {
        // A null and an empty team type both count as none, so the team league gets the league's
        // 15 videos.
        for (String teamType : new String[]{null, ""}) {
            VideoModuleMainViewModel viewModel = new VideoModuleMainViewModel();
            // The view model is built and configured without a fragment; setConfig comes before
            // requestNextPage, which asks for this config's first page.
            viewModel.setConfig(new VideoModuleConfiguration("1", new League(1, null, true, teamType), "football", "", null, null));
            viewModel.requestNextPage();
            Ui.waitFor(() -> viewModel.getVideoListData().getValue().size() == 15);
            assertEquals(SocialRequestState.IDLE, viewModel.getRequestState().getValue());
        }
    }

    @Test
    public void aPageThatFailedOrWasAskedForTwiceAtOnceComesWithTheNextScroll() throws InterruptedException {
        // 15 older videos of the league: pages of 15, 15 and 5.
        for (int i = 1; i <= 15; i++) {
            // Each copy of video 3001 gets id 3100 + i and hours_ago 9000 + i, so i = 1 gives 3101
            // and 9001; all are older than the seeded videos.
            JsonObject older = VideoScreens.item("module", 3001).deepCopy();
            older.addProperty("id", 3100 + i);
            older.addProperty("hours_ago", 9000 + i);
            Backend.start().data().object("videos").getAsJsonObject("module").getAsJsonArray("videos").add(older);
        }
        MainActivity main = VideoScreens.open(R.id.nav_video_module);
        RecyclerView list = moduleList(main);
        NestedScrollView scroll = main.findViewById(com.alvetor.videolib.R.id.nested_scroll_view);
        View progress = main.findViewById(com.alvetor.videolib.R.id.progress_bar_container);
        // Waits for the first page and for its progress to hide, so the next scroll starts a new
        // request.
        Ui.waitFor(() -> list.getChildCount() == 15 && progress.getVisibility() == View.GONE);
        // A video that the server cannot read: the second page fails.
        JsonElement title = VideoScreens.item("module", 3001).remove("title");
        // With the title removed, the second page fails, and the failed request still hides the
        // progress.
        toTheEnd(scroll);
        Ui.waitFor(() -> progress.getVisibility() == View.GONE);
        // Putting the title back lets the next try of that page succeed.
        VideoScreens.item("module", 3001).add("title", title);
        // The end reached twice at once asks for that page once (two answers would come together).
        toTheEnd(scroll);
        toTheEnd(scroll);
        // The pause gives a duplicate answer time to arrive, so it would already show as more than
        // 30 rows.
        Thread.sleep(1000);
        Ui.waitFor(() -> list.getChildCount() == 30 && progress.getVisibility() == View.GONE);
        toTheEnd(scroll);
        // The last page adds the remaining 5: 15 + 15 + 5 = 35.
        Ui.waitFor(() -> list.getChildCount() == 35);
    }

    private static void toTheEnd(NestedScrollView scroll) {
        // Going to the top first makes the next scrollTo a real move, so each call reaches the end
        // anew even when the view is already there.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    private static RecyclerView moduleList(MainActivity main) {
        RecyclerView list = main.findViewById(com.alvetor.videolib.R.id.recycler_view);
        // Waits until an adapter is set, so callers can read its count.
        Ui.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(RecyclerView list, int id) {
        // The text of the given view in row 0, once row 0 is laid out.
        return ((TextView) VideoScreens.inRow(list, 0, id)).getText().toString();
    }
}
