/*
 * Drives the profile notification settings screen: it fetches a list of league types, remembers
 * which league type, league or team is being edited, and saves notification settings or a
 * notification filter through ApiRequest. The selection fields feed both getTopic and the three
 * save methods, so the matching setter has to be called before a save. A save whose selection is
 * missing shows an alert and sends nothing. The league fetch and the saves are scheduled through
 * doWithNetwork and show a progress dialog only when isVisible is set. The two filter methods
 * subscribe at once without a dialog. The fetch and filter results reach the screen through the
 * Callback interface on the main thread.
 */
package com.alvetor.arsenal.viewmodels.fragments.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.api.error.FieldError;
import com.alvetor.arsenal.models.gdpr.NotificationFilterModel;
import com.alvetor.arsenal.models.gdpr.NotificationFilterResponseModel;
import com.alvetor.arsenal.models.profile.League;
import com.alvetor.arsenal.models.profile.LeagueType;
import com.alvetor.arsenal.models.profile.Notifications;
import com.alvetor.arsenal.models.profile.Team;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.arsenal.utils.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uses the inherited getContext, doWithNetwork, dialog helpers and subscription container in the
 * same way for every request.
 */
public class ProfileNotificationViewModel extends NotificationViewModel {

    /**
     * Current selection; which of these fields is set decides the topic and which save methods can
     * run.
     */
    private LeagueType leagueType;
    private League league;
    private Team team;
    /**
     * Set by the owning screen; when it is false, the network workers create their progress dialog
     * but do not show it.
     */
    public boolean isVisible;
    public ObservableField<String> headerTitle = new ObservableField<>();

    @Override
    public String getTopic() {

        // Checks in order league type, then league, then team, and every case uses the "team_"
        // prefix, e.g. with no league type and a league whose id is 7 the topic is "team_7"; with
        // none set it is the empty string.
        if (leagueType != null) {
            return "team_" + leagueType.getRegionId();
        } else if (league != null) {
            return "team_" + league.getLeagueId();
        } else if (team != null) {
            return "team_" + team.getId();
        } else {
            return "";
        }
    }

    /**
     * Implemented by the screen; onLeagueTypes receives a sorted list, onNotificationFilter
     * receives the filter fetched by getNotificationFilterData, and onNotificationSave fires after
     * setNotificationFilterData succeeds.
     */
    public interface Callback {

        void onLeagueTypes(List<LeagueType> leagueTypes);

        void onNotificationFilter(NotificationFilterResponseModel filterResponseModel);

        void onNotificationSave();
    }

    public ProfileNotificationViewModel(Context context) {
        super(context);
    }

    public void setHeaderTitle(String title) {
        headerTitle.set(title);
    }

    public void setLeagueType(LeagueType leagueType) {
        // Stores the selection and shows its name in the header, unlike setLeagueTypeModal, which
        // leaves headerTitle unchanged.
        this.leagueType = leagueType;
        setHeaderTitle(leagueType.getName());
    }

    public void setLeagueTypeModal(LeagueType leagueType) {
        this.leagueType = leagueType;
    }

    public void setLeague(League league) {
        // Stores the selection and shows its name in the header, unlike setLeagueModal, which only
        // stores it.
        this.league = league;
        setHeaderTitle(league.getName());
    }

    public void setLeagueModal(League league) {
        this.league = league;
    }

    public void setTeam(Team team) {
        // Has no header variant; a team save also needs a league to be set.
        this.team = team;
    }

