/*
 * Shows an edit form for a profile passed in through the fragment arguments. onBindView inflates
 * the binding, creates the view model, and copies the profile and its phone into it. When a
 * profile is present it also wires the avatar and country controls. Tapping the avatar opens a
 * gallery picker; a successful pick is drawn into the avatar and handed to the view model.
 * Clicking or focusing the country field opens a list dialog, and choosing an entry sets the view
 * model's country and closes the dialog kept in the dialog field.
 */
package com.alvetor.arsenal.fragments.profile;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.login.CountryAdapter;
import com.alvetor.arsenal.databinding.DialogRecyclerviewBinding;
import com.alvetor.arsenal.databinding.FragmentEditProfileBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.models.login.Country;
import com.alvetor.arsenal.models.login.CountryData;
import com.alvetor.arsenal.models.profile.Profile;
import com.alvetor.arsenal.utils.RecyclerItemClickListener;
import com.alvetor.arsenal.viewmodels.fragments.profile.EditProfileViewModel;
import com.jakewharton.rxbinding4.view.RxView;
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;
import com.miguelbcr.ui.rx_paparazzo2.entities.size.CustomMaxSize;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class EditProfileFragment extends BaseFragment {
    /**
     * Argument key that newInstance writes the profile under and onBindView reads it back from.
     */
    private static final String PROFILE = "profile";

    private FragmentEditProfileBinding binding;
    private EditProfileViewModel viewModel;
    /**
     * Country dialog currently on screen; the item listener dismisses it and resets it to null so
     * a later pick does not dismiss it again.
     */
    private AlertDialog dialog;

    /**
     * The profile goes into the arguments Bundle, so it is restored if the fragment is re-created.
     */
    public static EditProfileFragment newInstance(Profile profile) {
        Bundle args = new Bundle();
        args.putParcelable(PROFILE, profile);
        EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        binding = FragmentEditProfileBinding.inflate(inflater, container, attachToParent);

        viewModel = new EditProfileViewModel(getContext());
        binding.setViewModel(viewModel);
        setBaseViewModel(viewModel);

        Bundle bundle = getArguments();
        // Assumes the fragment was built through newInstance; getArguments is otherwise null and
        // this line throws.
        Profile profile = bundle.getParcelable(PROFILE);

        // Without a profile none of the listeners below are attached, so the avatar and country
        // field do nothing, though the toolbar is still set.
        if (profile != null) {
            viewModel.profile.set(profile);
            viewModel.phone.set(profile.getPhone());

            // Picks one gallery image capped by CustomMaxSize(720); targetUI is this fragment, so
            // the String overload of showImage handles the result.
            RxView.clicks(binding.profileImage).subscribe(unit ->
                    (RxPaparazzo.single(EditProfileFragment.this)
                            .size(new CustomMaxSize(720)))
                            .usingGallery()
                            .subscribe(response -> {
                                // A cancelled or failed pick leaves the current avatar untouched.
                                if (response.resultCode() != Activity.RESULT_OK) {
                                    return;
                                }
                                response.targetUI().showImage(response.data().getFile().getPath());
                            })
            );

            RxView.clicks(binding.country).subscribe(unit -> openCountryDialog());

            // Focus also opens the picker, so reaching the field without a tap still shows the
            // dialog.
            binding.country.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    openCountryDialog();
                }
            });

        }

        setToolbar(binding.toolbar);

        return binding;
    }

    /**
     * Empty or null paths are ignored; otherwise Picasso loads the file into the avatar and the
     * same File is stored on the view model.
     */
    private void showImage(String pathImage) {
        if (!TextUtils.isEmpty(pathImage)) {
            File file = new File(pathImage);
            Picasso.with(getContext())
                    .load(file)
                    .into(binding.avatar);
            viewModel.setImageFile(file);
        }
    }

    /**
     * The host activity must be an AppCompatActivity, or these casts throw.
     */
    private void setToolbar(Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        (((AppCompatActivity) getActivity())).getSupportActionBar().setDisplayShowTitleEnabled(false);
        Drawable upButton = ContextCompat.getDrawable(getContext(), R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP recolours the back arrow's opaque pixels with the home-button colour and keeps
        // its shape.
        upButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.inbox_bg_home_button), PorterDuff.Mode.SRC_ATOP);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(upButton);
    }

    private void openCountryDialog() {
        // The country list is fetched again every time the dialog opens.
        List<Country> countries = CountryData.getCountries(getContext());

        DialogRecyclerviewBinding dialogBinding = DialogRecyclerviewBinding.inflate(LayoutInflater.from(getContext()));
        dialogBinding.rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        CountryAdapter adapter = new CountryAdapter(getContext(), countries);
        dialogBinding.rv.setAdapter(adapter);
        // The position indexes the same list given to the adapter, so the tapped row maps to the
        // shown country.
        dialogBinding.rv.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), (view, position) -> {
            Country selectedCountry = countries.get(position);
            viewModel.country.set(selectedCountry);

            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }

        }));

        dialogBinding.executePendingBindings();

        // show() returns the live dialog, so the field is set before any row can be tapped; the
        // Cancel button has a null listener and simply closes the dialog.
        dialog = new AlertDialog.Builder(getContext())
                .setView(dialogBinding.getRoot())
                .setNegativeButton(R.string.cancel, null)
                .show();

        // The window exists only once the dialog is shown, which is why the background is set
        // after show().
        dialog.getWindow().setBackgroundDrawableResource(R.color.backgroundDialog);
    }
}
