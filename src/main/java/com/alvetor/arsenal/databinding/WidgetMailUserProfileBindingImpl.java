/*
 * Fills a small profile widget from a Profile: the avatar, the first and last name joined into one
 * line, and the email. Setting the profile, directly or through setVariable with BR.profile, marks
 * the binding dirty and requests a rebind. executeBindings then clears the flag and writes the
 * views. A non-empty image address is loaded through Picasso with a placeholder. The dirty flag is
 * the only state the setter side and the binding side share, and each access to it holds the
 * instance lock.
 */
package com.alvetor.arsenal.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.profile.Profile;
import com.squareup.picasso.Picasso;

/**
 * Shows the profile's name, address and avatar.
 */
public class WidgetMailUserProfileBindingImpl extends WidgetMailUserProfileBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 of the array that mapBindings fills are the views passed to the superclass
        // constructor, and slot 0 is the root. That is why the public constructor asks for an
        // array of 4.
        sViewsWithIds.put(R.id.ivUserAvatar, 1);
        sViewsWithIds.put(R.id.tvUserName, 2);
        sViewsWithIds.put(R.id.tvUserEmail, 3);
    }
    private boolean mDirty = true;

    public WidgetMailUserProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private WidgetMailUserProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on the slot numbers set in sViewsWithIds; the 1 is the local field count
        // given to the base binding.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts dirty and requests a rebind, so executeBindings runs once. With no profile yet,
        // it returns without touching the views.
        invalidateAll();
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
        if (variableId == BR.profile) {
            setProfile((Profile) variable);
            return true;
        }
        // Any other variable id does not belong to this layout, and false tells the caller it was
        // not set.
        return false;
    }

    @Override
    public void setProfile(@Nullable Profile profile) {
        mProfile = profile;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        Profile profile = mProfile;
        if (profile == null) {
            // A null profile leaves the views showing what they already show, and the dirty flag
            // stays cleared until setProfile or invalidateAll runs again.
            return;
        }
        // The two names are joined with one space, e.g. Ann and Lee give "Ann Lee".
        tvUserName.setText(profile.getFirstName() + " " + profile.getLastName());
        tvUserEmail.setText(profile.getEmail());
        // An empty or null address sets the placeholder directly, since Picasso has nothing to
        // load. Otherwise the placeholder shows until the download arrives.
        if (TextUtils.isEmpty(profile.getProfileImage())) {
            ivUserAvatar.setImageResource(R.drawable.ic_avatar_placeholder);
        } else {
            Picasso.with(ivUserAvatar.getContext()).load(profile.getProfileImage()).placeholder(R.drawable.ic_avatar_placeholder).into(ivUserAvatar);
        }
    }
}
