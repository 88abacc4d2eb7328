/*
 * Builds the login form by hand against LoginFragmentViewModel: three text fields bound to its
 * e-mail, phone and password, a country picker, a remember checkbox, and a login button enabled by
 * the view model's allowLogin. Country names are fetched when the picker is tapped and shown in a
 * plain list dialog; the choice goes to the view model and into the label. Login, forgot-password
 * and sign-up taps all go to the view model, which is unsubscribed when the view goes.
 */
package com.alvetor.arsenal.fragments.start;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.login.Country;
import com.alvetor.arsenal.viewmodels.fragments.login.LoginFragmentViewModel;

/**
 * Login by e-mail login or by country and phone, with a password; from here the user can also
 * sign up or ask for a new password. It runs in MainActivityV2, which the login flow ends in.
 */
public class LoginFragment extends Fragment {

    private LoginFragmentViewModel viewModel;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        viewModel = new LoginFragmentViewModel(getContext());
        bind(view.findViewById(R.id.loginEmail), viewModel.email);
        bind(view.findViewById(R.id.loginPhone), viewModel.phone);
        bind(view.findViewById(R.id.loginPassword), viewModel.pass);

        TextView country = view.findViewById(R.id.loginCountry);
        // Shows any country the view model already holds, or nothing.
        showCountry(country);
        // Countries are fetched on every tap, then listed by their toString.
        country.setOnClickListener(v -> viewModel.fetchCountries(countries -> {
            String[] names = new String[countries.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = countries.get(i).toString();
            }
            new AlertDialog.Builder(requireContext()).setItems(names, (dialog, which) -> {
                // which indexes the same list the names came from, so the third name picks
                // countries.get(2).
                viewModel.country.set(countries.get(which));
                showCountry(country);
            }).show();
        }));

        CheckBox remember = view.findViewById(R.id.loginRemember);
        // A null value shows as unchecked.
        remember.setChecked(Boolean.TRUE.equals(viewModel.isRemember.get()));
        remember.setOnCheckedChangeListener((button, checked) -> viewModel.isRemember.set(checked));

        View login = view.findViewById(R.id.loginButton);
        // Set once from the current value, then kept in step by the callback below.
        login.setEnabled(Boolean.TRUE.equals(viewModel.allowLogin.get()));
        viewModel.allowLogin.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A null value leaves the button disabled.
                login.setEnabled(Boolean.TRUE.equals(viewModel.allowLogin.get()));
            }
        });
        login.setOnClickListener(v -> viewModel.onLoginClick());
        view.findViewById(R.id.loginForgot).setOnClickListener(v -> viewModel.forgotPass());
        view.findViewById(R.id.loginSignUp).setOnClickListener(v -> viewModel.onSingUp());
        return view;
    }

    @Override
    public void onDestroyView() {
        viewModel.unsubscribe();
        super.onDestroyView();
    }

    private void showCountry(TextView view) {
        Country country = viewModel.country.get();
        // With no country, the label is emptied.
        view.setText(country == null ? "" : country.toString());
    }

    /**
     * The field shows the view model's value, and what the user types goes back into it.
     */
    private static void bind(EditText view, ObservableField<String> field) {
        // The view model's value is read only once; later changes to it do not reach the field.
        view.setText(field.get());
        // Attached after setText, so the initial value is not written back. Each later edit
        // replaces the field's whole value.
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                field.set(s.toString());
            }
        });
    }
}
