/*
 * Declares the data binding for the profile editing screen: the avatar image and its frame, the
 * country text, the first name, last name and phone fields, the save button and the toolbar. The
 * only variable is the edit view model. It is set through the abstract setViewModel that
 * FragmentEditProfileBindingImpl implements and read through getViewModel. inflate builds the view
 * tree with the default binding component.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.profile.EditProfileViewModel;

/**
 * Binds fragment_edit_profile: the edited profile's fields both ways, its avatar and country, and
 * the save button.
 */
public abstract class FragmentEditProfileBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView country;
    @NonNull
    public final EditText firstName;
    @NonNull
    public final EditText lastName;
    @NonNull
    public final EditText phone;
    @NonNull
    public final FrameLayout profileImage;
    @NonNull
    public final Button save;
    @NonNull
    public final Toolbar toolbar;

    protected EditProfileViewModel mViewModel;

    /**
     * Only stores the views; the subclass wires the listeners and binds the values.
     */
    protected FragmentEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatar, TextView country, EditText firstName, EditText lastName, EditText phone, FrameLayout profileImage, Button save, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.country = country;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.profileImage = profileImage;
        this.save = save;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable EditProfileViewModel viewModel);

    @Nullable
    public EditProfileViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentEditProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
