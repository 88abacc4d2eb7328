/*
 * Loads player statistics for the league selected in BaseTopPanelFragment and reports them through
 * the inherited listener, ending in DONE, NO_DATA or ERROR. The request runs on a new thread and
 * its result is observed on the main thread. When offline, no request is made and an alert is
 * shown before the state becomes ERROR.
 */
package com.alvetor.arsenal.viewmodels.fragments.table;

import android.content.Context;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.response.PlayerStatsData;
import com.alvetor.arsenal.fragments.base.BaseTopPanelFragment;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseTopPanelViewModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * SheetGoal ViewModel
 */
public class SheetGoalViewModel extends BaseTopPanelViewModel<PlayerStatsData> {

    public SheetGoalViewModel(Context context, LeagueLoadingListener leagueListener, DataListLoadingListener<PlayerStatsData> listener) {
        super(context, leagueListener, listener);
    }

    @Override
    public void startDataLoading(int index) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {

            Subscriber subscriber = new Subscriber<PlayerStatsData>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    setState(LoadingStates.ERROR);
                    e.printStackTrace();
                    getListener().onError();
                }

                @Override
                public void onNext(PlayerStatsData playerStats) {
                    // An empty response counts as no data: the state becomes NO_DATA and the
                    // listener gets onError rather than an empty result.
                    if (!playerStats.isEmpty()) {
                        // The listener receives the data before the state switches to DONE.
                        getListener().onLoaded(playerStats);
                        setState(LoadingStates.DONE);
                    } else {
                        setState(LoadingStates.NO_DATA);
                        getListener().onError();
                    }
                }
            };

            // Registered in the inherited subscription before the request is subscribed.
            subscription.add(subscriber);

            ApiRequest.getInstance().getApi().getPlayerStats(BaseTopPanelFragment.getSelectedLeagueId())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);

        } else {
            DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
            setState(LoadingStates.ERROR);
        }
    }
}
