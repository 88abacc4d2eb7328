/*
 * Backs the login form through fields bound from the layout. A single callback on the phone,
 * email, password and country fields turns on allowLogin once email with a password, or a country
 * code, phone and password, are filled in. onLoginClick builds the request map, checks it, saves
 * or clears the remembered credentials, checks the network and hands the request to the parent's
 * auth chain. The constructor restores saved credentials after the callback is attached, so
 * restored values can turn on allowLogin straight away. On success, the password is added to the
 * sign-up entries.
 */
package com.alvetor.arsenal.viewmodels.fragments.login;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.fragments.signup.SignUpMailFragment;
import com.alvetor.arsenal.fragments.start.ForgotPassFragment;
import com.alvetor.arsenal.helpers.SignUpEntry;
import com.alvetor.arsenal.models.login.Country;
import com.alvetor.arsenal.models.login.Credentials;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.validators.EmailValidator;
import com.google.firebase.crash.FirebaseCrash;

import java.util.HashMap;
import java.util.Map;

public class LoginFragmentViewModel extends AuthViewModel {
    public ObservableField<String> phone = new ObservableField<>();
    public ObservableField<String> email = new ObservableField<>();
    public ObservableField<String> pass = new ObservableField<>();
    public ObservableField<Country> country = new ObservableField<>();
    /**
     * Starts false. The callback below sets it to true and never back to false.
     */
    public ObservableField<Boolean> allowLogin = new ObservableField<>(false);
    public ObservableField<Boolean> isRemember = new ObservableField<>();
    private EmailValidator emailValidator;

    public LoginFragmentViewModel(Context context) {
        super(context);
        // The callback reads all four fields on every change, so their order of input does not
        // matter.
        Observable.OnPropertyChangedCallback opcb = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                boolean hasPass = !TextUtils.isEmpty(pass.get());
                boolean hasEmail = !TextUtils.isEmpty(email.get());
                boolean hasPhone = !TextUtils.isEmpty(phone.get());

                Country cc = country.get();
                // A country whose phone code is zero or negative does not count as having a code.
                boolean hasPhoneCode = cc != null && cc.getPhonecode() > 0;

                // For example, email "bob" with password "x" enables login, while phone "555" with
                // a country whose code is 0 does not.
                if ((hasEmail && hasPass) || (hasPhoneCode && hasPhone && hasPass)) allowLogin.set(true);
            }
        };

        phone.addOnPropertyChangedCallback(opcb);
        email.addOnPropertyChangedCallback(opcb);
        pass.addOnPropertyChangedCallback(opcb);
        country.addOnPropertyChangedCallback(opcb);

        emailValidator = new EmailValidator();

        // The callbacks are already attached here, so restoring the fields triggers the login
        // check.
        Credentials credentials = SharedPrefs.getUserCredentials();
        if (credentials != null) {
            isRemember.set(true);
            restoreCredentials(credentials);
        } else {
            isRemember.set(false);
        }
    }


    public void onSingUp() {
        FragmentUtils.changeFragment(getActivity(), R.id.content_frame,
                SignUpMailFragment.Companion.newInstance(),
                false);
    }

    public void onLoginClick() {
        try {
            Map<String, String> request = new HashMap<>();

            // Email wins when both email and phone are filled, as long as a password is also set.
            if (isLoginByEmail()) {
                // The entered login is checked as the local part of an address
                String em = email.get() + "@mail.example";
                if (!emailValidator.validate(em)) {
                    DialogUtils.showAlertDialog(getContext(), R.string.email_incorrect);
                    return;
                }
                request.put("email", email.get());
            } else if (isLoginByPhone()) {
                // The code is sent as decimal text, so 44 becomes "44".
                request.put("phonecode", Integer.toString(country.get().getPhonecode()));
                request.put("phone", phone.get());
            }

            request.put("password", pass.get());

            // The stored user id is sent only when one exists.
            String domainId = SharedPrefs.getAlvetorUserId();
            if (!TextUtils.isEmpty(domainId)) {
                request.put("user_id", domainId);
            }

            // The password is always in the map, so an empty password, or an empty value from any
            // other key, shows the required-fields alert and sends nothing.
            for (String key : request.keySet()) {
                String value = request.get(key);
                if (TextUtils.isEmpty(value)) {
                    DialogUtils.showAlertDialog(getContext(), R.string.fieldsRequired);
                    return;
                }
            }

            // Credentials are saved or cleared before the network check, so this happens even when
            // the device is offline.
            if (isRemember.get()) {
                Credentials credentials = isLoginByEmail() ? new Credentials(this.email.get(), this.pass.get()) :
                        new Credentials(country.get(), phone.get(), this.pass.get());

                SharedPrefs.saveUserCredentials(credentials);
            } else {
                SharedPrefs.flushCredentials();
            }

            if (NetworkUtils.isNetworkAvailable(getContext())) {
                login(request);
            } else {
                DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
            }
        } catch (Exception ex) {
            FirebaseCrash.report(ex);
            FirebaseCrash.log(ex.getMessage());
        }
    }

    public void forgotPass() {
        new ForgotPassFragment().show(getActivity().getSupportFragmentManager(), ForgotPassFragment.class.getName());
    }

    /**
     * The email route needs the password too, unlike the phone route.
     */
    private boolean isLoginByEmail() {
        return !TextUtils.isEmpty(email.get()) && !TextUtils.isEmpty(pass.get());
    }

    private boolean isLoginByPhone() {
        // Needs only a non-null country, while the allowLogin check also needs a positive phone
        // code.
        return !TextUtils.isEmpty(phone.get()) && country.get() != null;
    }

    private void login(Map<String, String> request) {
        auth(ApiRequest.getInstance().getApi().login(request));
    }

    /**
     * Each set fires the shared callback, and a phone login restores both the country and the
     * phone.
     */
    private void restoreCredentials(Credentials data) {
        if (data.isEmail()) {
            this.email.set(data.getEmail());
        } else {
            this.country.set(data.getCountry());
            this.phone.set(data.getPhone());
        }
        this.pass.set(data.getPassword());
    }

    @Override
    protected void onLoginSuccess() {
        SharedPrefs.saveSignUpEntry(SignUpEntry.PASSWORD, pass.get());
    }
}
