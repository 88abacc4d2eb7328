package com.alvetor.arsenal.viewmodels.fragments.login;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.helpers.SignUpEntry;
import com.alvetor.arsenal.sprefs.SharedPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up by e-mail: the new account's fields and plan, then the same sign-in as a login.
 */
public class SignUpViewModel extends AuthViewModel {
    public ObservableField<String> firstName = new ObservableField<>("");
    public ObservableField<String> lastName = new ObservableField<>("");
    public ObservableField<String> email = new ObservableField<>("");
    public ObservableField<String> pass = new ObservableField<>("");

    public SignUpViewModel(Context context) {
        super(context);
    }

    public void signUp(boolean isPro) {
        Map<String, String> request = new HashMap<>();
        request.put("first_name", firstName.get());
        request.put("last_name", lastName.get());
        request.put("email", email.get());
        request.put("password", pass.get());
        request.put("plan", isPro ? "pro" : "free");
        auth(ApiRequest.getInstance().getApi().signUp(request));
    }

    @Override
    protected void onLoginSuccess() {
        SharedPrefs.saveSignUpEntry(SignUpEntry.PASSWORD, pass.get());
    }
}
