/*
 * Loads the line-ups of one match, fixed at construction, and exposes both teams' names and icons
 * and the whole line-up through observable fields for data binding. loadData makes one server
 * request. A result is accepted only when both teams are present: the listener then gets it, each
 * team's substitutions are sorted and the fields are filled. A failed request, a missing team or
 * no network sets ERROR or NO_DATA instead.
 */
package com.alvetor.arsenal.viewmodels.fragments.match;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.lineups.LineUp;
import com.alvetor.arsenal.models.lineups.Substitution;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;

import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LineUpFragmentViewModel extends BaseStateViewModel<LineUp> {

    public ObservableField<String> localIcon = new ObservableField<>();
    public ObservableField<String> localName = new ObservableField<>();
    public ObservableField<String> guestIcon = new ObservableField<>();
    public ObservableField<String> guestName = new ObservableField<>();
    public ObservableField<LineUp> mLineUp = new ObservableField<>();

    /**
     * Fixed for the life of the view model; each loadData call requests this match whatever page
     * it is given.
     */
    private final int matchId;

    public LineUpFragmentViewModel(Context context, int matchId, DataListLoadingListener<LineUp> listener) {
        super(context, listener);
        this.matchId = matchId;
    }

    @Override
    public void loadData(int page) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Subscriber<LineUp> subscriber = new Subscriber<LineUp>() {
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
                public void onNext(LineUp list) {

                    // A line-up missing either team counts as no data, and the listener's onError
                    // is called just as for a failed request.
                    if (list.getLocalteam() != null && list.getVisitorteam() != null) {

                        getListener().onLoaded(list);
                        setState(LoadingStates.DONE);
                        // Sorting changes the teams' lists in place, so mLineUp and the object
                        // already given to the listener both end up with the sorted order.
                        sortSubstitution(list.getLocalteam().getSubstitution());
                        sortSubstitution(list.getVisitorteam().getSubstitution());
                        mLineUp.set(list);
                        localIcon.set(list.getLocalteam().getLocalteamIcon());
                        localName.set(list.getLocalteam().getLocalteamName());
                        guestIcon.set(list.getVisitorteam().getVisitorteamIcon());
                        guestName.set(list.getVisitorteam().getVisitorteamName());
                    } else {
                        setState(LoadingStates.NO_DATA);
                        getListener().onError();

                    }
                }
            };
            subscription.add(subscriber);
            ApiRequest.getInstance()
                    .getApi()
                    .getLineUp(matchId).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);

        } else {
            // Without network the state goes straight to ERROR and an alert asks the user to check
            // the connection; no request is made.
            setState(LoadingStates.ERROR);
            DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
        }
    }

    /**
     * Sorts in place by the incoming player's number, smallest first: numbers 23, 7 and 15 become
     * 7, 15, 23.
     */
    private void sortSubstitution(List<Substitution> substitutions) {
        Collections.sort(substitutions, (lhs, rhs) -> {
            if (lhs.getOnPlayerNumber() == rhs.getOnPlayerNumber()) {
                return 0;
            } else if (lhs.getOnPlayerNumber().intValue() < rhs.getOnPlayerNumber().intValue()) {
                return -1;
            } else {
                return 1;
            }
        });
    }

}
