/*
 * Fills the account page from the Profile in the arguments and keeps the mailbox controls in step
 * with the e-mail view model. With no profile it returns the bare layout. Otherwise it shows the
 * details, reveals the signed-in section, asks whether the plan is pro, and wires the address, the
 * notification switch and the signature to observable fields before getEmail loads them. Values
 * flow from the view model into the views, except the signature, which also flows back from its
 * field. onDestroyView releases both the view model and the plan request.
 */
package com.alvetor.arsenal.fragments.profile.tab;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.fragments.profile.EditProfileFragment;
import com.alvetor.arsenal.models.profile.Profile;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.arsenal.viewmodels.fragments.profile.EmailProfileViewModel;
import com.google.android.material.switchmaterial.SwitchMaterial;

import rx.Subscription;

/**
 * The profile's account page: the user's details and plan, the way to edit them, and the settings
 * of their mailbox (address, notifications, signature). Signed out it asks the user to sign in.
 */
public class AccountTabFragment extends Fragment {
    /**
     * Key under which newInstance stores the profile and onCreateView reads it.
     */
    private static final String PROFILE = "profile";

    private EmailProfileViewModel viewModel;
    /**
     * Set only when a profile is present, hence the null check in onDestroyView.
     */
    private Subscription statusRequest;

    public static AccountTabFragment newInstance(Profile profile) {
        Bundle args = new Bundle();
        args.putParcelable(PROFILE, profile);
        AccountTabFragment fragment = new AccountTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_tab, container, false);
        Profile profile = requireArguments().getParcelable(PROFILE);
        viewModel = new EmailProfileViewModel(getContext());
        viewModel.isVisible = true;
        // Signed out: the signed-in section keeps its layout visibility and nothing is subscribed.
        if (profile == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.accountDetails)).setText(getString(R.string.account_details,
                profile.getFirstName() + " " + profile.getLastName(), text(profile.getPhone()), text(profile.getCountry())));
        view.findViewById(R.id.accountSignedIn).setVisibility(View.VISIBLE);
        // The editor receives the same Profile object that this page shows.
        view.findViewById(R.id.accountEdit).setOnClickListener(v -> FragmentUtils.addNewFragment(requireActivity(),
                R.id.content_frame, EditProfileFragment.newInstance(profile)));

        TextView status = view.findViewById(R.id.accountStatus);
        // An error is only printed, so the status text keeps whatever the layout gave it.
        statusRequest = viewModel.isPro().subscribe(
                pro -> status.setText(pro ? R.string.status_pro : R.string.status_free), Throwable::printStackTrace);

        TextView address = view.findViewById(R.id.mailAddress);
        SwitchMaterial notifications = view.findViewById(R.id.mailNotifications);
        EditText signature = view.findViewById(R.id.mailSignature);
        viewModel.emailName.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                address.setText(viewModel.emailName.get());
            }
        });
        // The signature both ways: a failed save puts the saved one back.
        viewModel.signature.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Comparing first stops a loop: setText fires the text watcher below, which would
                // set the property again.
                if (!TextUtils.equals(signature.getText(), viewModel.signature.get())) {
                    signature.setText(viewModel.signature.get());
                }
            }
        });
        signature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only real edits are pushed, so text that came from the property is not written
                // back into it.
                if (!TextUtils.equals(s, viewModel.signature.get())) {
                    viewModel.signature.set(s.toString());
                }
            }
        });
        // The mail notifications also come through the user's FCM topic.
        viewModel.notification.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A null value counts as off.
                boolean on = Boolean.TRUE.equals(viewModel.notification.get());
                notifications.setChecked(on);
                viewModel.updateTopic(on);
            }
        });
        // The switch follows the backend: it flips once the change is saved.
        notifications.setOnClickListener(v -> {
            // The click has already flipped the switch. This resets it to the stored value, and
            // the notification callback above moves it once the property changes.
            notifications.setChecked(Boolean.TRUE.equals(viewModel.notification.get()));
            // Without loaded mailbox data, the tap changes nothing.
            if (viewModel.hasData()) {
                viewModel.toggleEmailNotification();
            }
        });
        view.findViewById(R.id.mailSaveSignature).setOnClickListener(v -> {
            // The property's text is used; the text watcher keeps it equal to what the field
            // shows.
            String text = viewModel.signature.get();
            if (viewModel.isNeedToSaveSignature(text)) {
                viewModel.setEmailSignature(text);
            }
        });
        // Called last, so every callback above is in place when the loaded values arrive.
        viewModel.getEmail();
        return view;
    }

    @Override
    public void onDestroyView() {
        viewModel.unsubscribe();
        if (statusRequest != null) {
            statusRequest.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Turns a missing phone or country into an empty string, so the details line never reads
     * "null".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
