/*
 * Loads betting matches and leagues for the competitions tab from the API and posts them to the
 * parent tab view model. Each match is tagged with the market group name, league id and the
 * Competitions tab. Matches whose odds are empty or lack a column number are dropped, the rest
 * have their odds ordered by column, and the list is then sorted by the matches' own natural
 * order. Errors from either request go to the parent's onError and are printed.
 */
package com.alvetor.arsenal.viewmodels.fragments.betting;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.fragments.betting.BettingMatchesFragment;
import com.alvetor.arsenal.models.betting.BettingMatch;
import com.alvetor.arsenal.models.betting.bets.Odds;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BettingCompetitionsTabViewModel extends BettingTabViewModel {

    @Override
    protected Subscription requestMatchesApi(final int leagueId, String date, String oddsApiMethod, int oddsCount) {
        return ApiRequest.getInstance()
                .getApi()
                .getBettingCompetitionsMatches(leagueId, oddsApiMethod)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(list -> {
                    for (BettingMatch e : list) {
                        e.setMarketGroupName(BettingCompetitionsTabViewModel.super.getMarketGroupName());
                        e.setLeagueId(leagueId);
                        e.setTabType(BettingMatchesFragment.MatchTab.Competitions);
                    }

                    // An explicit iterator lets matches be removed in place while walking the
                    // list.
                    Iterator<BettingMatch> iterator = list.iterator();

                    while (iterator.hasNext()) {
                        BettingMatch match = iterator.next();
                        if (match.getOdds().isEmpty()) {
                            iterator.remove();
                        } else {
                            // Matches with odds lacking a column are dropped and not sorted.
                            boolean removed = false;
                            for (Odds o : match.getOdds()) {
                                if (o.getColumnNumber() == null) {
                                    iterator.remove();
                                    removed = true;
                                    break;
                                }
                            }
                            if (removed) continue;
                            // Odds are ordered by ascending column number, so columns 3, 1, 2
                            // become 1, 2, 3; every column is non-null here because of the check
                            // above.
                            Collections.sort(match.getOdds(), new Comparator<Odds>() {
                                @Override
                                public int compare(Odds o1, Odds o2) {
                                    return Integer.compare(o1.getColumnNumber(), o2.getColumnNumber());
                                }
                            });
                        }
                    }
                    // Match order comes from BettingMatch's own compareTo.
                    Collections.sort(list);
                    return list;
                })
                .subscribe(m -> super.postMatches(m), err -> {
                    super.onError(err);
                    err.printStackTrace();
                });
    }

    @Override
    public Subscription requestLeaguesApi(String oddsApiMethod,String date) {
        return ApiRequest.getInstance()
                .getApi()
                .getBettingCompetitionsLeagues(oddsApiMethod)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    // Leagues are sorted by their natural order before being posted.
                    Collections.sort(l);
                    super.postLeagues(l);
                }, err -> {
                    super.onError(err);
                    err.printStackTrace();
                });

    }

}
