/*
 * Abstract data binding for a small profile header. It exposes the avatar image and the name and
 * email texts, and holds the Profile that a generated subclass renders. inflate builds the
 * concrete binding for R.layout.widget_mail_user_profile through DataBindingUtil's default
 * component. setProfile is left to that subclass.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.profile.Profile;

/**
 * Binds widget_mail_user_profile: the signed-in user's avatar, name and address.
 */
public abstract class WidgetMailUserProfileBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivUserAvatar;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final TextView tvUserEmail;

    /**
     * Null until setProfile stores one; getProfile returns it as is.
     */
    @Nullable
    protected Profile mProfile;

    protected WidgetMailUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivUserAvatar, TextView tvUserName, TextView tvUserEmail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivUserAvatar = ivUserAvatar;
        this.tvUserName = tvUserName;
        this.tvUserEmail = tvUserEmail;
    }

    public abstract void setProfile(@Nullable Profile profile);

    @Nullable
    public Profile getProfile() {
        return mProfile;
    }

    @NonNull
    public static WidgetMailUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the header to root; false only takes root's layout params.
        return ViewDataBinding.<WidgetMailUserProfileBinding>inflateInternal(inflater, R.layout.widget_mail_user_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
