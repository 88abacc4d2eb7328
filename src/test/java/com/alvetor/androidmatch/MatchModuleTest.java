package com.alvetor.androidmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.androidmatch.adapters.basketball.BasketballFixturesNestedAdapter;
import com.alvetor.androidmatch.adapters.nfl.NflFixturesNestedAdapter;
import com.alvetor.androidmatch.api.model.BasketballMatchItemDTO;
import com.alvetor.androidmatch.api.model.FixtureTeamDTO;
import com.alvetor.androidmatch.api.model.FixtureVenueDTO;
import com.alvetor.androidmatch.api.model.NflFixturesMatchDTO;
import com.alvetor.androidmatch.api.model.PredictionPostModel;
import com.alvetor.androidmatch.models.MatchOverviewDTO;
import com.alvetor.androidmatch.models.MatchPredictionModel;
import com.alvetor.androidmatch.models.MatchPreviewDTO;
import com.alvetor.androidmatch.viewmodels.FamMatchOverViewViewModel;
import com.alvetor.androidmatch.viewmodels.FamMatchPredictionViewModel;
import com.alvetor.androidmatch.viewmodels.FamPreviewViewModel;
import com.alvetor.androidmatch.viewmodels.sports.BasketballMatchViewModel;
import com.alvetor.backend.Backend;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The match module: its view models over the backend stand-in, and the basketball and NFL fixture
 * rows. No screen hosts them, so each is called as its host would.
 */
@RunWith(AppTestRunner.class)
public class MatchModuleTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void zone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void previewLoadsWithItsLoadingFlagAndAnUnknownMatchOnlyEndsTheLoading() {
        FamPreviewViewModel viewModel = new FamPreviewViewModel();
        List<Boolean> loading = new ArrayList<>();
        viewModel.getLoadingState().observeForever(loading::add);
        viewModel.getMatchPreviewData(101);
        Ui.waitFor(() -> loading.size() == 2);
        assertEquals(List.of(true, false), loading);
        MatchPreviewDTO preview = viewModel.getMatchPreviewData().getValue();
        assertEquals("Premier League", preview.getLeague());
        assertEquals("Liverpool", preview.getHomeTeam());
        assertEquals("Everton", preview.getAwayTeam());
        assertEquals("Anfield", preview.getVenue());
        assertEquals(LocalDate.now() + " 11:30", preview.getKickOff());

        FamPreviewViewModel unknown = new FamPreviewViewModel();
        unknown.getMatchPreviewData(999);
        Ui.waitFor(() -> Boolean.FALSE.equals(unknown.getLoadingState().getValue()));
        assertNull(unknown.getMatchPreviewData().getValue());
    }

    @Test
    public void overviewGivesTheStatusScoreAndGoals() {
        FamMatchOverViewViewModel viewModel = new FamMatchOverViewViewModel();
        viewModel.getFamMatchOverview(101);
        Ui.waitFor(() -> viewModel.getMatchOverviewDTO().getValue() != null);
        MatchOverviewDTO overview = viewModel.getMatchOverviewDTO().getValue();
        assertEquals("Live", overview.getStatus());
        assertEquals(2, overview.getHomeScore());
        assertEquals(1, overview.getAwayScore());
        assertEquals(List.of("9' Salah", "51' Calvert-Lewin", "78' Nunez"), overview.getGoals());
    }

    @Test
    public void aPredictionIsCountedAndAnUnknownOneChangesNothing() {
        FamMatchPredictionViewModel viewModel = new FamMatchPredictionViewModel();
        viewModel.postMatchPredictionOfMatch(new PredictionPostModel(102, "away"));
        Ui.waitFor(() -> viewModel.getMatchPredictionData().getValue() != null);
        // 5, 3 and 3 votes of 11.
        MatchPredictionModel shares = viewModel.getMatchPredictionData().getValue();
        assertEquals(11, shares.getTotalVotes());
        assertEquals(45, shares.getHomePercent());
        assertEquals(27, shares.getAwayPercent());

        viewModel.postMatchPredictionOfMatch(new PredictionPostModel(102, "maybe"));
        long settled = System.currentTimeMillis() + 500;
        Ui.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(shares, viewModel.getMatchPredictionData().getValue());
        assertEquals(3, Backend.start().data().object("matches").getAsJsonArray("matches").get(2)
                .getAsJsonObject().getAsJsonObject("votes").get("visitor").getAsInt());
    }

    @Test
    public void basketballDateStartsTodayAndTakesTheDayPicked() {
        BasketballMatchViewModel viewModel = new BasketballMatchViewModel();
        assertEquals(LocalDate.now().toString(), new java.text.SimpleDateFormat("yyyy-MM-dd").format(viewModel.getSelectedDateData().getValue()));
        Date picked = new Date(0);
        viewModel.setSelectedDate(picked);
        Ui.waitFor(() -> picked.equals(viewModel.getSelectedDateData().getValue()));
    }

    @Test
    public void fixtureRowsShowTheScoreOrTheLocalTipOffAndBasketballCallsNotStartedPreGame() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
        FixtureTeamDTO lakers = new FixtureTeamDTO("Lakers", null, "");
        FixtureTeamDTO celtics = new FixtureTeamDTO("Celtics", null, null);
        BasketballFixturesNestedAdapter basketball = new BasketballFixturesNestedAdapter(RuntimeEnvironment.getApplication());
        basketball.updateDataProvider(List.of(
                new BasketballMatchItemDTO(lakers, celtics, "Not Started", new FixtureVenueDTO("Crypto.com Arena"), "2024-05-01 19:30:00"),
                new BasketballMatchItemDTO(new FixtureTeamDTO("Bulls", null, "101"), new FixtureTeamDTO("Heat", null, "99"),
                        "Finished", new FixtureVenueDTO("United Center"), "2024-05-01 01:00:00")));
        View upcoming = row(basketball, 0);
        assertEquals("Pre-Game", text(upcoming, R.id.matchStatus));
        assertEquals("08:30", text(upcoming, R.id.famBasketballFixtureMatchTime));
        assertEquals(View.INVISIBLE, upcoming.findViewById(R.id.famBasketballFixtureMatchScore).getVisibility());
        assertEquals("Crypto.com Arena", text(upcoming, R.id.textView4));
        View finished = row(basketball, 1);
        assertEquals("101 - 99", text(finished, R.id.famBasketballFixtureMatchScore));
        assertEquals(View.INVISIBLE, finished.findViewById(R.id.famBasketballFixtureMatchTime).getVisibility());

        NflFixturesNestedAdapter nfl = new NflFixturesNestedAdapter(RuntimeEnvironment.getApplication());
        nfl.updateDataProvider(List.of(new NflFixturesMatchDTO(new FixtureTeamDTO("Packers", null, null),
                new FixtureTeamDTO("Bears", null, null), "Not Started", new FixtureVenueDTO("Lambeau Field"), "2024-09-08 17:00:00")));
        View game = row(nfl, 0);
        assertEquals("Not Started", text(game, R.id.matchStatus));
        assertEquals("Packers", text(game, R.id.famBasketballMatchHomeLabel));
        assertFalse(text(game, R.id.famBasketballFixtureMatchTime).isEmpty());
    }

    private static <VH extends RecyclerView.ViewHolder> View row(RecyclerView.Adapter<VH> adapter, int position) {
        VH holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
