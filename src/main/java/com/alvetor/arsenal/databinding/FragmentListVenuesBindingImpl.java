/*
 * Keeps a bit set of pending causes instead of a single dirty flag. setViewModel, field changes
 * and invalidateAll each set their own bit and request a rebind. executeBindings takes and clears
 * the bits under the lock, then binds noVenues if any of the three is set. Slot 0 watches the
 * model's isNotDataStatusVisible.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.venue.ListVenuesViewModel;

/**
 * Shows viewModel.isNotDataStatusVisible as the visibility of noVenues, following its changes.
 */
public class FragmentListVenuesBindingImpl extends FragmentListVenuesBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // rvVenues gets index 1 and the placeholder index 2, which is why the constructor passes
        // bindings[2] first.
        sViewsWithIds.put(R.id.rvVenues, 1);
        sViewsWithIds.put(R.id.itemsPlaceHolder, 2);
        sViewsWithIds.put(R.id.noVenues, 3);
    }
    /**
     * The root FrameLayout, kept so its tag can be cleared.
     */
    @NonNull
    private final FrameLayout mboundView0;
    // 0x1 isNotDataStatusVisible changed, 0x2 viewModel set, 0x4 all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentListVenuesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentListVenuesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One slot, for isNotDataStatusVisible.
        super(bindingComponent, root, 1, (TextView) bindings[2], (TextView) bindings[3], (RecyclerView) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits with 0x4 rather than OR-ing; any nonzero value still forces a full
            // bind.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ListVenuesViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ListVenuesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only ORs in 0x2 and requests a rebind, so bits already pending are kept.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered; other slots return false and cause no rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared together, so changes during the bind set fresh bits for the next
            // pass.
            mDirtyFlags = 0;
        }
        ListVenuesViewModel viewModel = mViewModel;
        // 0x7 covers all three bits, so any cause rebinds. After setViewModel alone, 0x2 & 0x7 =
        // 0x2, which is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<Boolean> noData = viewModel != null ? viewModel.isNotDataStatusVisible : null;
            updateRegistration(0, noData);
            // A null field value counts as false, as does a missing model, and both hide noVenues.
            boolean visible = noData != null && Boolean.TRUE.equals(noData.get());
            noVenues.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