    /**
     * Picks the source in order: the user-token endpoint, then the endpoint taking the stored
     * alvetor user id, then the cached config JSON with no network call or dialog. If none of
     * these exist, the callback is never called.
     */
    public void getLeaguesAndTeams(Callback callback) {

        if (SharedPrefs.getUserToken() != null) {
            doWithNetwork(() -> getLeaguesAndTeamsInternal(callback));
        } else if (SharedPrefs.getAlvetorUserId() != null) {
            doWithNetwork(() -> getLeaguesAndTeamsInternalWithUserId(callback, SharedPrefs.getAlvetorUserId()));
        } else {
            if (SharedPrefs.getNotificationsConfig() != null) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, which Gson
                // needs in order to build LeagueType objects from the cached JSON.
                Type collectionType = new TypeToken<ArrayList<LeagueType>>() {
                }.getType();
                ArrayList<LeagueType> leagueTypes = gson.fromJson(SharedPrefs.getNotificationsConfig(), collectionType);
                // Sorted by LeagueType's natural order, as the network paths do, so the callback
                // gets the same ordering from every source; this path needs neither network nor
                // dialog.
                Collections.sort(leagueTypes);
                callback.onLeagueTypes(leagueTypes);
            }
        }
    }

    private void getLeaguesAndTeamsInternal(Callback callback) {
        ProgressDialog progressDialog = DialogUtils.createProgressDialog(getContext(), R.string.please_wait);
        if (isVisible) {
            // The dialog is still created and later dismissed even when it was never shown.
            showDialog(progressDialog);
        }
        Subscriber<List<LeagueType>> subscriber = new Subscriber<List<LeagueType>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissDialog(progressDialog);
                final FieldError errors = ErrorResponseParser.getErrors(e);
                if (errors.isEmpty()) {
                    DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                } else {
                    DialogUtils.showAlertDialog(getContext(), errors.getMessage());
                }
            }

            @Override
            public void onNext(List<LeagueType> body) {
                // Sorts the response list in place before passing it on; the dialog is dismissed
                // only after the callback returns.
                Collections.sort(body);
                callback.onLeagueTypes(body);
                dismissDialog(progressDialog);
            }
        };

        subscription.add(subscriber);
        ApiRequest.getInstance().getApi()
                .getProfileNotificationsTeams()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Follows the same flow as getLeaguesAndTeamsInternal, but the request carries the stored
     * alvetor user id for callers that have no user token.
     */
    private void getLeaguesAndTeamsInternalWithUserId(Callback callback, String user_id) {
        ProgressDialog progressDialog = DialogUtils.createProgressDialog(getContext(), R.string.please_wait);
        if (isVisible) {
            showDialog(progressDialog);
        }
        Subscriber<List<LeagueType>> subscriber = new Subscriber<List<LeagueType>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissDialog(progressDialog);
                final FieldError errors = ErrorResponseParser.getErrors(e);
                if (errors.isEmpty()) {
                    DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                } else {
                    DialogUtils.showAlertDialog(getContext(), errors.getMessage());
                }
            }

            @Override
            public void onNext(List<LeagueType> body) {
                Collections.sort(body);
                callback.onLeagueTypes(body);
                dismissDialog(progressDialog);
            }
        };

        subscription.add(subscriber);
        ApiRequest.getInstance().getApi()
                .getProfileNotificationsTeamsWithUid(user_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void setLeagueTypeNotifications(Notifications notifications) {
        doWithNetwork(() -> setLeagueTypeNotificationsInternal(notifications));
    }

    public void setLeagueNotifications(Notifications notifications) {
        doWithNetwork(() -> setLeagueNotificationsInternal(notifications));
    }

    public void setTeamNotifications(Notifications notifications) {
        doWithNetwork(() -> setTeamNotificationsInternal(notifications));
    }

    private void setLeagueTypeNotificationsInternal(Notifications notifications) {
        // Without a selected league type there is no region id to send, so only an alert is shown
        // and neither a dialog nor a request is created.
        if (leagueType == null) {
            DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
            return;
        }
        ProgressDialog progressDialog = DialogUtils.createProgressDialog(getContext(), R.string.please_wait);
        if (isVisible) {
            showDialog(progressDialog);
        }
        Subscriber<ResponseBody> subscriber = new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissDialog(progressDialog);
                final FieldError errors = ErrorResponseParser.getErrors(e);
                if (errors.isEmpty()) {
                    DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                } else {
                    DialogUtils.showAlertDialog(getContext(), errors.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                // Success only closes the dialog; the screen is not told through the Callback.
                dismissDialog(progressDialog);
            }
        };

        subscription.add(subscriber);
        // The region id of the selected league type travels with the settings to identify what
        // they apply to.
        ApiRequest.getInstance().getApi()
                .setLeagueTypeNotification(notifications, leagueType.getRegionId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void setLeagueNotificationsInternal(Notifications notifications) {
        // Without a selected league there is no league id to send, so this logs, shows an alert
        // and returns before any dialog or request.
        if (league == null) {
            Log.v("ProfileNotification", "setLeagueNotificationsInternal");
            DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
            return;
        }
        ProgressDialog progressDialog = DialogUtils.createProgressDialog(getContext(), R.string.please_wait);
        if (isVisible) {
            showDialog(progressDialog);
        }
        Subscriber<ResponseBody> subscriber = new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissDialog(progressDialog);
                final FieldError errors = ErrorResponseParser.getErrors(e);
                if (errors.isEmpty()) {
                    DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                } else {
                    DialogUtils.showAlertDialog(getContext(), errors.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                dismissDialog(progressDialog);
            }
        };

        subscription.add(subscriber);
        // The selected league's id travels with the settings; on success the dialog is only
        // dismissed.
        ApiRequest.getInstance().getApi()
                .setLeagueNotification(notifications, league.getLeagueId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void setTeamNotificationsInternal(Notifications notifications) {
        Log.v("ProfileNotification", "setTeamNotificationsInternal");
        // Both a league and a team are required, because their ids are written into the passed
        // Notifications object before it is sent.
        if (league == null || team == null) {
            DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
            return;
        }
        // These writes change the caller's object in place, so it carries these ids after the
        // call.
        notifications.setLeagueId(league.getLeagueId());
        notifications.setTeamId(team.getId());
        ProgressDialog progressDialog = DialogUtils.createProgressDialog(getContext(), R.string.please_wait);
        if (isVisible) {
            showDialog(progressDialog);
        }
        Subscriber<ResponseBody> subscriber = new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissDialog(progressDialog);
                final FieldError errors = ErrorResponseParser.getErrors(e);
                if (errors.isEmpty()) {
                    DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                } else {
                    DialogUtils.showAlertDialog(getContext(), errors.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                dismissDialog(progressDialog);
            }
        };

        subscription.add(subscriber);
        ApiRequest.getInstance().getApi()
                .setProfileNotificationsTeams(notifications)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Runs immediately without doWithNetwork and without a progress dialog, using the stored
     * alvetor user id.
     */
    public void getNotificationFilterData(Callback callbacks) {
        Subscriber<NotificationFilterResponseModel> subscriber = new Subscriber<NotificationFilterResponseModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // There is no dialog to dismiss on this path; failures are only reported as
                // alerts.
                final FieldError errors = ErrorResponseParser.getErrors(e);
                if (errors.isEmpty()) {
                    DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                } else {
                    DialogUtils.showAlertDialog(getContext(), errors.getMessage());
                }
            }

            @Override
            public void onNext(NotificationFilterResponseModel body) {
                callbacks.onNotificationFilter(body);
            }
        };

        subscription.add(subscriber);
        // The user id is read from SharedPrefs at call time, and the response body goes to the
        // callback unchanged.
        ApiRequest.getInstance().getApi()
                .getProfileNotificationFilter(SharedPrefs.getAlvetorUserId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Like getNotificationFilterData, this subscribes at once without doWithNetwork or a dialog;
     * the callback is only told of success, and failures show an alert.
     */
    public void setNotificationFilterData(Callback callbacks, NotificationFilterModel filterModel) {
        Subscriber<ResponseBody> subscriber = new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                final FieldError errors = ErrorResponseParser.getErrors(e);
                if (errors.isEmpty()) {
                    DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                } else {
                    DialogUtils.showAlertDialog(getContext(), errors.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                // Receives no data from the response, only the signal that the filter was stored.
                callbacks.onNotificationSave();
            }
        };

        subscription.add(subscriber);
        ApiRequest.getInstance().getApi()
                .setProfileNotificationFilter(filterModel)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
