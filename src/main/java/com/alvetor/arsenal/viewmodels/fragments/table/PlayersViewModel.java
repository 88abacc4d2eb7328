/*
 * Loads a per-player ranking for one chosen statistic, plus the list of statistics that can be
 * chosen. loadData(Filter) sets LOADING and requests rows for the league selected in
 * BaseTableFragment and the filter's field name. Its subscriber turns each JSON row into a
 * PlayerStats, keeps positive totals, sorts and numbers them, and then hands them to the listener.
 * loadFilters only forwards the available filters to filterListener.
 */
package com.alvetor.arsenal.viewmodels.fragments.table;

import android.content.Context;

import com.alvetor.arsenal.fragments.table.BaseTableFragment;
import com.alvetor.arsenal.interfaces.DataListFilterListener;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.table.Filter;
import com.alvetor.arsenal.models.table.PlayerStats;
import com.alvetor.arsenal.networking.MatchDataRequestManager;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;

/**
 * Players ViewModel
 */

public class PlayersViewModel extends BaseStateViewModel<PlayerStats> {

    DataListFilterListener<Filter> filterListener;

    /**
     * The same listener passed to super, kept here typed for PlayerStats lists.
     */
    private DataListLoadingListener<PlayerStats> playerStatsDataListLoadingListener;

    public PlayersViewModel(Context context, DataListLoadingListener<PlayerStats> listener, DataListFilterListener<Filter> filterListener) {
        super(context, listener);
        this.filterListener = filterListener;
        playerStatsDataListLoadingListener = listener;
    }

    @Override
    public void loadData(int page) {

    }

    public void loadData(Filter filter) {
        setState(LoadingStates.LOADING);

        Subscriber playersSubscriber = new Subscriber<List<JsonObject>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                setState(LoadingStates.ERROR);
                e.printStackTrace();
                playerStatsDataListLoadingListener.onError();
            }

            @Override
            public void onNext(List<JsonObject> jsonPlayers) {
                List<PlayerStats> playersScore = new ArrayList<>();

                for (JsonObject jsonPlayerData : jsonPlayers) {
                    try {
                        PlayerStats playerStats = new PlayerStats();
                        // The filter's field name selects which JSON value becomes the total. A
                        // missing or non-numeric field throws, and the catch below logs it and
                        // skips only that row.
                        playerStats.setTotal(jsonPlayerData.get(filter.getFieldName()).getAsInt());
                        playerStats.setIcon(jsonPlayerData.get("icon").getAsString());
                        playerStats.setTeamName(jsonPlayerData.get("team_name").getAsString());
                        playerStats.setTeamIcon(jsonPlayerData.get("team_icon").getAsString());
                        playerStats.setName(jsonPlayerData.get("name").getAsString());

                        // Rows with a total of zero or less are left out of the ranking.
                        if (playerStats.getTotal() > 0) {
                            playersScore.add(playerStats);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Sorts descending by total; Collections.sort is stable, so equal totals keep
                // their response order.
                Collections.sort(playersScore, (o1, o2) -> (o1.getTotal() - o2.getTotal()) * (-1));

                // Positions run from 1 to n with no shared ranks: totals 3, 0, 7, 3 become 7, 3, 3
                // after the 0 is dropped, with positions 1, 2 and 3.
                int pos = 1;
                for (PlayerStats playerScore : playersScore) {
                    playerScore.setPosition(pos);
                    pos++;
                }

                setState(LoadingStates.DONE);
                playerStatsDataListLoadingListener.onLoaded(playersScore);
            }
        };

        MatchDataRequestManager.getInstance().getPlayerStats(BaseTableFragment.getSelectedLeagueId(), filter.getFieldName()).subscribe(playersSubscriber);
    }

    public void loadFilters() {
        Subscriber filterSubscriber = new Subscriber<List<Filter>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A filter failure also puts the view model in ERROR, not just the filter
                // listener.
                setState(LoadingStates.ERROR);
                e.printStackTrace();
                filterListener.onFilterError();
            }

            @Override
            public void onNext(List<Filter> filters) {
                filterListener.onFilterLoaded(filters);
            }
        };

        MatchDataRequestManager.getInstance().getPlayersFilters().subscribe(filterSubscriber);
    }
}
