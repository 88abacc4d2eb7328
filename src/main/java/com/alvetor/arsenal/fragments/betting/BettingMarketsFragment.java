/*
 * Builds the markets screen of one match from its arguments, the match id and the live flag. It
 * uses a view model whose factory also receives the parent's picked outcomes. The view model's
 * info, markets and error LiveData feed the header, the list and a message, and the selected
 * category tab chooses which slice of the markets the adapter shows. Picks go to the parent
 * OddsHandler, whose removed-outcome and popup LiveData come back here to redraw rows and pad the
 * list. A live match registers with the parent in onViewCreated and unregisters in onDestroyView,
 * and in between the parent calls refresh on each tick.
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
import com.alvetor.arsenal.adapters.betting.BettingAllMarketsAdapter;
import com.alvetor.arsenal.adapters.betting.BettingMarketsListDivider;
import com.alvetor.arsenal.interfaces.BetRemovalObserver;
import com.alvetor.arsenal.interfaces.OddsHandler;
import com.alvetor.arsenal.interfaces.PopupVisibilityObserver;
import com.alvetor.arsenal.models.betting.BettingMarkets;
import com.alvetor.arsenal.models.betting.BettingMatchInfo;
import com.alvetor.arsenal.models.betting.MarketsLists;
import com.alvetor.arsenal.models.betting.bets.Outcome;
import com.alvetor.arsenal.utils.DimensionsUtils;
import com.alvetor.arsenal.viewmodels.fragments.betting.BettingMatchInfoViewModel;
import com.alvetor.arsenal.viewmodels.fragments.betting.BettingMatchInfoViewModelFactory;
import com.alvetor.arsenal.widgets.TimerView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * A match's markets by category (all, goals, corners, cards, players) with their outcomes and
 * statistics. An outcome is picked (one a market) or un-picked here and kept by the betting
 * screen (the parent, an OddsHandler); a live match's odds are asked for again while it shows.
 */
