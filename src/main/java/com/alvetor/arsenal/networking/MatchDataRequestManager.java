package com.alvetor.arsenal.networking;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.ApiService;
import com.alvetor.arsenal.models.table.Filter;
import com.alvetor.arsenal.models.table.PlayerStatsFilter;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The player and team stats of a league and the stats they can be ranked by. Requests run off
 * the main thread and deliver on it.
 */
public class MatchDataRequestManager {

    private static MatchDataRequestManager instance;

    public static synchronized MatchDataRequestManager getInstance() {
        if (instance == null) {
            instance = new MatchDataRequestManager();
        }
        return instance;
    }

    /** The league's players, each a row of its stats by field name; field is the stat ranked by. */
    public Observable<List<JsonObject>> getPlayerStats(int leagueId, String field) {
        return onMain(api().getLeaguePlayerStats(leagueId, field));
    }

    /** The league's teams of a season, each a row of its stats by field name. */
    public Observable<List<JsonObject>> getTeamsScore(int leagueId, String season) {
        return onMain(api().getLeagueTeamStats(leagueId, season));
    }

    /** The stats that players can be ranked by, as the player filter rows hold them. */
    public Observable<List<PlayerStatsFilter>> getPlayersFilters() {
        return onMain(api().getPlayerStatsFilters());
    }

    public Observable<List<Filter>> getTeamFilters() {
        return onMain(api().getTeamStatsFilters());
    }

    private static ApiService api() {
        return ApiRequest.getInstance().getApi();
    }

    private static <T> Observable<T> onMain(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
