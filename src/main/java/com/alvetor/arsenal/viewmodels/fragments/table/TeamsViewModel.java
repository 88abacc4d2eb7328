/*
 * Builds a ranking of teams for one chosen statistic and loads the statistics available as
 * filters. loadData(Filter) requests team rows for the league selected in BaseTableFragment. The
 * request itself does not depend on the filter, which only decides which JSON field each row's
 * total is read from. Rows become TeamScore objects, which are filtered, sorted and numbered, then
 * passed to teamScoreListener.
 */
package com.alvetor.arsenal.viewmodels.fragments.table;

import android.content.Context;

import com.alvetor.arsenal.fragments.table.BaseTableFragment;
import com.alvetor.arsenal.interfaces.DataListFilterListener;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.table.Filter;
import com.alvetor.arsenal.models.table.TeamScore;
import com.alvetor.arsenal.networking.MatchDataRequestManager;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;

/**
 * TeamsViewModel
 */
public class TeamsViewModel extends BaseStateViewModel<TeamScore> {

    /**
     * teamScoreListener is the same object handed to super, kept here typed for TeamScore lists.
     */
    private DataListLoadingListener<TeamScore> teamScoreListener;
    private DataListFilterListener<Filter> filterListener;

    public TeamsViewModel(Context context, DataListLoadingListener<TeamScore> listener, DataListFilterListener<Filter> filterListener) {
        super(context, listener);
        teamScoreListener = listener;
        this.filterListener = filterListener;
    }

    @Override
    public void loadData(int page) {
    }

    public void loadData(Filter filter) {
        setState(LoadingStates.LOADING);

        Subscriber teamsSubscriber = new Subscriber<List<JsonObject>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                setState(LoadingStates.ERROR);
                e.printStackTrace();
                teamScoreListener.onError();
            }

            @Override
            public void onNext(List<JsonObject> jsonTeams) {

                List<TeamScore> teamsScore = new ArrayList<>();

                for (JsonObject jsonTeamData : jsonTeams) {
                    try {
                        TeamScore teamScore = new TeamScore();
                        // Reads the total from the field the filter names. A missing or
                        // non-numeric field throws, and the empty catch drops that row without any
                        // log.
                        teamScore.setTotal(jsonTeamData.get(filter.getFieldName()).getAsInt());
                        teamScore.setTeamIcon(jsonTeamData.get("team_icon").getAsString());
                        teamScore.setTitle(jsonTeamData.get("team_name").getAsString());

                        // Only positive totals are ranked.
                        if (teamScore.getTotal() > 0) {
                            teamsScore.add(teamScore);
                        }
                    } catch (Exception e) {
                    }
                }

                // Sorts highest total first, and the stable sort keeps tied teams in response
                // order: totals 2, 5, 2 become 5, 2, 2 with positions 1, 2 and 3.
                Collections.sort(teamsScore, (o1, o2) -> (o1.getTotal() - o2.getTotal()) * (-1));

                int pos = 1;
                for (TeamScore teamScore : teamsScore) {
                    teamScore.setPosition(pos);
                    pos++;
                }

                setState(LoadingStates.DONE);
                teamScoreListener.onLoaded(teamsScore);
            }
        };

        // The second argument is fixed, so changing the filter only re-reads a different field
        // from a fresh response.
        MatchDataRequestManager.getInstance().getTeamsScore(BaseTableFragment.getSelectedLeagueId(), "2018").subscribe(teamsSubscriber);
    }

    /**
     * Filters go to filterListener, and so does a failed request's error.
     */
    public void loadFilters() {
        Subscriber filterSubscriber = new Subscriber<List<Filter>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A filter failure also sets the view model's state to ERROR.
                setState(LoadingStates.ERROR);
                e.printStackTrace();
                filterListener.onFilterError();
            }

            @Override
            public void onNext(List<Filter> filters) {
                filterListener.onFilterLoaded(filters);
            }
        };

        MatchDataRequestManager.getInstance().getTeamFilters().subscribe(filterSubscriber);
    }
}
