/*
 * Base for betting tab view models that load leagues, matches and live matches for one market,
 * picked by apiMethod, and publish them through LiveData. Subclasses perform the league and match
 * requests and hand results back through postLeagues, postMatches and onError. This class holds
 * the Subscription of each request so that a newer request cancels an older one. It also keeps a
 * match cache that fetchMatches serves from before going to the network. setMatchApiMethod must
 * come before fetchMatches or fetchLiveMatches, since both switch on apiMethod, and a switch on a
 * null String throws NullPointerException.
 */
package com.alvetor.arsenal.viewmodels.fragments.betting;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.fragments.betting.BettingMatchesFragment;
import com.alvetor.arsenal.helpers.LiveDataEvent;
import com.alvetor.arsenal.models.betting.BettingLeague;
import com.alvetor.arsenal.models.betting.BettingMatch;
import com.alvetor.arsenal.models.betting.LiveMatch;
import com.alvetor.arsenal.models.betting.bets.Odds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BettingTabViewModel extends ViewModel {

    private MutableLiveData<List<BettingLeague>> bettingLeagueLiveData = new MutableLiveData<>();
    private MutableLiveData<List<BettingMatch>> bettingMatchLiveData = new MutableLiveData<>();
    private MutableLiveData<List<LiveMatch>> liveMatchesLiveData = new MutableLiveData<>();

    private Subscription leagueSubscription;
    private Subscription matchSubscription;
    private Subscription liveMatchesSubscription;
    /**
     * Filled only by addMatchCache and read by fetchMatches; nothing here empties it, so it grows
     * across leagues, dates and markets.
     */
    private List<BettingMatch> cachedMatches = new ArrayList<>();
    private String apiMethod;
    /**
     * Passed unchanged to requestMatchesApi; this class does not interpret it.
     */
    private int mode;


    /**
     * Written by onError with setValue, so errors must be reported on the main thread.
     */
    private MutableLiveData<LiveDataEvent<Throwable>> errorLiveData = new MutableLiveData<>();


    /**
     * Implementations return the Subscription so this class can cancel it on the next request or
     * in onCleared.
     */
    protected abstract Subscription requestLeaguesApi(String apiMethod, String date);

    protected abstract Subscription requestMatchesApi(int leagueId, String date, String apiMethod, int mode);


    public LiveData<List<BettingLeague>> getLeaguesLiveData() {
        return bettingLeagueLiveData;
    }

    public LiveData<List<BettingMatch>> getMatchesLiveData() {
        return bettingMatchLiveData;
    }

    void postMatches(List<BettingMatch> data) {
        bettingMatchLiveData.postValue(data);
    }

    void postLeagues(List<BettingLeague> data) {
        bettingLeagueLiveData.postValue(data);
    }

    public void fetchLeagues(String date) {
        // Cancelling the previous league request keeps its late reply from overwriting the leagues
        // for the new date.
        if (leagueSubscription != null) {
            leagueSubscription.unsubscribe();
        }
        // Nor does a match request of the leagues they replace.
        if (matchSubscription != null) {
            matchSubscription.unsubscribe();
        }
        leagueSubscription = requestLeaguesApi(apiMethod, date);
    }

    public void fetchMatches(int leagueId, String date) {
        // As with the leagues, an earlier match request must not deliver after this one.
        if (matchSubscription != null) {
            matchSubscription.unsubscribe();
        }
        // Stays true unless the cache yields at least one match, so an empty or non-matching cache
        // always falls back to the network.
        boolean reload = true;

        if (!cachedMatches.isEmpty()) {
            List<BettingMatch> matches = new LinkedList<>();
            for (BettingMatch match : cachedMatches) {
                int id = match.getLeagueId();
                String marketGroupName = match.getMarketGroupName();

                // A cached match is reused only for the same league and the market of the current
                // apiMethod; with leagueId 8 and apiMethod "bts", a league-8 match grouped "Both
                // Teams to Score" is kept and one grouped "Full Time Result" is skipped. Each
                // cached match needs a non-null market group name here.
                if (id == leagueId && marketGroupName.equals(getMarketGroupName())) {

                    // Only the fixtures tab also requires the same date; other tabs accept a
                    // cached match of any date.
                    if (this instanceof BettingFixturesTabViewModel) {
                        if (date.equals(match.getDate())) {
                            matches.add(match);
                        }
                    } else
                        matches.add(match);
                }
            }

            // A cache hit posts at once and skips the request entirely, so the data is not
            // refreshed while matching entries remain cached.
            if (!matches.isEmpty()) {
                reload = false;
                bettingMatchLiveData.postValue(matches);
            }
        }

        if (reload) {
            matchSubscription = requestMatchesApi(leagueId, date, apiMethod, mode);
        }
    }

    public void setMatchApiMethod(String apiMethod) {
        this.apiMethod = apiMethod;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * removeAll before addAll replaces entries equal under BettingMatch.equals with the new
     * instances, so a match does not appear twice; a null list is ignored.
     */
    public void addMatchCache(List<BettingMatch> list) {
        if (list != null) {
            cachedMatches.removeAll(list);
            cachedMatches.addAll(list);
        }
    }

    @Override
    protected void onCleared() {
        // All three outstanding requests are cancelled so none posts after the view model is gone.
        super.onCleared();
        if (leagueSubscription != null)
            leagueSubscription.unsubscribe();
        if (matchSubscription != null)
            matchSubscription.unsubscribe();
        if (liveMatchesSubscription != null)
            liveMatchesSubscription.unsubscribe();
    }

    public int getMode() {
        return mode;
    }

    /**
     * Maps the apiMethod code to the market group name that fetchMatches filters the cache by and
     * that live matches are tagged with; an unknown code gives an empty string, which matches only
     * cached matches with an empty group name.
     */
    String getMarketGroupName() {
        String result;
        switch (apiMethod) {
            case "oe":
                result = "Goals Odd/Even";
                break;
            case "bts":
                result = "Both Teams to Score";
                break;
            case "wtn":
                result = "Win to Nil";
                break;
            case "1x2":
                result = "Full Time Result";
                break;
            case "ou":
                result = "Goals Over/Under";
                break;
            case "dc":
                result = "Double Chance";
                break;
            case "dnb":
                result = "Draw No Bet";
                break;
            default:
                result = null;
        }
        return result != null ? result : "";
    }

    public void fetchLiveMatches(List<Integer> leagueIds) {
        // observeOn comes before map, so the sorting and filtering below run on the main thread.
        // Errors are only printed and never reach errorLiveData. A second call replaces the stored
        // subscription.
        liveMatchesSubscription = ApiRequest.getInstance().getApi().getLiveMatches(apiMethod, leagueIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> {
                    for (int i = 0; i < result.size(); i++) {
                        LiveMatch liveMatch = result.get(i);
                        // Sorts each live group's matches by BettingMatch's natural ordering
                        // before filtering.
                        Collections.sort(liveMatch.getMatches());
                        Iterator<BettingMatch> iterator = liveMatch.getMatches().iterator();
                        while (iterator.hasNext()) {
                            BettingMatch match = iterator.next();

                            // For the "1x2" and "dc" markets a match with fewer than three odds is
                            // dropped, so a 1x2 match with two odds is removed while one with null
                            // odds is kept. Removing through the iterator avoids a
                            // ConcurrentModificationException.
                            if ((apiMethod.equals("1x2") || apiMethod.equals("dc")) &&
                                    (match.getOdds() != null && match.getOdds().size() < 3))
                                iterator.remove();
                            else {
                                // Kept matches are marked in play; odds tagging, score display and
                                // the market group name are set only when odds are present.
                                match.setTabType(BettingMatchesFragment.MatchTab.InPlay);
                                if (match.getOdds() != null) {
                                    for (Odds odds : match.getOdds())
                                        odds.setApiMethod(apiMethod);
                                    match.isScoreShown(true);
                                    match.setMarketGroupName(getMarketGroupName());
                                }
                            }
                        }
                    }
                    return result;
                })
                .subscribe(
                        result -> liveMatchesLiveData.postValue(result),
                        Throwable::printStackTrace
                );
    }

    public MutableLiveData<List<LiveMatch>> getLiveMatchesLiveData() {
        return liveMatchesLiveData;
    }

    public LiveData<LiveDataEvent<Throwable>> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * Uses setValue, so subclasses must call this from the main thread.
     */
    protected void onError(Throwable t) {
        errorLiveData.setValue(new LiveDataEvent<>(t));
    }
}
