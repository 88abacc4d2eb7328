/*
 * Loads the standings table for the league selected in NewBaseLeaguesBarFragment2 and reports it
 * to the listener. It requests on a new thread and handles the response on the main thread. The
 * state ends at DONE for a table with teams, NO_DATA for one with none, or ERROR for a failed
 * request or a missing network, where an alert is also shown.
 */
package com.alvetor.arsenal.viewmodels.fragments.table;

import android.content.Context;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.fragments.base.NewBaseLeaguesBarFragment2;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.table.Standings;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * TablesFragment ViewModel
 */
public class TablesFragmentViewModel extends BaseStateViewModel<Standings> {

    public TablesFragmentViewModel(Context context, DataListLoadingListener<Standings> listener) {
        super(context, listener);
    }

    @Override
    public void loadData(int page) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Subscriber subscriber = new Subscriber<Standings>() {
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
                public void onNext(Standings standings) {
                    // A standings object with zero teams is reported as NO_DATA through onError
                    // instead of being passed to onLoaded.
                    if (standings.getTeams().size() > 0) {
                        getListener().onLoaded(standings);
                        setState(LoadingStates.DONE);
                    }else {
                        setState(LoadingStates.NO_DATA);
                        getListener().onError();
                    }
                }
            };

            // Added to the inherited subscription before the request is subscribed, as in the
            // other view models here.
            subscription.add(subscriber);

            ApiRequest.getInstance().getApi().getWCTeamTables(NewBaseLeaguesBarFragment2.getSelectedLeagueId())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);

        } else {
            setState(LoadingStates.ERROR);
            DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
        }
    }
}
