/*
 * Runs a sign-in response through a fixed chain and reacts to the result on the main thread. The
 * API token is checked, stored and copied field by field into sign-up entries, and topic
 * subscriptions are made for it. Its user id is then used to fetch a Firebase token, which is
 * checked and stored too. One subscriber closes the progress dialog and opens the profile through
 * the hosting activity, with subclasses adding their own step in onLoginSuccess. The progress
 * dialog is shared by auth and fetchCountries, which loads the country list for a caller.
 */
package com.alvetor.arsenal.viewmodels.fragments.login;

import android.app.ProgressDialog;
import android.content.Context;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.FirebaseApiRequest;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.api.error.FieldError;
import com.alvetor.arsenal.helpers.SignUpEntry;
import com.alvetor.arsenal.interfaces.CountriesConsumer;
import com.alvetor.arsenal.models.login.UserToken;
import com.alvetor.arsenal.models.profile.Birthday;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;
import com.alvetor.versiontwo.activity.MainActivityV2;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class AuthViewModel extends BaseViewModel {
    /**
     * Built once in the constructor and reused by every call; each call shows it and later
     * dismisses it.
     */
    protected ProgressDialog pd;

    AuthViewModel(Context context) {
        super(context);
        this.pd = buildProgressDialog();
    }

    /**
     * The stages must run in this order, because requestFirebaseToken reads the user id from the
     * token that saveApiToken has already checked. Any stage that emits an error skips the stages
     * after it and goes straight to the subscriber's onError. The work runs off the main thread,
     * and the callbacks run on it because they touch dialogs and the activity.
     */
    public void auth(Observable<UserToken> observable) {
        showDialog(pd);
        Subscriber<UserToken> tokenSubscriber = getTokenSubscriber();
        // Adding the subscriber to the shared subscription puts it alongside the other
        // subscriptions the base class holds.
        subscription.add(tokenSubscriber);
        observable
                .flatMap(saveApiToken())
                .flatMap(requestFirebaseToken())
                .flatMap(saveFirebaseToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tokenSubscriber);
    }

    protected abstract void onLoginSuccess();

    /**
     * The dialog is dismissed on both success and error. The empty error handler keeps a failed
     * request from reaching RxJava's default error path, and a null consumer simply drops the
     * result.
     */
    public void fetchCountries(CountriesConsumer consumer) {
        showDialog(pd);
        ApiRequest.getInstance().getApi().getCountries()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(th -> dismissDialog(pd))
                .subscribe(result -> {
                    dismissDialog(pd);
                    if (consumer != null) {
                        consumer.accept(result);
                    }
                }, th -> {});
    }

    /**
     * Save used entered data
     * to one of preferences to use them at SignUp screen
     */
    private Func1<UserToken, Observable<UserToken>> saveApiToken() {
        // A token that is not valid becomes an error that carries the token's own error text, so
        // the chain stops here.
        return token -> {
            if (token.isValid()) {
                SharedPrefs.saveUserToken(token);
                String dob = null;
                Birthday birthday = token.getBirthday();
                if (birthday != null) {
                    try {
                        dob = token.getBirthday().getDate();
                        // Keeps the text before the first space, so "1990-05-01 00:00:00" becomes
                        // "1990-05-01". With no space, substring(0, -1) throws, and dob keeps the
                        // full date text. A null date throws as well and leaves dob null.
                        dob = dob.substring(0, dob.indexOf(" "));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                SharedPrefs.saveSignUpEntry(SignUpEntry.DISPLAY_NAME, token.getDisplayName());
                SharedPrefs.saveSignUpEntry(SignUpEntry.BIRTH_DATE, dob);
                SharedPrefs.saveSignUpEntry(SignUpEntry.EMAIL, token.getEmail());
                SharedPrefs.saveSignUpEntry(SignUpEntry.PHONE, token.getPhone());
                // Prefixes a plus sign, so a phone code of 44 is stored as "+44".
                SharedPrefs.saveSignUpEntry(SignUpEntry.COUNTRY_CODE, "+" + token.getPhonecode());
                SharedPrefs.saveSignUpEntry(SignUpEntry.FIRST_NAME, token.getFirstName());
                SharedPrefs.saveSignUpEntry(SignUpEntry.SURNAME, token.getLastName());

                // The topic name is the string resource followed by the domain id. It is
                // subscribed only when a birthday is present.
                if (token.getBirthday() != null) {
                    FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.betting_notification_topic) + token.getDomainId());
                }

                // A user id of 42 gives the topic "user_42".
                if(token.getUserId() != null){
                    FirebaseMessaging.getInstance().subscribeToTopic("user_" + token.getUserId());
                }

                return Observable.just(token);
            } else return Observable.error(new Exception(token.getError()));
        };
    }

    /**
     * The Firebase response replaces the API token downstream, so saveFirebaseToken and the
     * subscriber see only this new UserToken.
     */
    private Func1<UserToken, Observable<UserToken>> requestFirebaseToken() {
        return token -> {
            return FirebaseApiRequest.getInstance().getApi().getToken("YOUR_FIREBASE_API_KEY", token.getUserId());
        };
    }

    private Func1<UserToken, Observable<UserToken>> saveFirebaseToken() {
        return token -> {
            // The Firebase response gets the same validity check as the API token, and an invalid
            // one ends the chain with its error text.
            if (token.isValid()) {
                SharedPrefs.saveFIRToken(token.getToken());
                return Observable.just(token);
            } else return Observable.error(new Exception(token.getError()));
        };
    }

    /**
     * Shows the message of the first parsed field error, or a generic message when nothing can be
     * parsed or the list is empty.
     */
    private void showError(Throwable th) {
        th.printStackTrace();

        List<FieldError> fieldErrors = ErrorResponseParser.getErrorList(th);
        if (fieldErrors != null && !fieldErrors.isEmpty()) {
            FieldError error = fieldErrors.get(0);
            DialogUtils.showAlertDialog(getContext(), error.getMessage());
        } else
            DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
    }

    private Subscriber<UserToken> getTokenSubscriber() {
        return new Subscriber<UserToken>() {
            @Override
            public void onCompleted() {
                // onNext dismisses the dialog as well, so both paths close it.
                dismissDialog(pd);
            }

            @Override
            public void onError(Throwable th) {
                th.printStackTrace();

                dismissDialog(pd);

                ErrorResponseParser.ApiErrorWithMessage error = ErrorResponseParser.getApiErrorWithMessage(th);
                // Only a parsed error flagged as unsuccessful shows its message. When no API error
                // can be parsed, or the parsed one is flagged as success, the error path goes
                // through the same success steps as onNext.
                if (error != null && !error.isSuccess) {
                    DialogUtils.showAlertDialog(getContext(), error.message);
                } else {
                    onLoginSuccess();
                    ((MainActivityV2) getActivity()).loadNotificationSettings();
                    ((MainActivityV2) getActivity()).openProfile();
                }
            }

            @Override
            public void onNext(UserToken token) {
                dismissDialog(pd);

                // Tokens that reach this point have passed both validity checks, so this test only
                // guards the success steps.
                if (token.isValid()) {
                    onLoginSuccess();
                    ((MainActivityV2) getActivity()).loadNotificationSettings();
                    ((MainActivityV2) getActivity()).openProfile();
                }
            }
        };
    }
}
