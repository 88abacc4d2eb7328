/*
 * Loads the gossip list for a screen. Online, it fetches from the API, sorts the items by their
 * sort value, numbers them by position, saves each one to the local repository and passes the list
 * to the listener. Offline, it reads stored items from the repository instead. Both paths add
 * their subscribers to the shared subscription so an unsubscribe cancels pending work, and both
 * set the loading state to DONE on data or ERROR on failure.
 */
package com.alvetor.arsenal.viewmodels.fragments;

import android.content.Context;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.api.error.FieldError;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Gossip;
import com.alvetor.arsenal.repository.GossipRepo;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;
import com.google.common.collect.Ordering;

import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GossipViewModel extends BaseStateViewModel<Gossip> {

    /**
     * Orders gossip ascending by getSort; for example sort values 5, 2, 9 come out as 2, 5, 9 and
     * then receive positions 0, 1, 2.
     */
    private static final Ordering<Gossip> ORDERING = Ordering.natural().onResultOf(Gossip::getSort);

    public GossipViewModel(Context context, DataListLoadingListener<Gossip> listener) {
        super(context, listener);
    }

    @Override
    public void loadData(int page) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Subscriber<List<Gossip>> subscriber = new Subscriber<List<Gossip>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A parsed error message is shown when the server gave one, otherwise a
                    // generic alert; in both cases the state becomes ERROR and the listener, if
                    // set, is told.
                    FieldError error = ErrorResponseParser.getErrors(e);
                    if (error.isEmpty()) {
                        DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                    } else {
                        DialogUtils.showAlertDialog(getContext(), error.getMessage());
                    }
                    setState(LoadingStates.ERROR);
                    if (getListener() != null) getListener().onError();
                }

                @Override
                public void onNext(List<Gossip> gossipList) {
                    // With no listener the list is neither sorted, numbered nor saved, but the
                    // state still becomes DONE.
                    if (getListener() != null) {
                        Collections.sort(gossipList, ORDERING);
                        for(int i = 0; i < gossipList.size(); i++){
                            // Position is set from the sorted index before saving, so stored items
                            // keep the display order.
                            gossipList.get(i).setPosition(i);
                            saveToRepo(gossipList.get(i));
                        }
                        getListener().onLoaded(gossipList);
                    }
                    setState(LoadingStates.DONE);
                }
            };
            // Added before subscribing so that unsubscribing the shared subscription also cancels
            // this request.
            subscription.add(subscriber);
            ApiRequest.getInstance().getApi()
                    .getGossips()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            loadFromDB();
        }
    }

    /**
     * Each item is saved in its own background subscription; results are ignored and failures only
     * printed, so a failed save changes neither the loaded list nor the state.
     */
    private void saveToRepo(Gossip data){
        subscription.add(GossipRepo.getInstance().saveGossip(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean result) {}
                }));
    }

    private void loadFromDB(){
        // The repository emits gossip items one at a time, and each is handed to the listener on
        // its own rather than as one list.
        Subscriber<Gossip> getGossipSubscriber = new Subscriber<Gossip>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                // A repository error shows the connection alert because this path only runs when
                // the network is unavailable.
                e.printStackTrace();
                DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
                setState(LoadingStates.ERROR);
            }

            @Override
            public void onNext(Gossip gossip) {
                // A null item shows the connection alert and tells the listener, so a pull's
                // spinner stops; the loading state is unchanged. An error shows the same alert
                // and sets ERROR.
                if(gossip == null){
                    DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
                    if (getListener() != null) getListener().onError();
                }else {
                    if (getListener() != null) {
                        getListener().onLoaded(gossip);
                    }
                    setState(LoadingStates.DONE);
                }
            }
        };


        // Tracked like the API subscriber so it is cancelled with the rest.
        subscription.add(getGossipSubscriber);
        GossipRepo.getInstance().getGossip()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getGossipSubscriber);
    }
}
