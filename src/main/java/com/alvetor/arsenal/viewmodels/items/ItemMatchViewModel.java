/*
 * Backs one match row: selection state, a short date label, the venue name and venue screen,
 * kick-off time, and a notification bell. At construction with no user token, the match's
 * hasNotification flag is overwritten from the local MatchNotification table. The observable bell
 * flag then copies the match's flag. openNotificationSettings gets a notification record from that
 * table or, with a token, from the server, and opens the notification dialog. The dialog's on and
 * off callbacks keep the bell flag and the match's own flag in step.
 */
package com.alvetor.arsenal.viewmodels.items;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.api.error.FieldError;
import com.alvetor.arsenal.db.DBHelper;
import com.alvetor.arsenal.dialogs.MatchNotifications;
import com.alvetor.arsenal.fragments.venue.VenueFragment;
import com.alvetor.arsenal.interfaces.MatchNotificationListener;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.models.Venue;
import com.alvetor.arsenal.models.matches.MatchNotification;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ItemMatchViewModel extends BaseViewModel {

    public int position;
    /**
     * Row index and selected index, stored together by setPosition.
     */
    public int selectedPositions;
    public ObservableBoolean isSelected = new ObservableBoolean();
    public ObservableField<Match> match = new ObservableField<>();
    public ObservableField<Boolean> isNotificationActive = new ObservableField<>();
    private DBHelper dbHelper;

    public ItemMatchViewModel(Context context, Match match) {
        super(context);
        this.match.set(match);
        this.dbHelper = new DBHelper(getContext());
        if (SharedPrefs.getUserToken() == null) {
            // This must come after match.set and the DBHelper creation, because
            // checkNotificationInDb reads the id from the observable field and queries through
            // dbHelper; with a token, the flag already on the match is kept.
            match.setHasNotification(checkNotificationInDb());
        }
        this.isNotificationActive.set(match.isHasNotification());
    }

    public void setMatch(Match match) {
        this.match.set(match);
    }

    public void setPosition(int position, int selectedPositions) {
        this.position = position;
        this.selectedPositions = selectedPositions;
    }

    public void setSelected(boolean selected) {
        isSelected.set(selected);
    }


    /**
     * Turns a yyyy-MM-dd date into a dd MMM label, a two-digit day and an abbreviated month; a
     * string that cannot be parsed yields an empty label.
     */
    public String getDate() {
        try {
            return getMonth(match.get().getDate());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Looks up rows for this match id; the first row's active flag wins, and no row or a
     * SQLException gives false.
     */
    private boolean checkNotificationInDb() {
        try {
            List<MatchNotification> notificationList = dbHelper.getMatchNotificationDao().queryBuilder()
                    .where()
                    .eq("matchId", new SelectArg(match.get().getId()))
                    .query();
            if (notificationList.size() > 0) {
                return notificationList.get(0).isNotificationsActive();
            }
            return false;

        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        return false;
    }

    /**
     * Parses with an English locale but formats with the device's default locale, so the month
     * abbreviation follows the phone's language; the Calendar round trip leaves the parsed instant
     * unchanged.
     */
    private String getMonth(String date) throws ParseException {
        Date ourDate;
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        ourDate = spf.parse(date);

        Calendar cal = Calendar.getInstance();
        cal.setTime(ourDate);
        SimpleDateFormat m = new SimpleDateFormat("dd MMM");
        return m.format(cal.getTime());
    }

    /**
     * Any exception from either path is printed and swallowed, so a failure here ends silently
     * without a dialog.
     */
    public void openNotificationSettings() {
        try {
            if (SharedPrefs.getUserToken() == null) {
                fetchNotifiactionFromDB();
            } else {
                fetchNotificationFromServer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the stored row for the match, or builds a new record from the match id and league id
     * when none exists; the record is shown as it is, without the league fields that the league
     * row copies in.
     */
    private void fetchNotifiactionFromDB() {
        try {
            List<MatchNotification> notificationList = dbHelper.getMatchNotificationDao().queryBuilder()
                    .where()
                    .eq("matchId", new SelectArg(match.get().getId()))
                    .query();
            if (notificationList.size() > 0) {
                showNotificationPopup(notificationList.get(0));
            } else {
                showNotificationPopup(new MatchNotification(match.get().getId(), match.get().getLeague_id()));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    private void fetchNotificationFromServer() {
        // Without a network, only an alert is shown and no request is made.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            final ProgressDialog pd = DialogUtils.showProgressDialog(getContext(), R.string.please_wait);
            Subscriber<MatchNotification> responseObserver = new Subscriber<MatchNotification>() {
                @Override
                public void onCompleted() {
                    // Ignore
                }

                @Override
                public void onError(Throwable e) {
                    // Shows the server's parsed field message when there is one, and a generic
                    // error alert otherwise.
                    pd.dismiss();
                    FieldError error = ErrorResponseParser.getErrors(e);
                    if (error.isEmpty()) {
                        DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                    } else {
                        DialogUtils.showAlertDialog(getContext(), error.getMessage());
                    }
                }

                @Override
                public void onNext(MatchNotification matchNotification) {
                    pd.dismiss();
                    showNotificationPopup(matchNotification);
                }
            };
            // Added to the inherited subscription holder before the request is subscribed.
            subscription.add(responseObserver);
            ApiRequest
                    .getInstance()
                    .getApi()
                    .getMatchNotification(match.get().getId())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(responseObserver);
        } else {
            DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
        }
    }

    /**
     * Both callbacks update the observable bell and the Match object itself, so a row later built
     * from the same Match with a user token starts in the new state.
     */
    private void showNotificationPopup(MatchNotification matchNotification) {
        MatchNotifications.show(getActivity().getSupportFragmentManager(), matchNotification, new MatchNotificationListener() {
            @Override
            public void turnOn() {
                isNotificationActive.set(true);
                match.get().setHasNotification(true);
            }

            @Override
            public void turnOff() {
                isNotificationActive.set(false);
                match.get().setHasNotification(false);
            }
        });
    }

    public String getVenueName() {
        return match.get().getVenue().getName();
    }

    /**
     * Joins the venue name and postal code with a comma and starts VenueFragment through an
     * explicit intent that carries a custom action and the VENUE_ADDRESS extra.
     */
    public void openVenues() {
        Venue venue = match.get().getVenue();
        String latLngVenue = venue.getName() + ", " + venue.getPostalCode();
        Intent intent = new Intent(getContext(), VenueFragment.class);
        intent.setAction("com.almet.arsenal.fragments.venue.ACTION_LOCATION");
        intent.putExtra("VENUE_ADDRESS", latLngVenue);
        getContext().startActivity(intent);

    }

    /**
     * Returns the localized kick-off time only when scoreLeft is non-empty; a null or empty score
     * gives an empty string.
     */
    public String getTimeBegin(String scoreLeft) {
        return !TextUtils.isEmpty(scoreLeft) ? match.get().getTimeBeginWithLocaleTime() : "";
    }

    /**
     * Sets the bell image, red when active and the plain match icon otherwise; a null flag throws
     * when it is unboxed in the if.
     */
    public static void textColor(AppCompatImageView v, Boolean isNotificationActive) {

        if (isNotificationActive) {
            v.setImageResource(R.drawable.ic_bell_red);
        } else {
            v.setImageResource(R.drawable.ic_match_notification);
        }
    }

    /**
     * Callback type for passing a changed Match to a view.
     */
    public interface OnViewChangeListener {
        void updateUI(Match match);
    }
}
