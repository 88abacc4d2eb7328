/*
 * Shows a multi-choice dialog over a MatchNotification's event flags, which are edited in place as
 * boxes are ticked. On save the flags are written either to the local ORMLite table or to the
 * server. show hands the notification over in a field, while the listener travels in the arguments
 * bundle and save reads it back from there. The local path replaces rows by deleting and then
 * creating, so each match id ends with one row and a league with one row whose match id is null.
 */
package com.alvetor.arsenal.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.api.error.FieldError;
import com.alvetor.arsenal.db.factory.HelperFactory;
import com.alvetor.arsenal.interfaces.MatchNotificationListener;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.models.matches.MatchNotification;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.arsenal.utils.DialogUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The alerts of a match or, when the notification has no match id, of a league's matches: the
 * user ticks them and saves. A guest's choices go to the local table, a signed-in user's to the
 * server; the listener then hears whether any alert is on.
 */
public class MatchNotifications extends DialogFragment {

    /**
     * Set only by show, before the dialog is shown; onCreateDialog and save read it.
     */
    private MatchNotification notification;

    public static void show(FragmentManager fm, MatchNotification notification, MatchNotificationListener listener) {
        MatchNotifications dialog = new MatchNotifications();
        dialog.notification = notification;
        Bundle args = new Bundle();
        // The listener is stored in the bundle as Serializable, and save reads it back under the
        // same "listener" key.
        args.putSerializable("listener", listener);
        dialog.setArguments(args);
        dialog.show(fm, "MatchNotifications");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The checkbox lambda writes into this array, which also gives the boxes their starting
        // state, and the positive button passes the same array to save.
        boolean[] events = notification.getEvents();
        return new AlertDialog.Builder(requireContext())
                .setTitle(notification.getMatchId() == null ? R.string.match_notifications_league : R.string.match_notifications_match)
                .setMultiChoiceItems(R.array.match_notification_events, events, (d, which, checked) -> events[which] = checked)
                .setPositiveButton(R.string.match_notifications_save, (d, which) -> save(requireActivity(), events))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void save(Context context, boolean[] events) {
        MatchNotificationListener listener = (MatchNotificationListener) requireArguments().getSerializable("listener");
        notification.setEvents(events);
        // No stored user token means a guest, whose choices stay on the device.
        if (SharedPrefs.getUserToken() == null) {
            try {
                saveLocally(notification);
                tell(listener, notification);
            } catch (SQLException e) {
                // A database failure shows a generic alert, and the listener is not told.
                DialogUtils.showAlertDialog(context, R.string.smth_goes_wrong);
            }
            // Returning here keeps a guest from reaching the server call.
            return;
        }
        ApiRequest.getInstance().getApi().setMatchNotification(notification)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> tell(listener, saved), e -> {
                    FieldError error = ErrorResponseParser.getErrors(e);
                    // A parsed field error shows its own message; an empty one falls back to the
                    // generic text.
                    DialogUtils.showAlertDialog(context, error.isEmpty() ? context.getString(R.string.smth_goes_wrong) : error.getMessage());
                });
    }

    private static void tell(MatchNotificationListener listener, MatchNotification saved) {
        // The listener hears from the saved copy: the server's reply for a signed-in user, or the
        // edited notification for a guest.
        if (saved.isNotificationsActive()) {
            listener.turnOn();
        } else {
            listener.turnOff();
        }
    }

    /**
     * A match's choices replace its row; a league's replace the league row and the rows of the
     * league's matches of the day.
     */
    private static void saveLocally(MatchNotification notification) throws SQLException {
        Dao<MatchNotification, Integer> dao = HelperFactory.getHelper().getMatchNotificationDao();
        if (notification.getMatchId() != null) {
            // copyFor with the match id gives the row to store, and replaceMatchRow deletes that
            // match's old rows first.
            replaceMatchRow(dao, notification.copyFor(notification.getMatchId()));
            return;
        }
        DeleteBuilder<MatchNotification, Integer> league = dao.deleteBuilder();
        // Only the league row, the one with a null match id, is deleted here. The league's match
        // rows are replaced one by one below. The id is passed as a SelectArg, so it is bound as a
        // query parameter.
        league.where().eq("leagueId", new SelectArg(notification.getLeagueId())).and().isNull("matchId");
        league.delete();
        // copyFor(null) makes the league-wide row.
        dao.create(notification.copyFor(null));
        // e.g. a league whose matches are 7 and 9 ends with three rows: the league row plus one
        // row each for 7 and 9.
        for (Match match : notification.getMatches()) {
            replaceMatchRow(dao, notification.copyFor(match.getId()));
        }
    }

    private static void replaceMatchRow(Dao<MatchNotification, Integer> dao, MatchNotification row) throws SQLException {
        DeleteBuilder<MatchNotification, Integer> old = dao.deleteBuilder();
        // Every earlier row with this match id is deleted, so duplicates collapse into the one row
        // created next.
        old.where().eq("matchId", new SelectArg(row.getMatchId()));
        old.delete();
        dao.create(row);
    }
}
