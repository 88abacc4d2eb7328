/*
 * setMarkets flattens the markets into one LinkedList. Each BettingMarkets object serves as its
 * own header and is followed by Row entries for the widgets present and for the outcomes. Before
 * rebuilding, it records every shown outcome's raw odds in previousOdds; moved compares against
 * these to choose the blink. Binding a head-to-head row reads the match info that setMarkets
 * stored, so setMarkets must run before any bind. Clicks and the pressed state go through the
 * OutcomeListener.
 */
package com.alvetor.arsenal.adapters.betting;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.betting.BettingMarkets;
import com.alvetor.arsenal.models.betting.BettingMatchInfo;
import com.alvetor.arsenal.models.betting.RVAllMarketsItem;
import com.alvetor.arsenal.models.betting.Team;
import com.alvetor.arsenal.models.betting.bets.Outcome;
import com.alvetor.arsenal.models.betting.bets.Widgets;
import com.alvetor.arsenal.widgets.BettingHeadToHead;
import com.alvetor.arsenal.widgets.BettingOutcomeButton;
import com.alvetor.arsenal.widgets.BettingOutcomeButtonSingle;
import com.alvetor.arsenal.widgets.BettingRecentGames;
import com.alvetor.arsenal.widgets.HalfFullTimeWidget;
import com.alvetor.arsenal.widgets.HalfTimeResultWidget;
import com.alvetor.arsenal.widgets.TimeOfCardsWidget;
import com.alvetor.arsenal.widgets.TimeOfSingleWidget;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The markets of a match: each market's header (type 0), its statistics widgets, then its
 * outcomes, three or fewer side by side in one row (type 1), more one a row (type 3). Outcomes
 * whose odds moved since the list before blink green (up) or red (down).
 */
