package com.alvetor.arsenal.viewmodels.base;

import android.content.Context;

import androidx.databinding.ObservableInt;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.models.League;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.utils.NetworkUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A view model of a screen with the leagues bar: it loads the leagues for the bar and hands them
 * to the screen, and shows the screen's load state (a LoadingStates code).
 */
public abstract class BaseLeaguesBarViewModel extends BaseViewModel {

    public final ObservableInt state = new ObservableInt(LoadingStates.LOADING);

    private final LeagueLoadingListener leagueListener;

    public BaseLeaguesBarViewModel(Context context, LeagueLoadingListener leagueListener) {
        super(context);
        this.leagueListener = leagueListener;
    }

    /**
     * Offline, or with no leagues, the state becomes ERROR or NO_DATA and the listener gets
     * onLeaguesError.
     */
    public void loadLeagues() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            setState(LoadingStates.ERROR);
            DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
            leagueListener.onLeaguesError();
            return;
        }
        subscription.add(ApiRequest.getInstance().getApi().getLeagues()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(leagues -> {
                    if (leagues.isEmpty()) {
                        setState(LoadingStates.NO_DATA);
                        leagueListener.onLeaguesError();
                    } else {
                        leagueListener.onLeaguesLoaded(leagues);
                    }
                }, e -> {
                    setState(LoadingStates.ERROR);
                    leagueListener.onLeaguesError();
                }));
    }

    public void setState(int state) {
        this.state.set(state);
    }

    public int getStateValue() {
        return state.get();
    }

    /** The screen that shows the leagues in its bar. */
    public interface LeagueLoadingListener {
        void onLeaguesLoaded(List<League> leagues);

        void onLeaguesError();
    }
}
