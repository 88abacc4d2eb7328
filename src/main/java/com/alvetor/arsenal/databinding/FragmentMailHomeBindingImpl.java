/*
 * Binds fragment_mail_home's three identified views to the fields of FragmentMailHomeBinding and
 * binds no data to them. Construction maps the tree once, passes the views up and marks the
 * binding dirty. executeBindings only clears the flag, since nothing is observed.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FragmentMailHomeBindingImpl extends FragmentMailHomeBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the constructor's casts: rvFolder is slot 1, vwMahoCreateNewFolder
        // is 2, fabComposeMail is 3, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvFolder, 1);
        sViewsWithIds.put(R.id.vwMahoCreateNewFolder, 2);
        sViewsWithIds.put(R.id.fabComposeMail, 3);
    }
    private boolean mDirty = true;

    public FragmentMailHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, one for the root and one for each mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentMailHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (View) bindings[2], (FloatingActionButton) bindings[3]);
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
        // No variables exist here, so any id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole bind pass, because no view takes data from this binding.
        synchronized (this) {
            mDirty = false;
        }
    }
}
