package com.alvetor.arsenal.api.model;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.models.LigueMatches;

import java.util.List;

import rx.Observable;

/**
 * The matches of a day, grouped by league, from the app's REST API.
 */
public class MatchModel {

    /** date: "yyyy-MM-dd". */
    public Observable<List<LigueMatches>> getMatch(String date) {
        return ApiRequest.getInstance().getApi().getMatches(date);
    }
}
