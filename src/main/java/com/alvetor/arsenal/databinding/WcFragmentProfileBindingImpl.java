/*
 * Concrete profile binding that writes the view model's name into one text view without an id and
 * keeps it in step. mapBindings collects the views into five slots, and the constructor clears the
 * tags it used and schedules a first bind. setViewModel and any change to the observed name both
 * mark the binding dirty and request a rebind, which executeBindings carries out.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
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

public class WcFragmentProfileBindingImpl extends WcFragmentProfileBinding {

    /**
     * Slots 1 to 3 hold the children with ids, slot 0 the root LinearLayout and slot 4 the name
     * text, hence the size 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adView, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }
    // The user's name, bound without an id.
    @NonNull
    private final TextView mboundView4;
    private boolean mDirty = true;

    public WcFragmentProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private WcFragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the view model's name (0).
        super(bindingComponent, root, 1, (AdView) bindings[1], (LinearLayout) bindings[0], (TabLayout) bindings[2],
                (ViewPager) bindings[3]);
        this.mboundView4 = (TextView) bindings[4];
        // Clears the tags mapBindings used to find these views; setRootTag then stores this
        // binding on the root.
        this.mainLayout.setTag(null);
        this.mboundView4.setTag(null);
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
        // Any other variable id returns false, telling the caller this layout has no such
        // variable.
        if (variableId == BR.viewModel) {
            setViewModel((ProfileViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ProfileViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirty = true;
        }
        // True makes the base class request a rebind; which field changed does not matter, since
        // only the name is watched.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading, so a name change during binding marks the binding dirty
            // again.
            mDirty = false;
        }
        ProfileViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // Registers the current name observable in slot 0, so its changes reach onFieldChange.
            updateRegistration(0, viewModel.name);
            mboundView4.setText(viewModel.name.get());
        }
    }
}
