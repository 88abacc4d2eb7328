/*
 * Loads football matches grouped by league for the day picked in the shared calendar, sorted by
 * each league's sort value, and keeps the picked day in mSelectedDate as yyyy-MM-dd. loadData
 * sends the groups to the listener and changes state. update sends them to a caller-supplied
 * callback without touching state on success. startIntervalUpdating polls the same day once a
 * minute into the listener until stopReceiveMatches removes that subscription. Requests run on a
 * new thread and deliver on the main thread.
 */
package com.alvetor.arsenal.viewmodels.fragments.match;

import android.content.Context;
import android.util.Log;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alvetor.arsenal.api.model.MatchModel;
import com.alvetor.arsenal.fragments.base.BaseTopCalendarFragment;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.LigueMatches;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MatchesFragmentViewModel extends BaseStateViewModel<LigueMatches> {

    /**
     * Callback for update, which receives the sorted league groups in place of the listener.
     */
    public interface OnUpdateListener{
        void update(List<LigueMatches> list);
    }

    public ObservableBoolean matchSelected = new ObservableBoolean(false);
    public ObservableField<String> mSelectedDate = new ObservableField<>();
    /**
     * Latest polling subscription; set by startIntervalUpdating and removed from subscription by
     * stopReceiveMatches.
     */
    private Subscription receivesMatchesSubscription;

    public MatchesFragmentViewModel(Context context, DataListLoadingListener<LigueMatches> listener) {
        super(context, listener);
    }

    @Override
    public void loadData(int page) {
        setState(LoadingStates.LOADING);
        try {
            // If the picked date is null, format throws, the request is never made and the catch
            // below sets DONE.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date selctedDate = BaseTopCalendarFragment.getSelectedDate();
            mSelectedDate.set(formatter.format(selctedDate));
            subscription.add(getLigueMatchesList(formatter.format(selctedDate)).subscribe(ligueMatches -> {
                // Subtraction gives ascending order of getSort: groups with sort values 5, 1 and 3
                // come out as 1, 3, 5.
                Collections.sort(ligueMatches, (lig1, lig2) -> {
                    return lig1.getSort() - lig2.getSort();
                });
                getListener().onLoaded(ligueMatches);
            }, e -> {
                e.printStackTrace();
                setState(LoadingStates.ERROR);
                getListener().onError();
            }));
        } catch (Exception e) {
            e.printStackTrace();
            setState(LoadingStates.DONE);
        }
    }


    /**
     * Refreshes the same day without setting LOADING, and request errors are only printed; only a
     * failure before the request starts sets DONE.
     */
    public void update(OnUpdateListener l) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date selctedDate = BaseTopCalendarFragment.getSelectedDate();
            mSelectedDate.set(formatter.format(selctedDate));
            subscription.add(getLigueMatchesList(formatter.format(selctedDate)).subscribe(ligueMatches -> {
                Collections.sort(ligueMatches, (lig1, lig2) -> {
                    return lig1.getSort() - lig2.getSort();
                });
                l.update(ligueMatches);
            }, Throwable::printStackTrace));
        } catch (Exception e) {
            e.printStackTrace();
            setState(LoadingStates.DONE);
        }
    }

    /**
     * Calling this before startIntervalUpdating does nothing, because the field is still null.
     */
    public void stopReceiveMatches() {
        if (receivesMatchesSubscription != null) {
            Log.i(getClass().getName(), "STOP receive matches every minute on today");
            subscription.remove(receivesMatchesSubscription);
        }
    }

    public void startIntervalUpdating() {
        Log.i(getClass().getName(), "START receive matches every minute on today");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The date is formatted once here, so the poll keeps asking for this day even if another
        // day is picked later.
        receivesMatchesSubscription = receiveMatchesListEveryMinute(formatter.format(BaseTopCalendarFragment.getSelectedDate())).subscribe(ligWrap -> {
            Log.i(getClass().getName(), "GOT  matches from updater");
            Collections.sort(ligWrap, (lig1, lig2) -> {
                return lig1.getSort() - lig2.getSort();
            });
            getListener().onLoaded(ligWrap);
        }, e -> {
            // A failed poll ends the updater; the day picked again starts it anew.
            e.printStackTrace();
            setState(LoadingStates.ERROR);
            getListener().onError();
        });

        subscription.add(receivesMatchesSubscription);
    }

    private Observable<List<LigueMatches>> getLigueMatchesList(String selectedDate) {
        return new MatchModel()
                .getMatch(selectedDate)
                .map(ligueMatches -> ligueMatches)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<List<LigueMatches>> receiveMatchesListEveryMinute(String selectedDate) {
        Observable<List<LigueMatches>> observable = new MatchModel()
                .getMatch(selectedDate)
                .map(ligueMatches -> ligueMatches);
        // interval waits a full minute before its first tick, so the first poll result arrives
        // about one minute after starting and then every minute after that; each tick subscribes
        // again to the same getMatch observable.
        return Observable.interval(1, TimeUnit.MINUTES)
                .flatMap((time) -> observable)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
