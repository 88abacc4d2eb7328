/*
 * Loads the event summary of one match from the server and passes its events to the listener. The
 * constructor only stores the match; loading starts when loadData is called, and the request
 * always uses the stored match's id.
 */
package com.alvetor.arsenal.viewmodels.fragments.match;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.models.summary.Event;
import com.alvetor.arsenal.models.summary.Summary;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SummaryViewModel extends BaseStateViewModel<Event> {

    /**
     * Set once in the constructor; loadData reads the id from here, so it must hold a match before
     * loading.
     */
    public ObservableField<Match> match;

    public SummaryViewModel(Context context, DataListLoadingListener<Event> listener,Match match) {
        super(context, listener);
        this.match = new ObservableField<>();
        this.match.set(match);

    }

    @Override
    public void loadData(int matchId) {

        if (NetworkUtils.isNetworkAvailable(getContext())) {

            Subscriber<Summary> subscriber = new Subscriber<Summary>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed request sets ERROR whatever the current state.
                    setState(LoadingStates.ERROR);
                    e.printStackTrace();
                    getListener().onError();
                }

                @Override
                public void onNext(Summary summary) {
                    // A null or empty event list is treated as no data: the state becomes NO_DATA
                    // and the listener's onError is called.
                    if (summary.getEvents() != null && summary.getEvents().size() > 0) {
                        getListener().onLoaded(summary.getEvents());
                        setState(LoadingStates.DONE);
                    }else{
                        setState(LoadingStates.NO_DATA);
                        getListener().onError();
                    }
                }
            };

            subscription.add(subscriber);
            ApiRequest.getInstance()
                    .getApi()
                    .getSummary(match.get().getId()).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);

        } else {
            // Without network the state is set to ERROR and the user is asked to check the
            // connection; no request is made.
            setState(LoadingStates.ERROR);
            DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
        }
    }
}
