/*
 * Shows one of six tabs (fixtures by week or stage, fixtures by day, standings, top scorers,
 * player stats, team stats) for the league chosen in the top panel. Each tab has its own view
 * model, and every view model's listener writes its rows into the one shared RowsAdapter. Each
 * view model's state, plus the fixtures' week title, triggers showState, which shows the message
 * and the paging controls. Switching tab or league calls load(), which first unsubscribes every
 * view model so only the shown tab fills the list. Player and team stats load their filters first;
 * showFilters then picks one, and rank loads the data.
 */
package com.alvetor.arsenal.fragments.table;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.response.PlayerStatsData;
import com.alvetor.arsenal.fragments.team.PlayerProfileFragment;
import com.alvetor.arsenal.interfaces.DataListFilterListener;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.models.table.Filter;
import com.alvetor.arsenal.models.table.PlayerStats;
import com.alvetor.arsenal.models.table.PlayerStatsFilter;
import com.alvetor.arsenal.models.table.Standings;
import com.alvetor.arsenal.models.table.TeamScore;
import com.alvetor.arsenal.models.team.PlayerStat;
import com.alvetor.arsenal.models.team.TeamSquad;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;
import com.alvetor.arsenal.viewmodels.fragments.table.FixturesViewModel;
import com.alvetor.arsenal.viewmodels.fragments.table.PlayersViewModel;
import com.alvetor.arsenal.viewmodels.fragments.table.SheetGoalViewModel;
import com.alvetor.arsenal.viewmodels.fragments.table.TablesFragmentViewModel;
import com.alvetor.arsenal.viewmodels.fragments.table.TeamsViewModel;
import com.alvetor.arsenal.viewmodels.items.table.ItemTablePlayerFilterViewModel;
import com.alvetor.arsenal.viewmodels.items.table.ItemTableTeamFilterViewModel;
import com.alvetor.arsenal.viewmodels.items.team.ItemPlayerStatsViewModel;
import com.alvetor.arsenal.viewmodels.items.team.ItemPlayerViewModel;
import com.google.android.material.tabs.TabLayout;
import com.gtomato.android.ui.widget.CarouselView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The tables: the leagues bar over the chosen league's fixtures (by week or stage, and by date),
 * standings, top scorers, and player and team stats ranked by a chosen stat. A top scorer's row
 * opens the player's profile over the tables.
 */
public class TablesFragment extends BaseTableFragment {

    /**
     * Indices of the tabs, in the order the titles come from R.array.tables_tabs. PLAYERS and
     * TEAMS are adjacent, so tab - PLAYERS indexes rankedBy with 0 or 1.
     */
    private static final int FIXTURES = 0, BY_DATE = 1, STANDINGS = 2, SCORERS = 3, PLAYERS = 4, TEAMS = 5;

