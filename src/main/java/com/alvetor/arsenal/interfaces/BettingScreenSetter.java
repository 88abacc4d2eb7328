/*
 * Contract for a betting screen host that accepts fragments to show, switches match-tab update
 * subscriptions on and off, and takes a new odds list for a market id tagged with an API method
 * name.
 */
package com.alvetor.arsenal.interfaces;

import androidx.fragment.app.Fragment;

import com.alvetor.arsenal.fragments.betting.BettingMarketsFragment;
import com.alvetor.arsenal.models.betting.bets.Odds;

import java.util.List;

public interface BettingScreenSetter {

    void setFragment(Fragment fragment);

    void setSingleMatchFragment(BettingMarketsFragment fragment);

    void subscribeOnMatchTabUpdates();

    void unsubscribeFromMatchTabUpdates();

    void updateOdds(int marketId,  List<Odds> odds, String apiMethod);
}
