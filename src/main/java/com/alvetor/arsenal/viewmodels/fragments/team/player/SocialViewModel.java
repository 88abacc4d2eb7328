/*
 * Loads pages of one player's social posts of one SocialType and hands each page to the list
 * listener. loadData builds a subscriber that sets DONE and then forwards the list, or sets ERROR
 * on failure. The subscriber is added to the base class's subscription so it can be released with
 * the rest.
 */
package com.alvetor.arsenal.viewmodels.fragments.team.player;

import android.content.Context;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Social;
import com.alvetor.arsenal.models.team.Player;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SocialViewModel extends BaseStateViewModel<Social> {

    /**
     * Page size sent with every request.
     */
    private static final int COUNT = 15;

    private Player player;
    private SocialType type;

    public SocialViewModel(Context context, DataListLoadingListener<Social> listener, Player player, SocialType type) {
        super(context, listener);
        this.player = player;
        this.type = type;
    }

    @Override
    public void loadData(int page) {
        final Subscriber<List<Social>> subscriber = new Subscriber<List<Social>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                setState(LoadingStates.ERROR);
            }

            @Override
            public void onNext(List<Social> news) {
                // State becomes DONE before onLoaded, so the listener already sees DONE while it
                // handles the items.
                setState(LoadingStates.DONE);
                getListener().onLoaded(news);
            }
        };

        subscription.add(subscriber);
        // The page number comes from the caller, and type.getValue() picks which feed is
        // requested.
        ApiRequest.getInstance().getApi().getPlayerSocial(player.getId(), type.getValue(), page, COUNT)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