    private SheetGoalViewModel scorers;
    private FixturesViewModel fixtures;
    private TablesFragmentViewModel standings;
    private PlayersViewModel players;
    private TeamsViewModel teams;
    private CarouselView topPanel;
    private View pager;
    private TextView pageTitle;
    private View previous;
    private View next;
    private ViewGroup filters;
    private TextView message;
    /**
     * One adapter for every tab; each load and each answer clears it before adding rows.
     */
    private final RowsAdapter rows = new RowsAdapter();
    /**
     * A field, not view state, so a view made again can select the same tab.
     */
    private int tab = FIXTURES;
    /** The day of the fixtures by date, counted from today. */
    private int day;
    /** The stat that players and teams were ranked by last. */
    private final String[] rankedBy = new String[2];
    /**
     * Shared by all five view models' states and the week title; any change redraws the message
     * and the paging controls.
     */
    private final Observable.OnPropertyChangedCallback changed = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            showState();
        }
    };

    /** A plain layout whose views are looked up: the screen has no binding. */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tables, container, false);
        topPanel = view.findViewById(R.id.topPanel);
        pager = view.findViewById(R.id.tablesPager);
        pageTitle = view.findViewById(R.id.tablesPageTitle);
        previous = view.findViewById(R.id.tablesPrevious);
        next = view.findViewById(R.id.tablesNext);
        filters = view.findViewById(R.id.tablesFilters);
        message = view.findViewById(R.id.tablesMessage);
        RecyclerView list = view.findViewById(R.id.tablesList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(rows);

        // The week or stage answer becomes match rows.
        fixtures = new FixturesViewModel(getContext(), new Rows<Match>() {
            @Override
            public void onLoaded(List<Match> data) {
                showMatches(data);
            }
        });
        // The answer for one day goes through the same match rows.
        fixtures.setMatchFixtureByDate(response -> showMatches(response.getMatches()));
        // One row for each team: position, name, played, won, drawn, lost, goal difference and
        // points.
        standings = new TablesFragmentViewModel(getContext(), new Rows<Standings>() {
            @Override
            public void onLoaded(Standings data) {
                rows.clear();
                for (Standings.Team t : data.getTeams()) {
                    rows.add(getString(R.string.tables_standing, t.position, t.name, t.played, t.won, t.drawn, t.lost, t.goalDifference, t.points), null);
                }
            }
        });
        scorers = new SheetGoalViewModel(getContext(), this, new Rows<PlayerStatsData>() {
            @Override
            public void onLoaded(PlayerStatsData data) {
                rows.clear();
                for (PlayerStats scorer : data.getScorers()) {
                    // The row's player, with the shirt number, opens the profile.
                    ItemPlayerViewModel row = new ItemPlayerViewModel(getContext(), scorer.getPlayer(), TeamSquad.FIRST_TEAM);
                    // Its stat cells: appearances and assists.
                    StringBuilder cells = new StringBuilder();
                    // Each stat of the scorer's player becomes a text cell, with the value
                    // formatted by its item view model.
                    for (PlayerStat stat : row.player.get().statisticList) {
                        ItemPlayerStatsViewModel cell = new ItemPlayerStatsViewModel(getContext(), stat, TeamSquad.FIRST_TEAM);
                        cells.append(getString(R.string.tables_scorer_stat, stat.getStatName(), cell.getStatValue(cell.stat.get())));
                    }
                    // Each row shows position, name, shirt number, total and stat cells; tapping
                    // it adds the player's profile over the content frame.
                    rows.add(getString(R.string.tables_scorer, scorer.getPosition(), scorer.getName(), row.number(), scorer.getTotal(), cells),
                            () -> FragmentUtils.addNewFragment(requireActivity(), R.id.content_frame, PlayerProfileFragment.newInstance(row.player.get())));
                }
            }
        });
        // One object serves as both the data and the filter listener for player stats.
        Rows<PlayerStats> rankedPlayers = new Rows<PlayerStats>() {
            @Override
            public void onLoaded(List<PlayerStats> data) {
                // An answer that arrives after the tab changed, or after the fragment left its
                // activity, is dropped.
                if (tab != PLAYERS || !isAdded()) return;
                rows.clear();
                for (PlayerStats p : data) {
                    rows.add(getString(R.string.tables_ranked, p.getPosition(), p.getName(), p.getTotal()), null);
                }
                // An empty answer sets NO_DATA, so the message shows.
                noDataIfEmpty(players);
            }

            @Override
            public void onFilterLoaded(List<Filter> data) {
                if (tab == PLAYERS) showFilters(data);
            }
        };
        // The same listener is passed for both roles.
        players = new PlayersViewModel(getContext(), rankedPlayers, rankedPlayers);
        // The same pattern for team stats, guarded by the TEAMS tab.
        Rows<TeamScore> rankedTeams = new Rows<TeamScore>() {
            @Override
            public void onLoaded(List<TeamScore> data) {
                if (tab != TEAMS || !isAdded()) return;
                rows.clear();
                for (TeamScore t : data) {
                    rows.add(getString(R.string.tables_ranked, t.getPosition(), t.getTitle(), t.getTotal()), null);
                }
                noDataIfEmpty(teams);
            }

            @Override
            public void onFilterLoaded(List<Filter> data) {
                if (tab == TEAMS) showFilters(data);
            }
        };
        teams = new TeamsViewModel(getContext(), rankedTeams, rankedTeams);
        // Every tab's state redraws through the same callback; showState reads only the shown
        // tab's state.
        for (ObservableInt state : new ObservableInt[]{fixtures.state, standings.state, scorers.state, players.state, teams.state}) {
            state.addOnPropertyChangedCallback(changed);
        }
        // The week title changes while the state may not, so it needs its own redraw.
        fixtures.weekTitle.addOnPropertyChangedCallback(changed);

        previous.setOnClickListener(v -> page(-1));
        next.setOnClickListener(v -> page(1));
        TabLayout tabs = view.findViewById(R.id.tablesTabs);
        // The titles' order must match the tab constants above.
        for (String title : getResources().getStringArray(R.array.tables_tabs)) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        // A view made again shows the tab shown last.
        tabs.getTabAt(tab).select();
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selected) {
                tab = selected.getPosition();
                load();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab unselected) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab reselected) {
            }
        });
        // Until the leagues are in the bar, load() returns without loading anything.
        scorers.loadLeagues();
        return view;
    }

    /** Not used: onCreateView inflates the plain layout. */
    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Returns null because this screen never uses the binding.
        return null;
    }

    @Override
    protected CarouselView getTopPanel() {
        return topPanel;
    }

    @Override
    public void onTopPanelItemSelected(View view, int position) {
        // A new league reloads the shown tab.
        load();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes so that no answer arrives for views that are gone.
        stopLoading();
        super.onDestroyView();
    }

    /** Loads the shown tab's data of the league chosen in the bar, once the bar has its leagues. */
    private void load() {
        // There is nothing to load for until the bar has its leagues.
        if (getLeaguesAdapter() == null) {
            return;
        }
        // Cancels every tab's request, not only the shown one, because the previous tab may still
        // be loading.
        stopLoading();
        rows.clear();
        filters.removeAllViews();
        // Paging controls appear only on the two fixtures tabs.
        pager.setVisibility(tab == FIXTURES || tab == BY_DATE ? View.VISIBLE : View.GONE);
        // Set before the request, so showState below hides the message and the week title.
        state().set(LoadingStates.LOADING);
        if (tab == FIXTURES) {
            fixtures.loadData(0);
        } else if (tab == BY_DATE) {
            fixtures.loadMatchData(date());
        } else if (tab == STANDINGS) {
            standings.loadData(0);
        } else if (tab == SCORERS) {
            // The scorers load by the selected league's position in the bar's adapter, not by its
            // id.
            scorers.startDataLoading(getLeaguesAdapter().getItemPosition(getSelectedLeagueId()));
        } else if (tab == PLAYERS) {
            // Only the filters load here; their answer reaches showFilters, which ranks and loads
            // the rows.
            players.loadFilters();
        } else {
            teams.loadFilters();
        }
        showState();
    }

    private void stopLoading() {
        scorers.unsubscribe();
        fixtures.unsubscribe();
        standings.unsubscribe();
        players.unsubscribe();
        teams.unsubscribe();
    }

    /** Previous or next: the fixtures' week or stage, or the day of the fixtures by date. */
    private void page(int by) {
        // Moves the day and reloads, for example from 0 (today) to -1 (yesterday); the day has no
        // bound.
        if (tab == BY_DATE) {
            day += by;
            load();
        } else if (by < 0 && fixtures.canLoadPrev()) {
            fixtures.prev();
        } else if (by > 0 && fixtures.canLoadNext()) {
            fixtures.next();
        }
    }

    private String date() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, day);
        // For example, day 1 gives tomorrow as "yyyy-MM-dd"; Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** A match: its score, or its local kick-off before it starts. */
    private void showMatches(List<Match> matches) {
        rows.clear();
        // A null list is treated as empty, which ends in NO_DATA.
        for (Match m : matches == null ? new ArrayList<Match>() : matches) {
            // A match whose state is 3 shows its kick-off time; any other state shows the score.
            String middle = m.getState() == 3 ? m.getTimeBeginWithLocaleTime()
                    : getString(R.string.tables_score, m.getHomeTeam().getGoals(), m.getGuestTeam().getGoals());
            rows.add(getString(R.string.tables_match, m.getHomeTeam().getName(), middle, m.getGuestTeam().getName()), null);
        }
        noDataIfEmpty(fixtures);
    }

    private void noDataIfEmpty(BaseStateViewModel<?> viewModel) {
        // Sets NO_DATA only for an empty list; otherwise the state is left to the view model.
        if (rows.getItemCount() == 0) {
            viewModel.setState(LoadingStates.NO_DATA);
        }
    }

    /** The stats that the tab's list can be ranked by; the one chosen last, else the first, ranks it. */
    private void showFilters(List<Filter> data) {
        filters.removeAllViews();
        // Defaults to the first stat; an empty list leaves nothing to rank by, so no data is
        // loaded.
        Filter chosen = data.isEmpty() ? null : data.get(0);
        for (Filter each : data) {
            // A filter row's view model holds the filter that a tap ranks by.
            ObservableField<? extends Filter> filter = tab == PLAYERS
                    ? new ItemTablePlayerFilterViewModel(getContext(), (PlayerStatsFilter) each).getFilter()
                    : new ItemTableTeamFilterViewModel(getContext(), each).getFilter();
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_table_filter, filters, false);
            row.setText(filter.get().getFieldName());
            row.setOnClickListener(v -> rank(filter.get()));
            filters.addView(row);
            // The stat used last for this tab wins over the first. For example, if the last stat
            // was "Goals" and the stats are [Assists, Goals], Goals ranks the list.
            if (each.getFieldName().equals(rankedBy[tab - PLAYERS])) {
                chosen = each;
            }
        }
        if (chosen != null) {
            rank(chosen);
        }
    }

    /**
     * Remembers the stat for this tab, makes its filter row bold and loads the ranking.
     */
    private void rank(Filter filter) {
        rankedBy[tab - PLAYERS] = filter.getFieldName();
        for (int i = 0; i < filters.getChildCount(); i++) {
            TextView row = (TextView) filters.getChildAt(i);
            // Matched by text, because the rows hold only the field name.
            row.setTypeface(null, filter.getFieldName().contentEquals(row.getText()) ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (tab == PLAYERS) {
            players.loadData(filter);
        } else {
            teams.loadData(filter);
        }
    }

    private ObservableInt state() {
        // Both fixtures tabs share the fixtures view model's state.
        return tab == FIXTURES || tab == BY_DATE ? fixtures.state : tab == STANDINGS ? standings.state
                : tab == SCORERS ? scorers.state : tab == PLAYERS ? players.state : teams.state;
    }

    /** The shown tab's state: no data or an error says so; the fixtures' page and its moves. */
    private void showState() {
        int state = state().get();
        message.setVisibility(state == LoadingStates.NO_DATA || state == LoadingStates.ERROR ? View.VISIBLE : View.GONE);
        // The text is set even while the message is hidden; it says error only in the ERROR state.
        message.setText(state == LoadingStates.ERROR ? R.string.tables_error : R.string.tables_no_data);
        // The week title and its moves show only after the fixtures have loaded.
        boolean byWeek = tab == FIXTURES && state != LoadingStates.LOADING;
        pageTitle.setText(tab == BY_DATE ? date() : byWeek ? fixtures.weekTitle.get() : null);
        // The day can always move; the week moves only where the view model allows.
        previous.setEnabled(tab == BY_DATE || byWeek && fixtures.canLoadPrev());
        next.setEnabled(tab == BY_DATE || byWeek && fixtures.canLoadNext());
    }

    /** A view model's listener: what it hands over becomes the list's rows; its state shows the rest. */
    private abstract static class Rows<T> implements DataListLoadingListener<T>, DataListFilterListener<Filter> {
        /**
         * Empty defaults, so each listener overrides only the callbacks it uses.
         */
        @Override
        public void onLoaded(List<T> data) {
        }

        @Override
        public void onLoaded(T data) {
        }

        @Override
        public void onError() {
        }

        @Override
        public void onFilterLoaded(List<Filter> data) {
        }

        @Override
        public void onFilterLoaded(Filter data) {
        }

        @Override
        public void onFilterError() {
        }
    }

    /** The rows: a text each, and what a tap opens (null: nothing). */
    private static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Parallel lists: a row's text and its tap share an index.
         */
        private final List<String> texts = new ArrayList<>();
        private final List<Runnable> taps = new ArrayList<>();

        void clear() {
            texts.clear();
            taps.clear();
            notifyDataSetChanged();
        }

        void add(String text, Runnable tap) {
            texts.add(text);
            taps.add(tap);
            // Notifies only the new last position; clear() resets the whole list.
            notifyItemInserted(texts.size() - 1);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty subclass wraps the row view.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(texts.get(position));
            Runnable tap = taps.get(position);
            // A null tap also removes the click that a recycled view kept from an earlier row.
            holder.itemView.setOnClickListener(tap == null ? null : v -> tap.run());
        }

        @Override
        public int getItemCount() {
            return texts.size();
        }
    }
}
