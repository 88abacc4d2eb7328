/*
 * Binds the edit view model to the profile screen in both directions. Values flow to the views
 * through executeBindings, which observes the view model's profile, phone and country fields and
 * copies their values in. Edits flow back through text watchers added once in the constructor,
 * which push each change into the profile object or the phone field. A single dirty flag, set by
 * setViewModel, invalidateAll or any observed change, decides whether a rebind is pending. setText
 * skips writes that would not change the shown text, so the two directions do not keep
 * re-triggering each other.
 */
package com.alvetor.arsenal.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.login.Country;
import com.alvetor.arsenal.models.profile.Profile;
import com.alvetor.arsenal.viewmodels.fragments.profile.EditProfileViewModel;
import com.squareup.picasso.Picasso;

import java.util.function.Consumer;

public class FragmentEditProfileBindingImpl extends FragmentEditProfileBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These are slots 1 to 8 of the mapBindings array; slot 0 is the root and slot 9 the
        // e-mail view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.country, 2);
        sViewsWithIds.put(R.id.firstName, 3);
        sViewsWithIds.put(R.id.lastName, 4);
        sViewsWithIds.put(R.id.phone, 5);
        sViewsWithIds.put(R.id.profileImage, 6);
        sViewsWithIds.put(R.id.save, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
    }
    // The profile's e-mail, bound without an id.
    @NonNull
    private final TextView mboundView9;
    private boolean mDirty = true;
    // The profile image last shown, so that typing does not load it over a newly picked avatar.
    private String mShownImage;

    public FragmentEditProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, the eight ids above and the e-mail view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentEditProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observed fields: the view model's profile (0), phone (1) and country (2).
        super(bindingComponent, root, 3, (ImageView) bindings[1], (TextView) bindings[2], (EditText) bindings[3],
                (EditText) bindings[4], (EditText) bindings[5], (FrameLayout) bindings[6], (Button) bindings[7],
                (Toolbar) bindings[8]);
        this.mboundView9 = (TextView) bindings[9];
        ((View) bindings[0]).setTag(null);
        this.mboundView9.setTag(null);
        // Two-way: what the user types goes back into the view model.
        onTextChanged(firstName, text -> editProfile(p -> p.setFirstName(text)));
        onTextChanged(lastName, text -> editProfile(p -> p.setLastName(text)));
        onTextChanged(phone, text -> {
            if (mViewModel != null) mViewModel.phone.set(text);
        });
        // Save also reads mViewModel at click time and does nothing when none is set.
        save.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.save();
        });
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Edits the current profile object in place. With no view model or no profile yet, the edit is
     * dropped.
     */
    private void editProfile(Consumer<Profile> edit) {
        if (mViewModel != null && mViewModel.profile.get() != null) {
            edit.accept(mViewModel.profile.get());
        }
    }

    private static void onTextChanged(EditText view, Consumer<String> listener) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.accept(s.toString());
            }
        });
    }

    private static void setText(TextView view, String text) {
        // Null is compared as empty, so null over an empty field writes nothing. Skipping equal
        // text stops the watchers firing again: typing 'A' sets phone to 'A', the rebind finds 'A'
        // already shown, and the loop ends there.
        if (!TextUtils.equals(view.getText(), text == null ? "" : text)) {
            view.setText(text);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((EditProfileViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable EditProfileViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirty = true;
        }
        // All three observed fields share the one flag, so any change rebinds every view.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        EditProfileViewModel viewModel = mViewModel;
        // With no view model nothing is registered or written, and the views keep their current
        // text.
        if (viewModel == null) {
            return;
        }
        // Registering on each pass follows the current view model's fields and drops those of a
        // view model replaced earlier.
        updateRegistration(0, viewModel.profile);
        updateRegistration(1, viewModel.phone);
        updateRegistration(2, viewModel.country);
        Profile profile = viewModel.profile.get();
        Country chosen = viewModel.country.get();
        setText(phone, viewModel.phone.get());
        if (profile != null) {
            setText(firstName, profile.getFirstName());
            setText(lastName, profile.getLastName());
            // Written without the equality check: the e-mail view has no watcher, so rewriting it
            // triggers nothing.
            mboundView9.setText(profile.getEmail());
            // Until the user picks a country the chosen field is null, and the profile's own
            // country name shows.
            setText(country, chosen != null ? chosen.getName() : profile.getCountry());
            // An empty or null path loads nothing, and a path equal to the one last loaded is not
            // loaded again.
            if (!TextUtils.isEmpty(profile.getProfileImage()) && !profile.getProfileImage().equals(mShownImage)) {
                mShownImage = profile.getProfileImage();
                Picasso.with(avatar.getContext()).load(profile.getProfileImage()).into(avatar);
            }
        }
    }
}
