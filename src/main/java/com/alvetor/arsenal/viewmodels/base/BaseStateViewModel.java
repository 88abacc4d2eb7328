package com.alvetor.arsenal.viewmodels.base;

import android.content.Context;

import androidx.databinding.ObservableInt;

import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.utils.LoadingStates;

/**
 * A view model that loads a list for its screen: the screen shows the load state (a LoadingStates
 * code) and gets the data through the listener.
 */
public abstract class BaseStateViewModel<T> extends BaseViewModel {

    public final ObservableInt state = new ObservableInt(LoadingStates.LOADING);

    private final DataListLoadingListener<T> listener;

    public BaseStateViewModel(Context context, DataListLoadingListener<T> listener) {
        super(context);
        this.listener = listener;
    }

    public abstract void loadData(int page);

    public DataListLoadingListener<T> getListener() {
        return listener;
    }

    public void setState(int state) {
        this.state.set(state);
    }

    public int getStateValue() {
        return state.get();
    }
}
