/*
 * Backs a league row of matches that carries a notification bell. With no user token, the bell's
 * starting state comes from the local MatchNotification table by league id; otherwise the caller's
 * flag is used. loadNotificationSettings follows the same split to get a notification record, from
 * the database by match id or from the server. showNotificationPopup then copies the league's id,
 * matches and date into that record and opens the notification dialog. The dialog's on and off
 * callbacks update both the observable flag and the IconChangeListener given at construction.
 */
package com.alvetor.arsenal.viewmodels.items;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.db.DBHelper;
import com.alvetor.arsenal.dialogs.MatchNotifications;
import com.alvetor.arsenal.interfaces.MatchNotificationListener;
import com.alvetor.arsenal.models.LigueMatches;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.models.matches.MatchNotification;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ItemLigueMatchesViewModel extends BaseViewModel {

    public ObservableField<LigueMatches> ligueMatches = new ObservableField<>();
    public ObservableField<Boolean> isNotificationActive = new ObservableField<>();
    /**
     * Told of each on or off choice made in the dialog; it is called without a null check, so it
     * must be non-null whenever the popup can open.
     */
    private IconChangeListener mIconChangeListener;
    private DBHelper dbHelper;

    public ItemLigueMatchesViewModel(Context context, LigueMatches ligueMatches, boolean isNotificationActive, IconChangeListener listener) {
        super(context);
        this.ligueMatches.set(ligueMatches);
        this.dbHelper = new DBHelper(getContext());
        mIconChangeListener = listener;
        // With no user token, the local table decides the flag and the isNotificationActive
        // argument is ignored.
        if (SharedPrefs.getUserToken() == null) {
            this.isNotificationActive.set(checkIsActiveInDB(ligueMatches));
        } else {
            this.isNotificationActive.set(isNotificationActive);
        }
    }

    public void setLigueMatches(LigueMatches ligueMatches) {
        this.ligueMatches.set(ligueMatches);
    }

    /**
     * Returns the active flag of the first row stored for this league id; no row, or a
     * SQLException, gives false.
     */
    public boolean checkIsActiveInDB(LigueMatches ligueMatches) {
        try {
            List<MatchNotification> notificationList = dbHelper.getMatchNotificationDao().queryBuilder()
                    .where()
                    .eq("leagueId", new SelectArg(ligueMatches.getLeagueId()))
                    .query();
            if (notificationList.size() > 0) {
                return notificationList.get(0).isNotificationsActive();
            } else {
                return false;
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        return false;
    }

    /**
     * Chooses the record source the same way the constructor chooses the flag: the local table
     * without a user token, the server otherwise.
     */
    public void loadNotificationSettings(Match match) {
        if (SharedPrefs.getUserToken() == null) {
            fetchNotificationFromDB(match);
        } else {
            fetchNotificationFromServer(match);
        }

    }

    /**
     * Reuses a stored row for the match, or else shows a fresh record built from the match id and
     * its league id; a database error is only printed and no dialog opens.
     */
    private void fetchNotificationFromDB(Match match) {
        try {
            List<MatchNotification> notificationList = dbHelper.getMatchNotificationDao().queryBuilder()
                    .where()
                    .eq("matchId", new SelectArg(match.getId()))
                    .query();
            if (notificationList.size() > 0) {
                showNotificationPopup(notificationList.get(0));
            } else {
                showNotificationPopup(new MatchNotification(match.getId(), match.getLeague_id()));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a wait dialog, requests the match's notification on a new thread and handles the
     * result on the main thread; success and error both dismiss the dialog, but an error shows
     * nothing more.
     */
    private void fetchNotificationFromServer(Match match) {
        final ProgressDialog pd = DialogUtils.showProgressDialog(getContext(), R.string.please_wait);
        ApiRequest
                .getInstance()
                .getApi()
                .getMatchNotification(match.getId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MatchNotification>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        pd.dismiss();
                    }

                    @Override
                    public void onNext(MatchNotification matchNotification) {
                        pd.dismiss();
                        showNotificationPopup(matchNotification);
                    }
                });

    }

    private void showNotificationPopup(MatchNotification matchNotification) {
        // Whatever its source, the record has setMatchIdNull called on it and takes the league id,
        // match list and date from this row's LigueMatches before the dialog sees it.
        matchNotification.setMatchIdNull();
        matchNotification.setLeagueId(ligueMatches.get().getLeagueId());
        matchNotification.setMatches(ligueMatches.get().getMatches());
        matchNotification.setDate(ligueMatches.get().getDate());
        MatchNotifications.show(getActivity().getSupportFragmentManager(), matchNotification, new MatchNotificationListener() {
            @Override
            public void turnOn() {
                mIconChangeListener.changed(true);
                isNotificationActive.set(true);
            }

            @Override
            public void turnOff() {
                mIconChangeListener.changed(false);
                isNotificationActive.set(false);

            }
        });
    }

    /**
     * Lets the owner of the row redraw its icon when the user switches notifications on or off.
     */
    public interface IconChangeListener {
        void changed(boolean isOn);
    }
}
