/*
 * Implements the add-mailbox binding with one dirty flag guarded by the binding's monitor. Setting
 * the view model, calling invalidateAll, or a change in an observed field marks the binding dirty,
 * and the first two also request a rebind. executeBindings then only clears the flag, so no view
 * is written from the view model here.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.dialogs.AddMailboxViewModel;

public class DialogAddMailboxBindingImpl extends DialogAddMailboxBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each child id to its slot in the array that mapBindings fills. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mailboxName, 1);
        sViewsWithIds.put(R.id.addMailbox, 2);
    }
    private boolean mDirty = true;

    public DialogAddMailboxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DialogAddMailboxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (EditText) bindings[1], (View) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root after its tag was cleared above.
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
        // Only the viewModel variable belongs to this layout. Returning false for any other id
        // tells the caller the variable was not taken.
        if (variableId == BR.viewModel) {
            setViewModel((AddMailboxViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AddMailboxViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirty = true;
        }
        // Every field change counts as dirty, whatever its id, and the true result asks for a
        // rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
    }
}
