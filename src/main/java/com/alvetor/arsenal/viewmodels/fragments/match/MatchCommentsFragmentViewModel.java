/*
 * Loads the commentary for one match from the server as soon as the view model is built, and
 * passes it to the listener. The match is kept in an observable field, and the request always uses
 * that match's id. An empty list counts as no data, and so does a missing network connection.
 */
package com.alvetor.arsenal.viewmodels.fragments.match;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.models.MatchComment;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MatchCommentsFragmentViewModel extends BaseStateViewModel<MatchComment> {

    public ObservableField<Match> match;

    public MatchCommentsFragmentViewModel(Context context, Match match, DataListLoadingListener<MatchComment> listener) {
        super(context, listener);
        this.match = new ObservableField<>();
        // The match must be stored before loadData runs, because the request reads its id from
        // this field.
        this.match.set(match);
        loadData(match.getId());
    }

    @Override
    public void loadData(int matchId) {

        if (NetworkUtils.isNetworkAvailable(getContext())) {

            Subscriber<List<MatchComment>> subscriber = new Subscriber<List<MatchComment>>() {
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
                public void onNext(List<MatchComment> list) {

                    // An empty list sets NO_DATA and still calls the listener's onError, the same
                    // call a failed request makes.
                    if(list.size() > 0){
                        getListener().onLoaded(list);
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
                    .getMatchCommentaries(match.get().getId()).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);

        } else {
            // Offline, ERROR is set and an alert is shown; nothing is requested.
            setState(LoadingStates.ERROR);
            DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
        }
    }
}
