/*
 * Hosts the betting screens as child fragments and serves as their shared OddsHandler and
 * BettingScreenSetter. The matches list and a match's markets report picks here. The picks are
 * held in two lists, and their combined size drives the bar's badge and the pick limit. Each
 * change of picks ends in calculateCombo, which hands both lists to the view model; the LiveData
 * result comes back to showCombo, which opens the popup. Live refresh is one main-thread Runnable,
 * reposted every LIVE_PERIOD while matchTabUpdates is on or a live match id is set, and removed
 * when the view is destroyed.
 */
package com.alvetor.arsenal.fragments.betting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.interfaces.BetRemovalObserver;
import com.alvetor.arsenal.interfaces.BettingScreenSetter;
import com.alvetor.arsenal.interfaces.OddsHandler;
import com.alvetor.arsenal.models.betting.BettingMatch;
import com.alvetor.arsenal.models.betting.bets.Odds;
import com.alvetor.arsenal.models.betting.bets.OddsCalculatedCombo;
import com.alvetor.arsenal.models.betting.bets.Outcome;
import com.alvetor.arsenal.models.profile.Profile;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.arsenal.viewmodels.fragments.betting.BettingOddsHandlerViewModel;
import com.alvetor.arsenal.widgets.BottomNavigationBetting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The betting section: the tabs' matches or a match's markets, the bet slip over them and the
 * betting bar. It keeps the picks (matches' odds and markets' outcomes, up to LIMIT), prices them
 * together for the bar's popup, and while the in-play tab or a live match shows it asks for
 * their live odds every LIVE_PERIOD.
 */
public class BettingFragment extends Fragment implements OddsHandler, BettingScreenSetter {

    /**
     * Counts match picks and outcome picks together. isLimit turns true at 10, so callers that
     * check it refuse an eleventh pick.
     */
    public static final int LIMIT = 10;
    /** The market of the tabs' odds: full time result. */
    public static final String API_METHOD = "1x2";
    /**
     * Milliseconds between live ticks, i.e. ten seconds.
     */
    public static final long LIVE_PERIOD = 10_000;

