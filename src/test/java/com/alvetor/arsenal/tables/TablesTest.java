package com.alvetor.arsenal.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.api.response.PlayerStatsData;
import com.alvetor.arsenal.fragments.base.NewBaseLeaguesBarFragment2;
import com.alvetor.arsenal.fragments.table.BaseTableFragment;
import com.alvetor.arsenal.interfaces.DataListFilterListener;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.models.table.Filter;
import com.alvetor.arsenal.models.table.PlayerStats;
import com.alvetor.arsenal.models.table.Standings;
import com.alvetor.arsenal.models.table.TableFixtureResponse;
import com.alvetor.arsenal.models.table.TeamScore;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.fragments.table.FixturesViewModel;
import com.alvetor.arsenal.viewmodels.fragments.table.PlayersViewModel;
import com.alvetor.arsenal.viewmodels.fragments.table.SheetGoalViewModel;
import com.alvetor.arsenal.viewmodels.fragments.table.TablesFragmentViewModel;
import com.alvetor.arsenal.viewmodels.fragments.table.TeamsViewModel;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.gtomato.android.ui.widget.CarouselView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The tables: the leagues bar with the top scorers of its league, fixtures, standings, and player
 * and team stats. No screen of the app hosts these view models, so each is called as its screen
 * would, in MainActivity.
 */
@RunWith(AppTestRunner.class)
public class TablesTest {

    private MainActivity main;