public class BettingAllMarketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of outcome rows. onCreateViewHolder gives the header layout to any type not
     * listed, which covers the type that BettingMarkets reports.
     */
    private static final int OUTCOMES = 1;
    private static final int OUTCOME = 3;
    private static final int HEAD_TO_HEAD = 40;
    private static final int HALF_FULL_TIME = 41;
    private static final int HALF_TIME_RESULT = 42;
    private static final int TIME_OF_CARDS = 43;
    private static final int TIME_OF_GOALS = 44;
    /**
     * Button ids of the layout that holds three outcomes across. The array's length is also the
     * cut-off between one shared row and one row per outcome.
     */
    private static final int[] OUTCOME_BUTTONS = {R.id.outcome1, R.id.outcome2, R.id.outcome3};

    /**
     * Rows in display order; an index here is the adapter position.
     */
    private final LinkedList<RVAllMarketsItem> list = new LinkedList<>();
    /** The odds shown before the last list, by outcome id. */
    private final Map<Integer, Double> previousOdds = new HashMap<>();
    private final OutcomeListener listener;
    /**
     * Match info from the last setMarkets call; it is null until then.
     */
    private BettingMatchInfo info;

    public interface OutcomeListener {
        void onOutcomeClick(BettingMarkets market, Outcome outcome);

        /**
         * Asked on every bind to set a button's activated state, so the listener must know the
         * current selection whenever rows bind.
         */
        boolean isPressed(Outcome outcome);
    }

    /** A row under a market's header. */
    private static final class Row implements RVAllMarketsItem {
        /**
         * Null for widget rows, a single element for type-3 rows, and up to three elements for
         * type-1 rows.
         */
        final int type;
        final BettingMarkets market;
        final List<Outcome> outcomes;

        Row(int type, BettingMarkets market, List<Outcome> outcomes) {
            this.type = type;
            this.market = market;
            this.outcomes = outcomes;
        }

        @Override
        public int getType() {
            return type;
        }
    }

    public BettingAllMarketsAdapter(OutcomeListener listener) {
        this.listener = listener;
    }

    public LinkedList<RVAllMarketsItem> getList() {
        // Returns the live list itself, so changes made through it reach no notify call.
        return list;
    }

    public void setMarkets(BettingMatchInfo info, List<BettingMarkets> markets) {
        this.info = info;
        // The snapshot is taken from the rows still shown, before list.clear(); widget rows carry
        // no outcomes and are skipped.
        for (RVAllMarketsItem item : list) {
            if (item instanceof Row && ((Row) item).outcomes != null) {
                for (Outcome outcome : ((Row) item).outcomes) {
                    // Entries are never removed. An outcome that is missing from one list and
                    // comes back later is compared with its odds from the last list that showed
                    // it.
                    previousOdds.put(outcome.getId(), outcome.getOddsRaw());
                }
            }
        }
        list.clear();
        for (BettingMarkets market : markets) {
            list.add(market);
            // Index just past the header. Example: a header at index 0, then one widget row and
            // five single-outcome rows, gives header = 1 and a final size of 7, so childCount = 6.
            int header = list.size();
            Widgets widgets = market.getBets().getWidgets();
            if (widgets != null) {
                // The widgets are added in the order of these calls, so head-to-head comes first
                // and time of goals last.
                addWidget(widgets.getHeadToHead(), HEAD_TO_HEAD, market);
                addWidget(widgets.getHalfFullTime(), HALF_FULL_TIME, market);
                addWidget(widgets.getHalfTimeResult(), HALF_TIME_RESULT, market);
                addWidget(widgets.getTimeOfCards(), TIME_OF_CARDS, market);
                addWidget(widgets.getTimeOfGoals(), TIME_OF_GOALS, market);
            }
            List<Outcome> outcomes = market.getBets().getOutcomes();
            // Two outcomes give one type-1 row with the third button hidden; four give four type-3
            // rows. An empty list gives one type-1 row with every button gone.
            if (outcomes.size() <= OUTCOME_BUTTONS.length) {
                list.add(new Row(OUTCOMES, market, outcomes));
            } else {
                for (Outcome outcome : outcomes) {
                    list.add(new Row(OUTCOME, market, Collections.singletonList(outcome)));
                }
            }
            market.setChildCount(list.size() - header);
        }
        // The whole list refreshes. Until the next setMarkets, every rebind of a moved outcome
        // calls the highlight again, since previousOdds changes only there.
        notifyDataSetChanged();
    }

    private void addWidget(Object data, int type, BettingMarkets market) {
        // The data is only tested for null and is not stored in the row; binding reads it again
        // from the market's Widgets.
        if (data != null) {
            list.add(new Row(type, market, null));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A header reports its own type through RVAllMarketsItem; a Row reports the type it was
        // built with.
        return list.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case OUTCOMES:
                layout = R.layout.item_betting_market_outcomes;
                break;
            case OUTCOME:
                layout = R.layout.item_betting_market_outcome;
                break;
            case HEAD_TO_HEAD:
                layout = R.layout.item_betting_market_head_to_head;
                break;
            case HALF_FULL_TIME:
                layout = R.layout.item_betting_market_half_full_time;
                break;
            case HALF_TIME_RESULT:
                layout = R.layout.item_betting_market_half_time_result;
                break;
            case TIME_OF_CARDS:
                layout = R.layout.item_betting_market_time_of_cards;
                break;
            case TIME_OF_GOALS:
                layout = R.layout.item_betting_market_time_of_goals;
                break;
            default:
                layout = R.layout.item_betting_market_header;
        }
        // The holder is an empty anonymous subclass, so binding looks up its views by id every
        // time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        RVAllMarketsItem item = list.get(position);
        if (item instanceof BettingMarkets) {
            ((TextView) view.findViewById(R.id.marketName)).setText(((BettingMarkets) item).getName());
            return;
        }
        Row row = (Row) item;
        // Widgets are read from the market at bind time, not from the row.
        Widgets widgets = row.market.getBets().getWidgets();
        switch (row.type) {
            case OUTCOMES:
                for (int i = 0; i < OUTCOME_BUTTONS.length; i++) {
                    BettingOutcomeButton button = view.findViewById(OUTCOME_BUTTONS[i]);
                    // Unused buttons are GONE, so the shown ones take the row's space. For two
                    // outcomes, buttons one and two show and the third is hidden.
                    button.setVisibility(i < row.outcomes.size() ? View.VISIBLE : View.GONE);
                    if (i < row.outcomes.size()) {
                        Outcome outcome = row.outcomes.get(i);
                        button.setName(outcome.getName());
                        button.setBetValue(outcome.getOdds());
                        button.setActivated(listener.isPressed(outcome));
                        button.setOnClickListener(v -> listener.onOutcomeClick(row.market, outcome));
                        // moved returns zero for an outcome that no earlier list showed, so a
                        // first load never blinks.
                        int moved = moved(outcome);
                        if (moved > 0) button.highlightIncreased();
                        if (moved < 0) button.highlightDecreased();
                    }
                }
                break;
            case OUTCOME:
                Outcome outcome = row.outcomes.get(0);
                BettingOutcomeButtonSingle button = view.findViewById(R.id.outcomeValue);
                ((TextView) view.findViewById(R.id.outcomeName)).setText(outcome.getName());
                button.setBetValue(outcome.getOdds());
                button.setActivated(listener.isPressed(outcome));
                button.setOnClickListener(v -> listener.onOutcomeClick(row.market, outcome));
                int moved = moved(outcome);
                if (moved > 0) button.highlightIncreased();
                if (moved < 0) button.highlightDecreased();
                break;
            case HEAD_TO_HEAD:
                ((BettingHeadToHead) view.findViewById(R.id.headToHead)).setStat(widgets.getHeadToHead());
                // Uses the info saved by setMarkets for both teams' names and recent games.
                showRecentGames(view, R.id.homeRecentName, R.id.homeRecentGames, info.getHomeTeam());
                showRecentGames(view, R.id.guestRecentName, R.id.guestRecentGames, info.getGuestTeam());
                break;
            case HALF_FULL_TIME:
                ((HalfFullTimeWidget) view.findViewById(R.id.halfFullTimeHome)).setFullTimeData(widgets.getHalfFullTime().getHome());
                ((HalfFullTimeWidget) view.findViewById(R.id.halfFullTimeAway)).setFullTimeData(widgets.getHalfFullTime().getAway());
                break;
            case HALF_TIME_RESULT:
                showHalfTimeResult(view.findViewById(R.id.halfTimeResultHome), widgets.getHalfTimeResult().getHome());
                showHalfTimeResult(view.findViewById(R.id.halfTimeResultAway), widgets.getHalfTimeResult().getAway());
                break;
            case TIME_OF_CARDS:
                ((TimeOfCardsWidget) view.findViewById(R.id.timeOfCards)).setData(widgets.getTimeOfCards());
                break;
            case TIME_OF_GOALS:
                ((TimeOfSingleWidget) view.findViewById(R.id.timeOfGoals)).setData(widgets.getTimeOfGoals());
                break;
        }
    }

    /** Up (positive), down (negative) or unchanged since the list before. */
    private int moved(Outcome outcome) {
        Double before = previousOdds.get(outcome.getId());
        // Exact comparison of the raw odds. Example: 2.10 now against 1.95 before gives a positive
        // result, so the button blinks green.
        return before == null ? 0 : Double.compare(outcome.getOddsRaw(), before);
    }

    private static void showRecentGames(View view, int nameId, int gamesId, Team team) {
        ((TextView) view.findViewById(nameId)).setText(team.getName());
        if (team.getRecentGames() != null) {
            ((BettingRecentGames) view.findViewById(gamesId)).setGames(TextUtils.join(" ", team.getRecentGames()));
        }
    }

    /** A side without the statistic shows no chart. */
    private static void showHalfTimeResult(HalfTimeResultWidget widget,
                                           com.alvetor.arsenal.models.betting.bets.widgets.halftimeresult.TeamData data) {
        // INVISIBLE rather than GONE keeps the missing side's space, so the other side's chart
        // does not shift.
        widget.setVisibility(data == null ? View.INVISIBLE : View.VISIBLE);
        if (data != null) {
            widget.setData(data);
            // Forces a redraw so the chart draws the new data.
            widget.invalidate();
        }
    }
}
