/*
 * Shows one of three tabs at a time, each backed by its own view model from an EnumMap; every view
 * model is observed for the whole view's life, and any answer from a view model other than the
 * selected one is dropped. Selecting a tab hands the open leagues' picks to the parent, stops
 * their odds updates and reloads the leagues for the tab's date. Tapping a closed league header
 * fetches its matches, and onMatches then finds that league's section, restores the parent's
 * pressed states on the matches and expands it. Live matches from the in-play view model update
 * the opened matches' odds both in the list and on the parent screen. The parent fragment must
 * implement both OddsHandler and BettingScreenSetter, because it is cast to each when the view is
 * created.
 */
package com.alvetor.arsenal.fragments.betting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.betting.BettingExpandableSection;
import com.alvetor.arsenal.adapters.betting.BettingFixturesAdapter;
import com.alvetor.arsenal.adapters.betting.BettingListDivider;
import com.alvetor.arsenal.databinding.ItemBettingLeagueHeaderBinding;
import com.alvetor.arsenal.helpers.LiveDataEvent;
import com.alvetor.arsenal.interfaces.BetRemovalObserver;
import com.alvetor.arsenal.interfaces.BettingScreenSetter;
import com.alvetor.arsenal.interfaces.OddsHandler;
import com.alvetor.arsenal.interfaces.PopupVisibilityObserver;
import com.alvetor.arsenal.models.betting.BettingLeague;
import com.alvetor.arsenal.models.betting.BettingMatch;
import com.alvetor.arsenal.models.betting.LiveMatch;
import com.alvetor.arsenal.viewmodels.fragments.betting.BettingCompetitionsTabViewModel;
import com.alvetor.arsenal.viewmodels.fragments.betting.BettingFixturesTabViewModel;
import com.alvetor.arsenal.viewmodels.fragments.betting.BettingInPlayTabViewModel;
import com.alvetor.arsenal.viewmodels.fragments.betting.BettingTabViewModel;
import com.google.android.material.tabs.TabLayout;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The betting tabs: in play, competitions and fixtures by day. A tab lists its leagues; a league
 * opens to its matches with their odds, picked here (one of three a match) and kept by the
 * betting screen (the parent, an OddsHandler and BettingScreenSetter). In play, the odds of the
 * open leagues stay live; a match opens its markets.
 */
