/*
 * Betting slip support. fetchProviders sends an OddsCombinations to the API through RxJava: the
 * request runs on the IO scheduler and the resulting OddsCalculatedCombo list goes to the listener
 * on the Android main thread. onCleared cancels that request. The static calculateReturns turns
 * fractional odds and a stake into a formatted total return.
 */
package com.alvetor.arsenal.models.betting;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.models.betting.bets.OddsCalculatedCombo;
import com.alvetor.arsenal.models.betting.bets.OddsCombinations;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BettingSlipModel {

    public static final double defaultStake = 10d;
    private Subscription subscription;
    private OnPovidersFetchListener providersListener;

    public void setProvidersListener(OnPovidersFetchListener providersListener) {
        this.providersListener = providersListener;
    }

    public void fetchProviders(OddsCombinations combo) {
        // The listener must be set before results arrive, and errors are only printed. Each call
        // replaces the stored subscription, so onCleared cancels only the latest one.
        subscription = ApiRequest.getInstance().getApi().calculateSlipOddsCombo(combo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        calculatedCombos -> providersListener.onProvidersFetch(calculatedCombos),
                        Throwable::printStackTrace
                );
    }

    public void onCleared() {
        if (subscription != null)
            subscription.unsubscribe();
    }

    // Fractional odds "numerator/denominator": returns stake plus winnings.
    public static String calculateReturns(String stringOdds, double stake) {
        // Example: "5/2" with stake 10 gives a win of 25 and returns "35". "1/3" with stake 10
        // gives 13.333…, which rounds up to "13.34". Null odds return the stake alone, "10".
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.UP);
        if (stringOdds != null) {
            String[] arr = stringOdds.split("/");
            double denominator = Integer.valueOf(arr[1]);
            double numerator = Integer.valueOf(arr[0]);
            double win = numerator * stake / denominator;
            stake = stake + win;
        }
        return df.format(stake);
    }

    public interface OnPovidersFetchListener {
        void onProvidersFetch(List<OddsCalculatedCombo> bettingProviders);
    }
}
