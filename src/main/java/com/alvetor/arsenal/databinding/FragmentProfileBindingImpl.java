/*
 * Pushes a ProfileViewModel's name and avatar URL into the profile screen. Setting the model, or a
 * change in either watched observable, marks the binding dirty, and invalidateAll also requests a
 * rebind. executeBindings clears the flag, registers the name as local field 0 and the avatar as
 * field 1, then writes the name text and loads the avatar with Picasso. An empty or null URL shows
 * the placeholder drawable instead.
 */
package com.alvetor.arsenal.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.profile.ProfileViewModel;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    /**
     * Nine view ids fill slots 1 to 9; slot 0 is the root, so mapBindings gets a length of 10.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adView, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.ivLogout, 3);
        sViewsWithIds.put(R.id.logout, 4);
        sViewsWithIds.put(R.id.placeHolderImg, 5);
        sViewsWithIds.put(R.id.profileImage, 6);
        sViewsWithIds.put(R.id.tabLayout, 7);
        sViewsWithIds.put(R.id.tvUserName, 8);
        sViewsWithIds.put(R.id.viewPager, 9);
    }
    /**
     * Starts true so the first pass fills the name and avatar; it is read and written only under
     * this instance's lock.
     */
    private boolean mDirty = true;

    public FragmentProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the view model's name (0) and avatar (1).
        super(bindingComponent, root, 2, (AdView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3],
                (TextView) bindings[4], (ImageView) bindings[5], (FrameLayout) bindings[6], (TabLayout) bindings[7],
                (TextView) bindings[8], (ViewPager) bindings[9]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
        if (variableId == BR.viewModel) {
            setViewModel((ProfileViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ProfileViewModel viewModel) {
        mViewModel = viewModel;
        // Replaces the model and schedules a full rebind; no property-change notification is sent.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes ViewDataBinding schedule a rebind. A change to either the name or
        // the avatar dirties the whole binding, which is redone in one pass.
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
        ProfileViewModel viewModel = mViewModel;
        // With no model nothing is written, and the views keep what they last showed.
        if (viewModel == null) {
            return;
        }
        // Registering on each pass ties the listeners to the current model's observables, so
        // changes in a newly set model dirty this binding.
        updateRegistration(0, viewModel.name);
        updateRegistration(1, viewModel.avatar);
        tvUserName.setText(viewModel.name.get());
        String url = viewModel.avatar.get();
        // TextUtils.isEmpty covers both null and the empty string. Example: a null avatar sets
        // ic_avatar_placeholder directly, without calling Picasso.
        if (TextUtils.isEmpty(url)) {
            avatar.setImageResource(R.drawable.ic_avatar_placeholder);
        } else {
            // Picasso loads the image asynchronously, showing the placeholder drawable until the
            // image arrives in the ImageView.
            Picasso.with(avatar.getContext()).load(url).placeholder(R.drawable.ic_avatar_placeholder).into(avatar);
        }
    }
}