public class BettingMatchesFragment extends Fragment implements BettingExpandableSection.OnSectionClickListener,
        PopupVisibilityObserver, BetRemovalObserver.OddsRemovalObserver {

    /**
     * The constants' order is the tabs' order in the TabLayout, so a tab's position indexes
     * values() directly; reordering them reorders the tabs.
     */
    public enum MatchTab {
        InPlay(R.string.betting_tab_in_play, BettingInPlayTabViewModel.class),
        Competitions(R.string.betting_tab_competitions, BettingCompetitionsTabViewModel.class),
        Fixtures(R.string.betting_tab_fixtures, BettingFixturesTabViewModel.class);

        /**
         * String resource id used as the tab's label.
         */
        final int title;
        /**
         * View model class fetched from the ViewModelProvider for this tab.
         */
        final Class<? extends BettingTabViewModel> viewModel;

        MatchTab(int title, Class<? extends BettingTabViewModel> viewModel) {
            this.title = title;
            this.viewModel = viewModel;
        }
    }

    /**
     * All three view models are created up front and kept here, so switching tabs never creates
     * one anew; EnumMap iterates in the enum's order.
     */
    private final Map<MatchTab, BettingTabViewModel> viewModels = new EnumMap<>(MatchTab.class);
    private OddsHandler oddsHandler;
    private BettingScreenSetter screenSetter;
    private BettingFixturesAdapter adapter;
    private MatchTab tab;
    /**
     * The selected tab's view model; handlers compare against it by identity to drop answers meant
     * for other tabs.
     */
    private BettingTabViewModel viewModel;
    /** The fixtures' day, counted from today. */
    private int day;
    /**
     * Set when a closed header is tapped; onMatches falls back to it only for an empty list, where
     * no match carries a league id.
     */
    private int openingLeague;
    private TextView message;
    private TextView dayTitle;
    private View dayBar;

    public static BettingMatchesFragment newInstance() {
        return new BettingMatchesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_betting_matches, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both casts throw ClassCastException if the parent lacks the interface.
        oddsHandler = (OddsHandler) getParentFragment();
        screenSetter = (BettingScreenSetter) getParentFragment();
        // From here on, a pick leaving the slip reaches onOddsRemove.
        oddsHandler.addOddsRemovalObserver(this);
        oddsHandler.getPopupVisibilityLiveData().observe(getViewLifecycleOwner(), this::onPopupVisibilityChanged);
        message = view.findViewById(R.id.bettingMessage);
        dayTitle = view.findViewById(R.id.dayTitle);
        dayBar = view.findViewById(R.id.dayBar);

        RecyclerView list = view.findViewById(R.id.bettingLeagues);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BettingFixturesAdapter();
        list.setAdapter(adapter);
        list.addItemDecoration(new BettingListDivider(getContext(),
                ContextCompat.getDrawable(requireContext(), R.drawable.betting_section_divider),
                ContextCompat.getDrawable(requireContext(), R.drawable.betting_item_divider), 16));

        // Observers use the view's lifecycle owner, so they end with the view, while the view
        // models belong to the fragment and outlive it.
        for (MatchTab t : MatchTab.values()) {
            BettingTabViewModel vm = new ViewModelProvider(this).get(t.viewModel);
            vm.setMatchApiMethod(BettingFragment.API_METHOD);
            vm.setMode(3);
            // Each lambda captures its own vm, which is how the handlers tell which tab answered.
            vm.getLeaguesLiveData().observe(getViewLifecycleOwner(), leagues -> onLeagues(vm, leagues));
            vm.getMatchesLiveData().observe(getViewLifecycleOwner(), matches -> onMatches(vm, matches));
            vm.getErrorLiveData().observe(getViewLifecycleOwner(), error -> onError(vm, error));
            viewModels.put(t, vm);
        }
        // Only the in-play view model feeds live odds.
        viewModels.get(MatchTab.InPlay).getLiveMatchesLiveData().observe(getViewLifecycleOwner(), this::onLiveMatches);

        view.findViewById(R.id.previousDay).setOnClickListener(v -> changeDay(-1));
        view.findViewById(R.id.nextDay).setOnClickListener(v -> changeDay(1));
        TabLayout tabs = view.findViewById(R.id.bettingTabs);
        // Tabs are added in values() order, so position 0 is InPlay, 1 Competitions and 2
        // Fixtures, as the listener relies on.
        for (MatchTab t : MatchTab.values()) {
            tabs.addTab(tabs.newTab().setText(t.title));
        }
        // The listener is registered after the tabs are added, so the first tab's automatic
        // selection does not reach select; the explicit select at the end covers it.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selected) {
                select(MatchTab.values()[selected.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab unselected) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab reselected) {
            }
        });
        // Starts on in play, which is also the tab the TabLayout shows first.
        select(MatchTab.InPlay);
    }

    @Override
    public void onDestroyView() {
        // Live updates for the in-play tab stop with the view, whichever tab was showing.
        screenSetter.unsubscribeFromMatchTabUpdates();
        super.onDestroyView();
    }

    private void select(MatchTab selected) {
        // Picks of the leagues that close stay with the betting screen.
        List<BettingMatch> picked = adapter.extractMatches();
        // A null result means nothing is handed over.
        if (picked != null) {
            oddsHandler.onOddsListAdd(picked);
        }
        // Every section's league is unsubscribed, open or not, before load clears the sections.
        for (Section section : adapter.getSections()) {
            oddsHandler.unsubscribeOddsUpdate(((BettingExpandableSection) section).getBettingLeague().getId(), BettingFragment.API_METHOD);
        }
        // tab and viewModel must change before load, because date() and fetchLeagues read them.
        tab = selected;
        viewModel = viewModels.get(selected);
        // Only fixtures can move between days.
        dayBar.setVisibility(selected == MatchTab.Fixtures ? View.VISIBLE : View.GONE);
        if (selected == MatchTab.InPlay) {
            screenSetter.subscribeOnMatchTabUpdates();
        } else {
            screenSetter.unsubscribeFromMatchTabUpdates();
        }
        load();
    }

    /**
     * The offset is unbounded in both directions and survives tab switches, though only the
     * fixtures tab reads it.
     */
    private void changeDay(int by) {
        day += by;
        load();
    }

    private void load() {
        // The old message and leagues go first, so they don't show while the new leagues load.
        message.setVisibility(View.GONE);
        adapter.removeAllSections();
        adapter.notifyDataSetChanged();
        dayTitle.setText(date());
        viewModel.fetchLeagues(date());
    }

    private String date() {
        Calendar calendar = Calendar.getInstance();
        // The day offset counts only on the fixtures tab; the others always ask for today. With
        // day -2 on fixtures, the date is two days before today.
        calendar.add(Calendar.DAY_OF_YEAR, tab == MatchTab.Fixtures ? day : 0);
        // Locale.US keeps the digits and format the same whatever the device's locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    private BettingExpandableSection section(int leagueId) {
        // A linear search by league id; null when no section has it, for example after a tab
        // switch cleared the list.
        for (Section section : adapter.getSections()) {
            if (((BettingExpandableSection) section).getBettingLeague().getId() == leagueId) {
                return (BettingExpandableSection) section;
            }
        }
        return null;
    }

    private void onLeagues(BettingTabViewModel vm, List<BettingLeague> leagues) {
        // An inactive tab's result is ignored here, though its view model keeps it.
        if (vm != viewModel) {
            return;
        }
        adapter.removeAllSections();
        // The leagues replace all sections, each closed and without matches until its header is
        // tapped.
        for (BettingLeague league : leagues) {
            adapter.addSectionOrdered(new BettingExpandableSection(this, league, null));
        }
        adapter.notifyDataSetChanged();
        // An empty tab shows the no-matches text instead of a blank list.
        if (leagues.isEmpty()) {
            message.setText(R.string.betting_no_matches);
            message.setVisibility(View.VISIBLE);
        }
    }

    /** A league's matches came: the league opens with the picks among them shown. */
    private void onMatches(BettingTabViewModel vm, List<BettingMatch> matches) {
        // All matches in one answer are taken to share the first match's league. The section is
        // looked up before the tab check, but used only after it.
        BettingExpandableSection section = section(matches.isEmpty() ? openingLeague : matches.get(0).getLeagueId());
        if (vm != viewModel || section == null) {
            return;
        }
        List<BettingMatch> pressed = oddsHandler.getPressedMatches();
        for (BettingMatch match : matches) {
            // indexOf uses BettingMatch.equals, so a fresh match from the server takes the odds
            // state of its equal pressed copy.
            int index = pressed.indexOf(match);
            if (index >= 0) {
                match.setOddsState(pressed.get(index));
            }
        }
        vm.addMatchCache(matches);
        section.setMatches(matches);
        // Expansion is set directly on the section, then the whole list is redrawn.
        section.expanded = true;
        adapter.notifyDataSetChanged();
        if (tab == MatchTab.InPlay) {
            // Live odds are only for in play: one subscription per open league, undone on collapse
            // or tab switch.
            oddsHandler.subscribeOddsUpdate(section.getBettingLeague().getId(), BettingFragment.API_METHOD);
        }
    }

    private void onError(BettingTabViewModel vm, LiveDataEvent<Throwable> error) {
        // An event whose content was already taken yields null and shows nothing, so one error
        // shows once even if the observer attaches again.
        if (vm == viewModel && error.getContentIfNotHandled() != null) {
            message.setText(R.string.smth_goes_wrong);
            message.setVisibility(View.VISIBLE);
        }
    }

    /** Asked by the betting screen while the in-play tab shows. */
    void fetchLiveMatches(List<Integer> leagueIds) {
        // On other tabs the request is dropped, since viewModel then belongs to another tab.
        if (tab == MatchTab.InPlay) {
            viewModel.fetchLiveMatches(leagueIds);
        }
    }

    private void onLiveMatches(List<LiveMatch> liveMatches) {
        // Matches without odds are skipped. Both the list and the betting screen get the same
        // odds.
        for (LiveMatch live : liveMatches) {
            for (BettingMatch match : live.getMatches()) {
                if (match.getOdds() != null) {
                    adapter.updateOpenedMatch(match.getOdds(), match.getId());
                    screenSetter.updateOdds(match.getId(), match.getOdds(), BettingFragment.API_METHOD);
                }
            }
        }
    }

    @Override
    public void onOddAdd(BettingMatch match) {
        // The slip itself is kept by the betting screen.
        oddsHandler.onOddsAdd(match);
    }

    @Override
    public void onOddRemove(BettingMatch match) {
        oddsHandler.onOddsRemove(match);
    }

    @Override
    public void onItemClick(BettingMatch match) {
        // The markets screen is told whether the match is live.
        screenSetter.setSingleMatchFragment(BettingMarketsFragment.newInstance(match.getId(), tab == MatchTab.InPlay));
    }

    @Override
    public void onHeaderClick(int bettingLeagueId, int sectionAdapterPosition, boolean expanded, ItemBettingLeagueHeaderBinding headerBinding) {
        // Collapsing happens at once and stops the league's live odds; opening only fetches, and
        // the section expands when onMatches gets the answer.
        if (expanded) {
            section(bettingLeagueId).expanded = false;
            headerBinding.collapseIcon.setRotation(0);
            adapter.notifyDataSetChanged();
            oddsHandler.unsubscribeOddsUpdate(bettingLeagueId, BettingFragment.API_METHOD);
        } else {
            openingLeague = bettingLeagueId;
            viewModel.fetchMatches(bettingLeagueId, date());
        }
    }

    @Override
    public boolean isLimit() {
        // The limit on picks is decided by the betting screen.
        return oddsHandler.isLimit();
    }

    @Override
    public void onPopupVisibilityChanged(boolean isShown) {
        adapter.setPopupGapVisibility(isShown);
    }

    /** A match left the slip: its odds show un-picked. */
    @Override
    public void onOddsRemove(BettingMatch match) {
        // Every equal match in every section is reset; sections never opened have null matches and
        // are skipped.
        for (Section section : adapter.getSections()) {
            List<BettingMatch> matches = ((BettingExpandableSection) section).getMatches();
            for (int i = 0; matches != null && i < matches.size(); i++) {
                if (matches.get(i).equals(match)) {
                    matches.get(i).setOddsInactive();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