    /**
     * Match picks. indexOf, contains and remove use BettingMatch.equals, so a new object for an
     * equal match can replace the old one in place.
     */
    private final ArrayList<BettingMatch> pressedMatches = new ArrayList<>();
    private final ArrayList<Outcome> pressedOutcomes = new ArrayList<>();
    /**
     * Starts false. Observers such as the markets list add padding for the popup while it is true.
     */
    private final MutableLiveData<Boolean> popupVisibility = new MutableLiveData<>(false);
    /**
     * Carries an outcome dismissed from the slip, so the markets screen can redraw it as not
     * picked.
     */
    private final MutableLiveData<Outcome> removedOutcome = new MutableLiveData<>();
    /**
     * Told when a match pick is cleared from the slip; registering the same observer twice keeps
     * one entry.
     */
    private final List<BetRemovalObserver.OddsRemovalObserver> removalObservers = new ArrayList<>();
    /** The in-play leagues that are open. */
    private final Set<Integer> liveLeagues = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks finds the posted one and at most one tick is
     * queued.
     */
    private final Runnable liveTick = this::onLiveTick;
    private boolean matchTabUpdates;
    /**
     * 0 means no live match is open.
     */
    private int liveMatchId;
    private BettingOddsHandlerViewModel oddsViewModel;
    private BottomNavigationBetting bar;
    private BettingMatchesFragment matchesFragment;
    private BettingMarketsFragment marketsFragment;
    private Profile profile;
    private Subscription profileSubscription;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_betting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bar = view.findViewById(R.id.bettingBar);
        bar.onSlipClick(this::openSlip);
        oddsViewModel = new ViewModelProvider(this).get(BettingOddsHandlerViewModel.class);
        // The observer is tied to the view lifecycle, so combos that arrive after onDestroyView
        // are not delivered.
        oddsViewModel.getLiveCalculatedCombo().observe(getViewLifecycleOwner(), this::showCombo);
        // The stake and currency of the popup and the slip are the signed-in user's.
        if (SharedPrefs.getUserToken() != null) {
            profileSubscription = ApiRequest.getInstance().getApi().getProfile()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(p -> bar.setProfile(profile = p), Throwable::printStackTrace);
        }
        // The matches list is the first content, and setFragment remembers it for the live ticks.
        setFragment(BettingMatchesFragment.newInstance());
    }

    @Override
    public void onDestroyView() {
        // Stops the live loop, so no tick runs after the view is gone.
        handler.removeCallbacks(liveTick);
        if (profileSubscription != null) profileSubscription.unsubscribe();
        super.onDestroyView();
    }

    /** The signed-in user's profile once loaded, else null. */
    public Profile getProfile() {
        return profile;
    }

    private void openSlip() {
        // replace keeps at most one slip in its container.
        getChildFragmentManager().beginTransaction().replace(R.id.betting_slip, new BettingSlipFragment()).commit();
    }

    void closeSlip(Fragment slip) {
        getChildFragmentManager().beginTransaction().remove(slip).commit();
    }

    private int picks() {
        return pressedMatches.size() + pressedOutcomes.size();
    }

    private void onPicksAdded() {
        // The badge counts both kinds of pick, e.g. 2 matches and 1 outcome show 3.
        bar.setBadgeCount(picks());
        calculateCombo();
    }

    private void showCombo(OddsCalculatedCombo combo) {
        // A combo that arrives after the last pick was removed is ignored, so the popup stays
        // hidden.
        if (picks() > 0) {
            bar.showPopup(combo, picks());
            showPopup();
        }
    }

    private void onLiveTick() {
        // The matches under a match's markets wait.
        if (matchTabUpdates && !liveLeagues.isEmpty() && matchesFragment != null && !matchesFragment.isHidden()) {
            // Passes a copy of the set as a list, so later subscribe or unsubscribe calls leave it
            // unchanged.
            matchesFragment.fetchLiveMatches(new ArrayList<>(liveLeagues));
        }
        if (liveMatchId != 0 && marketsFragment != null) {
            marketsFragment.refresh();
        }
        // Reposts itself; scheduleLiveTick ends the loop once neither the tab nor a live match is
        // active.
        scheduleLiveTick();
    }

    private void scheduleLiveTick() {
        // Removing the pending tick first means a repeated subscribe does not start a second loop.
        handler.removeCallbacks(liveTick);
        if (matchTabUpdates || liveMatchId != 0) {
            handler.postDelayed(liveTick, LIVE_PERIOD);
        }
    }

    // BettingScreenSetter

    @Override
    public void setFragment(Fragment fragment) {
        if (fragment instanceof BettingMatchesFragment) {
            // Remembered so the live tick can reach the list and setSingleMatchFragment can hide
            // it.
            matchesFragment = (BettingMatchesFragment) fragment;
        }
        getChildFragmentManager().beginTransaction().replace(R.id.betting_content, fragment).commit();
    }

    /** The markets open over the matches, which come back with the markets' back. */
    @Override
    public void setSingleMatchFragment(BettingMarketsFragment fragment) {
        marketsFragment = fragment;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (matchesFragment != null) {
            // Hidden rather than replaced, so popping the back stack shows the same list with its
            // state.
            transaction.hide(matchesFragment);
        }
        // The back stack entry lets the markets' back button and the system back remove the
        // markets and show the list again.
        transaction.add(R.id.betting_content, fragment).addToBackStack(null).commit();
    }

    @Override
    public void subscribeOnMatchTabUpdates() {
        matchTabUpdates = true;
        scheduleLiveTick();
    }

    @Override
    public void unsubscribeFromMatchTabUpdates() {
        matchTabUpdates = false;
        scheduleLiveTick();
    }

    /** Live odds of a match (marketId) came: a pick of that match is priced again. */
    @Override
    public void updateOdds(int marketId, List<Odds> odds, String apiMethod) {
        for (int i = 0; i < pressedMatches.size(); i++) {
            Odds active = pressedMatches.get(i).getActiveOdds();
            // Only a picked match with this id whose active odds belong to the same market kind
            // (apiMethod) causes a new price.
            if (pressedMatches.get(i).getId() == marketId && active != null && apiMethod.equals(active.getApiMethod())) {
                onOddsRecalculate(i);
            }
        }
    }

    // OddsHandler

    @Override
    public LiveData<Boolean> getPopupVisibilityLiveData() {
        return popupVisibility;
    }

    @Override
    public LiveData<Outcome> getRemovedOutcomeLiveData() {
        return removedOutcome;
    }

    @Override
    public void showPopup() {
        bar.showPopup();
        // Tells the observers that the popup is up.
        popupVisibility.setValue(true);
    }

    @Override
    public void addOddsRemovalObserver(BetRemovalObserver.OddsRemovalObserver observer) {
        if (!removalObservers.contains(observer)) {
            removalObservers.add(observer);
        }
    }

    @Override
    public void onOddsUpdate(BettingMatch oldData, BettingMatch updatedData) {
        // Finds the pick by equality; a match that is not picked is ignored.
        int index = pressedMatches.indexOf(oldData);
        if (index >= 0) {
            // The new data takes over the old pick's odds state before replacing it, so the user's
            // choice survives a refresh.
            updatedData.setOddsState(oldData);
            pressedMatches.set(index, updatedData);
            onOddsRecalculate(index);
        }
    }

    /** A market's pick replaces the market's earlier one (outcomeOld, or null). */
    @Override
    public void onOutcomeAdd(Outcome outcome, Outcome outcomeOld) {
        if (outcomeOld != null) {
            // Removing the market's previous pick keeps one market from holding two picks.
            pressedOutcomes.remove(outcomeOld);
        }
        pressedOutcomes.add(outcome);
        onPicksAdded();
    }

    /** An outcome left the slip: the markets un-pick it too. */
    @Override
    public void onOutcomeDismiss(Outcome outcome) {
        pressedOutcomes.remove(outcome);
        // Publishing the outcome lets the markets screen redraw its rows.
        removedOutcome.setValue(outcome);
        // Reports the number of picks left after the removal.
        onOddsRemove(picks());
    }

    @Override
    public void onOutcomeRemove(Outcome outcome) {
        pressedOutcomes.remove(outcome);
        onOddsRemove(picks());
    }

    @Override
    public void onOutcomeRecalculate(Outcome outcome) {
        int index = pressedOutcomes.indexOf(outcome);
        if (index >= 0) {
            // Stores the outcome with its new odds at the same position and prices the combo
            // again.
            pressedOutcomes.set(index, outcome);
            calculateCombo();
        }
    }

    /** A match's pick; a match picked already has its choice changed. */
    @Override
    public void onOddsAdd(BettingMatch matchNew) {
        int index = pressedMatches.indexOf(matchNew);
        if (index >= 0) {
            // For the same match the new choice replaces the old one, so the count does not grow.
            pressedMatches.set(index, matchNew);
        } else {
            pressedMatches.add(matchNew);
        }
        onPicksAdded();
    }

    @Override
    public void onOddsRemove(BettingMatch matchNew) {
        pressedMatches.remove(matchNew);
        onOddsRemove(picks());
    }

    /** Keeps the picked ones of matches that leave the list. */
    @Override
    public void onOddsListAdd(List<BettingMatch> matches) {
        // Only the list's active matches are added, and a match already picked is not added twice.
        for (BettingMatch match : BettingMatch.getActiveMatches(matches)) {
            if (!pressedMatches.contains(match)) {
                pressedMatches.add(match);
            }
        }
        onPicksAdded();
    }

    @Override
    public void onOddsListRemove(List<BettingMatch> matches) {
        pressedMatches.removeAll(matches);
        onOddsRemove(picks());
    }

    /** A match left the slip: the matches list un-picks it too. */
    @Override
    public void onOddsClear(BettingMatch matchNew) {
        // Marked inactive before removal, and the observers then clear it from the matches list.
        matchNew.setOddsInactive();
        pressedMatches.remove(matchNew);
        for (BetRemovalObserver.OddsRemovalObserver observer : removalObservers) {
            observer.onOddsRemove(matchNew);
        }
        onOddsRemove(picks());
    }

    /** The picks left after a removal: the badge counts them, none hides the popup. */
    @Override
    public void onOddsRemove(int outcomesCount) {
        bar.setBadgeCount(outcomesCount);
        // With no picks left the popup is hidden and its observers are told; otherwise the combo
        // is priced again.
        if (outcomesCount == 0) {
            bar.hidePopup();
            popupVisibility.setValue(false);
        } else {
            calculateCombo();
        }
    }

    @Override
    public void onOddsRecalculate(int matchIndex) {
        calculateCombo();
    }

    @Override
    public void calculateCombo() {
        // Passes the held lists; the result arrives through getLiveCalculatedCombo and showCombo.
        oddsViewModel.calculateCombo(pressedMatches, pressedOutcomes);
    }

    /** Keeps an open in-play league (marketId) live. */
    @Override
    public void subscribeOddsUpdate(int marketId, String apiMethod) {
        // A set, so opening the same league twice keeps one entry and one unsubscribe removes it.
        liveLeagues.add(marketId);
    }

    @Override
    public void unsubscribeOddsUpdate(int marketId, String apiMethod) {
        liveLeagues.remove(marketId);
    }

    /** Keeps the open markets of a live match live. */
    @Override
    public void subscribeLiveOddsUpdate(int matchId, String apiMethod) {
        // One live match at a time: a new id replaces the old one, and the loop starts if it is
        // idle.
        liveMatchId = matchId;
        scheduleLiveTick();
    }

    @Override
    public void unsubscribeLiveOddsUpdate(int matchId, String apiMethod) {
        // A call for a match that is no longer the live one is ignored, so it cannot stop the
        // newer match's updates.
        if (liveMatchId == matchId) {
            liveMatchId = 0;
            marketsFragment = null;
            scheduleLiveTick();
        }
    }

    @Override
    public List<Outcome> getPressedOutcomes() {
        // Returns the held list itself, so callers see later changes to the picks.
        return pressedOutcomes;
    }

    @Override
    public ArrayList<BettingMatch> getPressedMatches() {
        return pressedMatches;
    }

    @Override
    public void notifySlipDestroyed() {
        bar.notifySlipDestroyed();
    }

    @Override
    public boolean isLimit() {
        // True at LIMIT picks or more, counting matches and outcomes together.
        return picks() >= LIMIT;
    }
}