    @Before
    public void launch() {
        NewBaseLeaguesBarFragment2.setLeagueId(-1);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void theLeaguesBarStartsOnTheFirstLeagueAndATappedLeagueGetsItsTopScorers() {
        ScorersScreen screen = new ScorersScreen();
        main.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, screen).commitNow();
        Ui.waitFor(() -> screen.got.item != null);
        List<String> bar = Ui.texts(screen.topPanel);
        assertTrue(bar.containsAll(List.of("Premier League", "England", "Champions League", "Europe", "FA Cup")));
        // Nothing chosen yet: the first league.
        assertEquals(1, NewBaseLeaguesBarFragment2.getSelectedLeagueId());
        assertEquals(List.of("1 Mohamed Salah 3", "2 Bukayo Saka 2", "3 Dominic Calvert-Lewin 2", "4 Darwin Nunez 1"),
                rows(screen.got.item.getScorers(), p -> p.getPosition() + " " + p.getName() + " " + p.getTotal()));

        screen.got.item = null;
        tap(screen, "Champions League");
        Ui.waitFor(() -> screen.got.item != null);
        assertEquals(2, NewBaseLeaguesBarFragment2.getSelectedLeagueId());
        assertEquals(List.of("Mohamed Salah", "Vinicius Junior", "Darwin Nunez", "Harry Kane"),
                rows(screen.got.item.getScorers(), PlayerStats::getName));

        // The cup has no scorers yet: no data, reported as an error.
        tap(screen, "FA Cup");
        Ui.waitFor(() -> screen.got.errors == 1);
        assertEquals(LoadingStates.NO_DATA, screen.viewModel.getStateValue());

        // A new bar opens on the league chosen last.
        ScorersScreen again = new ScorersScreen();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, again).commitNow();
        Ui.waitFor(() -> again.got.errors == 1);
        assertEquals(3, NewBaseLeaguesBarFragment2.getSelectedLeagueId());
    }

    @Test
    public void fixturesOpenOnTheCurrentWeekOrStageAndPageThroughTheOthers() {
        NewBaseLeaguesBarFragment2.setLeagueId(1);
        Got<Match> got = new Got<>();
        FixturesViewModel weeks = new FixturesViewModel(main, got);
        weeks.loadData(0);
        Ui.waitFor(() -> got.list != null);
        assertEquals("Week 3", weeks.weekTitle.get());
        assertEquals(List.of(101, 102), rows(got.list, Match::getId));
        weeks.next();
        assertEquals("Week 4", weeks.weekTitle.get());
        assertEquals(List.of(105, 110), rows(got.list, Match::getId));
        assertFalse(weeks.canLoadNext());
        weeks.prev();
        weeks.prev();
        weeks.prev();
        assertEquals("Week 1", weeks.weekTitle.get());
        assertEquals(List.of("Liverpool", "Everton"), rows(got.list, m -> m.getHomeTeam().getName()));
        assertFalse(weeks.canLoadPrev());

        // The matches of a date, a week ago.
        List<TableFixtureResponse> byDate = new ArrayList<>();
        weeks.setMatchFixtureByDate(byDate::add);
        weeks.loadMatchData(LocalDate.now().minusDays(7).toString());
        Ui.waitFor(() -> !byDate.isEmpty());
        assertEquals(List.of(108, 109), rows(byDate.get(0).getMatches(), Match::getId));

        // A cup: its stages, on the one being played.
        NewBaseLeaguesBarFragment2.setLeagueId(2);
        Got<Match> cup = new Got<>();
        FixturesViewModel stages = new FixturesViewModel(main, cup);
        stages.loadData(0);
        Ui.waitFor(() -> cup.list != null);
        assertEquals("Round of 16", stages.weekTitle.get());
        assertEquals(List.of(103), rows(cup.list, Match::getId));
        assertTrue(stages.canLoadPrev());
        stages.prev();
        assertEquals("Group Stage", stages.weekTitle.get());
        assertEquals(List.of(111, 112), rows(cup.list, Match::getId));
    }

    @Test
    public void fixturesWithNoLeagueChosenEndInAnError() {
        Got<Match> got = new Got<>();
        FixturesViewModel viewModel = new FixturesViewModel(main, got);
        viewModel.loadData(0);
        Ui.waitFor(() -> got.errors == 1);
        assertEquals(LoadingStates.ERROR, viewModel.getStateValue());
    }

    @Test
    public void standingsRankTheFinishedMatchesByPointsThenGoalDifferenceAndACupHasNone() {
        NewBaseLeaguesBarFragment2.setLeagueId(1);
        Got<Standings> got = new Got<>();
        TablesFragmentViewModel viewModel = new TablesFragmentViewModel(main, got);
        viewModel.loadData(0);
        Ui.waitFor(() -> got.item != null);
        assertEquals(List.of("1 Everton 2 4", "2 Arsenal 2 4", "3 Liverpool 2 3", "4 Chelsea 2 0"),
                rows(got.item.getTeams(), t -> t.position + " " + t.name + " " + t.played + " " + t.points));
        assertEquals(LoadingStates.DONE, viewModel.getStateValue());

        NewBaseLeaguesBarFragment2.setLeagueId(2);
        viewModel.loadData(0);
        Ui.waitFor(() -> got.errors == 1);
        assertEquals(LoadingStates.NO_DATA, viewModel.getStateValue());
    }

    @Test
    public void playerAndTeamStatsAreRankedByTheChosenFilterLeavingOutNoneAndZero() {
        NewBaseLeaguesBarFragment2.setLeagueId(1);
        Got<PlayerStats> players = new Got<>();
        PlayersViewModel playersViewModel = new PlayersViewModel(main, players, players);
        playersViewModel.loadFilters();
        Ui.waitFor(() -> players.filters != null);
        assertEquals(List.of("goals", "assists", "appearances", "yellow_cards"), rows(players.filters, Filter::getFieldName));

        playersViewModel.loadData(players.filters.get(0));
        Ui.waitFor(() -> players.list != null);
        // Palmer has no goals and Pickford no goal stat at all.
        assertEquals(List.of("1 Mohamed Salah 3", "2 Bukayo Saka 2", "3 Dominic Calvert-Lewin 2", "4 Darwin Nunez 1"),
                rows(players.list, p -> p.getPosition() + " " + p.getName() + " " + p.getTotal()));
        players.list = null;
        playersViewModel.loadData(players.filters.get(3));
        Ui.waitFor(() -> players.list != null);
        assertEquals(List.of("Cole Palmer", "Darwin Nunez", "Dominic Calvert-Lewin"), rows(players.list, PlayerStats::getName));

        Got<TeamScore> teams = new Got<>();
        TeamsViewModel teamsViewModel = new TeamsViewModel(main, teams, teams);
        teamsViewModel.loadFilters();
        Ui.waitFor(() -> teams.filters != null);
        teamsViewModel.loadData(teams.filters.get(0));
        Ui.waitFor(() -> teams.list != null);
        assertEquals(List.of("1 Liverpool 4", "2 Arsenal 2", "3 Everton 2"),
                rows(teams.list, t -> t.getPosition() + " " + t.getTitle() + " " + t.getTotal()));
        assertEquals(LoadingStates.DONE, teamsViewModel.getStateValue());
    }

    private static void tap(ScorersScreen screen, String league) {
        for (int i = 0; i < screen.topPanel.getChildCount(); i++) {
            TextView name = screen.topPanel.getChildAt(i).findViewById(R.id.textViewData);
            if (league.contentEquals(name.getText())) {
                name.performClick();
                return;
            }
        }
        throw new AssertionError("no league " + league);
    }

    static <T, R> List<R> rows(List<T> items, Function<T, R> row) {
        List<R> out = new ArrayList<>();
        items.forEach(item -> out.add(row.apply(item)));
        return out;
    }

    /** What a screen's listeners get. */
    static class Got<T> implements DataListLoadingListener<T>, DataListFilterListener<Filter> {
        List<T> list;
        T item;
        int errors;
        List<Filter> filters;

        @Override
        public void onLoaded(List<T> data) {
            list = data;
        }

        @Override
        public void onLoaded(T data) {
            item = data;
        }

        @Override
        public void onError() {
            errors++;
        }

        @Override
        public void onFilterLoaded(List<Filter> data) {
            filters = data;
        }

        @Override
        public void onFilterLoaded(Filter data) {
        }

        @Override
        public void onFilterError() {
        }
    }

    /** A top scorers screen: the leagues bar over the chosen league's scorers. */
    public static class ScorersScreen extends BaseTableFragment {
        final Got<PlayerStatsData> got = new Got<>();
        SheetGoalViewModel viewModel;
        CarouselView topPanel;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            topPanel = new CarouselView(requireContext());
            viewModel = new SheetGoalViewModel(requireContext(), this, got);
            setBaseViewModel(viewModel);
            viewModel.loadLeagues();
            return topPanel;
        }

        /** Not used: the carousel is the whole view. */
        @Override
        public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
            return null;
        }

        @Override
        protected CarouselView getTopPanel() {
            return topPanel;
        }

        @Override
        public void onTopPanelItemSelected(View view, int position) {
            viewModel.startDataLoading(position);
        }
    }
}