public class BettingMarketsFragment extends Fragment implements BettingAllMarketsAdapter.OutcomeListener,
        PopupVisibilityObserver, BetRemovalObserver.OutcomesRemovalObserver {

    private static final String MATCH_ID = "match_id";
    private static final String LIVE = "live";
    /**
     * Tab positions 0 to 4 follow this order, and the switch in showMarkets depends on it.
     */
    private static final int[] CATEGORIES = {R.string.betting_markets_all, R.string.betting_markets_goals,
            R.string.betting_markets_corners, R.string.betting_markets_cards, R.string.betting_markets_players};

    private OddsHandler oddsHandler;
    private BettingMatchInfoViewModel viewModel;
    private BettingAllMarketsAdapter adapter;
    private TabLayout categories;
    private RecyclerView list;
    private TextView message;

    public static BettingMarketsFragment newInstance(int matchId, boolean isLive) {
        Bundle args = new Bundle();
        args.putInt(MATCH_ID, matchId);
        args.putBoolean(LIVE, isLive);
        BettingMarketsFragment fragment = new BettingMarketsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_betting_markets, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The cast throws if the parent fragment is not an OddsHandler.
        oddsHandler = (OddsHandler) getParentFragment();
        // The view model gets the parent's picked outcomes so it can tell which rows are picked
        // and which outcome a market already holds.
        viewModel = new ViewModelProvider(this, new BettingMatchInfoViewModelFactory(requireArguments().getInt(MATCH_ID),
                oddsHandler.getPressedOutcomes(), requireArguments().getBoolean(LIVE))).get(BettingMatchInfoViewModel.class);
        message = view.findViewById(R.id.marketsMessage);
        list = view.findViewById(R.id.marketsList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BettingAllMarketsAdapter(this);
        list.setAdapter(adapter);
        list.addItemDecoration(new BettingMarketsListDivider(getContext(),
                ContextCompat.getDrawable(requireContext(), R.drawable.betting_section_divider),
                ContextCompat.getDrawable(requireContext(), R.drawable.betting_item_divider)));
        categories = view.findViewById(R.id.marketCategories);
        // The tabs are added before the listener is attached, so adding them does not call
        // showMarkets.
        for (int category : CATEGORIES) {
            categories.addTab(categories.newTab().setText(category));
        }
        categories.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showMarkets();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Popping the back stack undoes the add in the parent's setSingleMatchFragment, which
        // shows the hidden matches list again.
        view.findViewById(R.id.marketsBack).setOnClickListener(v -> getParentFragmentManager().popBackStack());

        viewModel.getInfo().observe(getViewLifecycleOwner(), info -> showMatch(view, info));
        viewModel.getMarkets().observe(getViewLifecycleOwner(), markets -> {
            // New odds are repriced before drawing, so the slip's combo follows the refreshed
            // markets.
            repricePicks(markets);
            showMarkets();
        });
        viewModel.getError().observe(getViewLifecycleOwner(), error -> {
            // getContentIfNotHandled hands out an error event once, so the same event does not
            // show the message twice.
            if (error.getContentIfNotHandled() != null) {
                message.setText(R.string.smth_goes_wrong);
                message.setVisibility(View.VISIBLE);
            }
        });
        oddsHandler.getRemovedOutcomeLiveData().observe(getViewLifecycleOwner(), this::onOutcomeRemove);
        oddsHandler.getPopupVisibilityLiveData().observe(getViewLifecycleOwner(), this::onPopupVisibilityChanged);
        if (viewModel.isLive()) {
            // Registers this match with the parent's live loop, which then calls refresh every
            // tick.
            oddsHandler.subscribeLiveOddsUpdate(viewModel.getMatchId(), BettingFragment.API_METHOD);
        }
    }

    @Override
    public void onDestroyView() {
        if (viewModel.isLive()) {
            // Unregisters the match; the parent ignores this if another live match has taken over.
            oddsHandler.unsubscribeLiveOddsUpdate(viewModel.getMatchId(), BettingFragment.API_METHOD);
        }
        super.onDestroyView();
    }

    /** Asked by the betting screen while a live match shows. */
    void refresh() {
        // Fetches again; new markets come through getMarkets, which reprices and redraws.
        viewModel.fetch();
    }

    private void showMatch(View view, BettingMatchInfo info) {
        ((TextView) view.findViewById(R.id.marketsCompetition)).setText(info.getCompetition());
        ((TextView) view.findViewById(R.id.marketsHomeTeam)).setText(info.getHomeTeamTitle());
        ((TextView) view.findViewById(R.id.marketsGuestTeam)).setText(info.getGuestTeamTitle());
        ((TextView) view.findViewById(R.id.marketsScore)).setText(viewModel.isLive() ? info.getTotal() : info.getTime());
        TimerView timer = view.findViewById(R.id.marketsTimer);
        TextView minute = view.findViewById(R.id.marketsMinute);
        // The timer and minute appear only for a live match that has a timer value.
        boolean timed = viewModel.isLive() && info.getTimer() != null;
        timer.setVisibility(timed ? View.VISIBLE : View.GONE);
        minute.setVisibility(timed ? View.VISIBLE : View.GONE);
        if (timed) {
            // The timer string is parsed as a whole number, e.g. "37" sets degree 37 and the label
            // 37'; parseInt throws NumberFormatException on other text.
            timer.setDegree(Integer.parseInt(info.getTimer()));
            timer.invalidate();
            minute.setText(info.getTimer() + "'");
        }
    }

    private void showMarkets() {
        MarketsLists markets = viewModel.getMarkets().getValue();
        // A tab change before the first markets arrive draws nothing.
        if (markets == null) {
            return;
        }
        List<BettingMarkets> shown;
        switch (categories.getSelectedTabPosition()) {
            case 1:
                shown = markets.getGoals();
                break;
            case 2:
                shown = markets.getCorners();
                break;
            case 3:
                shown = markets.getCards();
                break;
            case 4:
                shown = markets.getPlayers();
                break;
            // Tab 0, and any other position, shows all markets.
            default:
                shown = markets.getAllMarkets();
        }
        adapter.setMarkets(viewModel.getInfo().getValue(), shown);
        // The message text is reset on each draw, so an earlier error text is replaced by the
        // no-markets text.
        message.setText(R.string.betting_no_markets);
        message.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Picks whose odds moved are priced again. */
    private void repricePicks(MarketsLists markets) {
        for (BettingMarkets market : markets.getAllMarkets()) {
            Outcome picked = viewModel.getPressedOutcome(market);
            for (Outcome outcome : market.getBets().getOutcomes()) {
                // picked may be null; equals(null) is false, so picked is read only when it
                // matches this outcome, and only a change in its raw odds triggers repricing.
                if (outcome.equals(picked) && outcome.getOddsRaw() != picked.getOddsRaw()) {
                    oddsHandler.onOutcomeRecalculate(outcome);
                }
            }
        }
    }

    @Override
    public void onOutcomeClick(BettingMarkets market, Outcome outcome) {
        // A picked outcome is removed. An unpicked one is added only while under the limit, and it
        // replaces the market's earlier pick.
        if (viewModel.isPressed(outcome)) {
            oddsHandler.onOutcomeRemove(outcome);
        } else if (!oddsHandler.isLimit()) {
            oddsHandler.onOutcomeAdd(outcome, viewModel.getPressedOutcome(market));
        }
        // Redraws every row, since one pick can change two rows of a market.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isPressed(Outcome outcome) {
        return viewModel.isPressed(outcome);
    }

    /** An outcome left the slip: it shows un-picked. */
    @Override
    public void onOutcomeRemove(Outcome outcome) {
        // The adapter asks isPressed again on the redraw, so the removed outcome shows as not
        // picked.
        adapter.notifyDataSetChanged();
    }

    /** The popup covers the list's end, which then scrolls above it. */
    @Override
    public void onPopupVisibilityChanged(boolean isShown) {
        // 62 dp of bottom padding while the popup shows, none otherwise.
        list.setPadding(0, 0, 0, isShown ? DimensionsUtils.dpToPx(62, requireContext()) : 0);
    }
}
