/*
 * Loads one match's statistics for its tab. loadData() first checks the network, then builds a
 * Subscriber and adds it to the shared subscription before the request starts. The request runs on
 * a new thread and reports on the main thread. A non-empty list goes to the listener, then the
 * state becomes DONE. An empty list or a failure calls the listener's onError, with NO_DATA or
 * ERROR as the state.
 */
package com.alvetor.arsenal.viewmodels.fragments.match;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.models.Stats;
import com.alvetor.arsenal.models.StatsGoals;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a match's statistics; the screen picks out possession, shots, corners, offsides and
 * cards into the fields here and lists the rest.
 */
public class StatsFragmentViewModel extends BaseStateViewModel<Stats> {

    /**
     * Nothing in this class writes these fields; the values are set from outside.
     */
    public ObservableField<Stats> totalPossesion = new ObservableField<>();
    public ObservableField<Stats> corners = new ObservableField<>();
    public ObservableField<Stats> offsides = new ObservableField<>();
    public ObservableField<Stats> yellowCards = new ObservableField<>();
    public ObservableField<Stats> redCards = new ObservableField<>();
    public ObservableField<StatsGoals> statsGoals = new ObservableField<>();

    private final Match match;

    public StatsFragmentViewModel(Context context, DataListLoadingListener<Stats> listener, Match match) {
        super(context, listener);
        this.match = match;
    }

    @Override
    public void loadData(int page) {
        // Offline, the state becomes ERROR and an alert is shown; the listener is not called.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            setState(LoadingStates.ERROR);
            DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
            return;
        }
        // An explicit Subscriber lets the same object be added to the shared subscription and then
        // passed to the request.
        Subscriber<List<Stats>> subscriber = new Subscriber<List<Stats>>() {
            // Completion needs no action: state and listener are already handled in onNext or
            // onError.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                setState(LoadingStates.ERROR);
                getListener().onError();
            }

            @Override
            public void onNext(List<Stats> stats) {
                // No statistics yet (the match has not started): NO_DATA.
                if (stats.isEmpty()) {
                    setState(LoadingStates.NO_DATA);
                    // The listener gets onError for an empty list too; only the state, NO_DATA
                    // rather than ERROR, tells the two cases apart.
                    getListener().onError();
                } else {
                    getListener().onLoaded(stats);
                    setState(LoadingStates.DONE);
                }
            }
        };
        // Added before subscribe(), so clearing the shared subscription also cancels this request.
        subscription.add(subscriber);
        ApiRequest.getInstance().getApi().getMatchStats(match.getId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
