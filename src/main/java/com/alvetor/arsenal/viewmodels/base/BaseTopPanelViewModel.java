package com.alvetor.arsenal.viewmodels.base;

import android.content.Context;

import com.alvetor.arsenal.interfaces.DataListLoadingListener;

/**
 * A leagues bar view model that loads the data of the league chosen in the bar (the top panel).
 */
public abstract class BaseTopPanelViewModel<T> extends BaseLeaguesBarViewModel {

    private final DataListLoadingListener<T> listener;

    public BaseTopPanelViewModel(Context context, LeagueLoadingListener leagueListener, DataListLoadingListener<T> listener) {
        super(context, leagueListener);
        this.listener = listener;
    }

    /** Loads the data of the selected league; index is the league's place in the bar. */
    public abstract void startDataLoading(int index);

    public DataListLoadingListener<T> getListener() {
        return listener;
    }
}
