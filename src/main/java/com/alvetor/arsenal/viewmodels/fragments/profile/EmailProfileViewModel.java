/*
 * Backs the email profile screen: it loads the user's profile email, exposes the address,
 * signature and notification flag as bindable fields, and sends changes to the flag and the
 * signature back through ApiRequest. Each public action goes through doWithNetwork to a private
 * worker. That worker builds a progress dialog, registers an RxJava subscriber in the inherited
 * subscription, and runs the request on a new thread, with results delivered on the main thread.
 * The private email model holds the last loaded data. The toggle and signature updates change it
 * only after a successful response, and hasData and isNeedToSaveSignature read it. isPro returns
 * an Observable that the caller must subscribe to.
 */
package com.alvetor.arsenal.viewmodels.fragments.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.api.error.FieldError;
import com.alvetor.arsenal.models.login.UserToken;
import com.alvetor.arsenal.models.profile.Email;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.arsenal.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Inherits getContext, doWithNetwork, showDialog, dismissDialog and the subscription container
 * from NotificationViewModel; every worker below relies on them.
 */
public class EmailProfileViewModel extends NotificationViewModel {

    /**
     * Stays null until setEmail runs, and the toggle unboxes it, so a model has to be loaded
     * before toggling.
     */
    public ObservableField<Boolean> notification = new ObservableField<>();
    public ObservableField<String> signature = new ObservableField<>();
    public ObservableField<String> emailName = new ObservableField<>();
    /**
     * Stays null until getEmail succeeds or setEmail is called; hasData and isNeedToSaveSignature
     * test it, and the success callbacks update it only when it is present.
     */
    private Email email;
    /**
     * Set by the owning screen; when it is false, the toggle and signature workers skip showing
     * their progress dialog, while getEmail always shows it.
     */
    public boolean isVisible;

    public EmailProfileViewModel(Context context) {
        super(context);
    }

    @Override
    public String getTopic() {
        // The topic is built from the stored token's user id, e.g. user id 42 gives
        // "email_message_42"; with no token it is the empty string.
        UserToken userToken = SharedPrefs.getUserToken();
        if (userToken == null) {
            return "";
        } else return "email_message_" + userToken.getUserId();
    }

    public void setEmail(Email email) {
        this.email = email;
        emailName.set(email.getEmail());
        signature.set(email.getEmailSignature());
        notification.set(email.isNotificationOn());
    }

    public boolean hasData() {
        return email != null;
    }

    public boolean isNotificationStateDiffers(boolean newState) {
        // The Boolean is unboxed for the comparison, e.g. a stored true and a newState of false
        // return true.
        return notification.get() != newState;
    }

    public void getEmail() {
        doWithNetwork(this::getEmailInternal);
    }

    /***
     *
     * @return Boolean Observeable if USER is PRO or not
     */
    public Observable<Boolean> isPro() {
        // flatMap maps each status response to its pro flag; nothing is requested until the
        // returned Observable is subscribed, and the flag arrives on the main thread.
        return ApiRequest.getInstance().getApi()
                .getUserStatus()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(status -> Observable.just(status.isPro()));
    }

    private void getEmailInternal() {
        ProgressDialog progressDialog = DialogUtils.createProgressDialog(getContext(), R.string.please_wait);
        showDialog(progressDialog);
        Subscriber<Email> subscriber = new Subscriber<Email>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed on both outcomes before any alert is shown.
                dismissDialog(progressDialog);
                final FieldError errors = ErrorResponseParser.getErrors(e);
                // Any exception raised while reading the parsed errors or showing the alert is
                // caught and printed, so onError itself does not throw.
                try {
                    if (errors.isEmpty()) {
                        DialogUtils.showAlertDialog(getContext(), "Email is not available now.");
                    } else {
                        DialogUtils.showAlertDialog(getContext(), errors.getMessage());
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onNext(Email emails) {
                dismissDialog(progressDialog);
                // setEmail copies the model into the three bound fields, which refreshes the
                // screen.
                setEmail(emails);
            }
        };

        // The subscriber is registered in the inherited subscription before the API call is
        // subscribed.
        subscription.add(subscriber);

        ApiRequest.getInstance().getApi()
                .getProfileEmail()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void toggleEmailNotification() {
        doWithNetwork(this::toggleEmailNotificationInternal);
    }

    private void toggleEmailNotificationInternal() {
        ProgressDialog progressDialog = DialogUtils.createProgressDialog(getContext(), R.string.please_wait);
        // The dialog is still created and later dismissed even when it was never shown.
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
                if (errors != null) {
                    if (errors.isEmpty()) {
                        DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                    } else {
                        DialogUtils.showAlertDialog(getContext(), errors.getMessage());
                    }
                }
            }

            @Override
            public void onNext(ResponseBody emailNotification) {
                // Local state flips only after a successful response, e.g. with the flag true the
                // request sent "0", and here the field becomes false and is written into the
                // model; setEmail then refreshes all bound fields from it.
                if (email != null) {
                    notification.set(!notification.get());
                    email.setEmailNotification(notification.get());
                    setEmail(email);
                }
                dismissDialog(progressDialog);
            }
        };

        subscription.add(subscriber);

        Map<String, String> map = new HashMap<>();
        // Sends the requested new state, the inverse of the current flag, as "1" or "0"; the field
        // itself does not change until onNext.
        map.put("email_notification", String.valueOf(!notification.get() ? 1 : 0));

        ApiRequest.getInstance().getApi()
                .setEmailNotification(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public boolean isNeedToSaveSignature(String newSign) {
        // TextUtils.equals treats two nulls as equal, and the method returns false while no email
        // is loaded, so nothing is saved before data arrives.
        return email != null && !TextUtils.equals(email.getEmailSignature(), newSign);
    }

    public void setEmailSignature(String newSignature) {
        doWithNetwork(() -> setEmailSignatureInternal(newSignature));
    }

    /**
     * The parameter shadows the bound signature field, which is why the callbacks write through
     * EmailProfileViewModel.this.signature.
     */
    private void setEmailSignatureInternal(String signature) {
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

                // Rolls the bound field back to the last saved signature, so the edited text does
                // not stay on screen after a failed save.
                if (email != null) {
                    EmailProfileViewModel.this.signature.set(email.getEmailSignature());
                }

                // A null error result falls back to the generic message, as does an empty one.
                if (errors != null) {
                    if (errors.isEmpty()) {
                        DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                    } else {
                        DialogUtils.showAlertDialog(getContext(), errors.getMessage());
                    }
                } else {
                    DialogUtils.showAlertDialog(getContext(), R.string.smth_goes_wrong);
                }


            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The model and the bound field take the new signature only on success.
                if (email != null) {
                    email.setEmailSignature(signature);
                    EmailProfileViewModel.this.signature.set(signature);
                }

                dismissDialog(progressDialog);
            }
        };

        subscription.add(subscriber);

        Map<String, String> map = new HashMap<>();
        map.put("signature", signature);

        ApiRequest.getInstance().getApi()
                .setEmailSignature(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
