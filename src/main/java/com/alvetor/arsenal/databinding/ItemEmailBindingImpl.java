/*
 * Concrete mail row binding that writes the mail's subject and description into tvSubject and
 * textView13 and follows later changes of the view model's mail field. setViewModel stores the
 * model and schedules a rebind. executeBindings registers viewModel.mail as observable 0, so when
 * that field changes, onFieldChange marks the row dirty and the base class binds again. Sender,
 * time, icons and marks are not set here.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.mails.Mail;
import com.alvetor.arsenal.viewmodels.items.ItemEmailViewModel;

/**
 * Shows the subject and excerpt of the view model's mail; the adapter fills the rest.
 */
public class ItemEmailBindingImpl extends ItemEmailBinding {

    /**
     * Index of each view id in the mapping array. Index 0 is the root, so the nine views take 1 to
     * 9 and the array has 10 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.civAvatar, 1);
        sViewsWithIds.put(R.id.from, 2);
        sViewsWithIds.put(R.id.tvSubject, 3);
        sViewsWithIds.put(R.id.textView13, 4);
        sViewsWithIds.put(R.id.timeAgo, 5);
        sViewsWithIds.put(R.id.icStar, 6);
        sViewsWithIds.put(R.id.icAttachment, 7);
        sViewsWithIds.put(R.id.unreadMark, 8);
        sViewsWithIds.put(R.id.laySelected, 9);
    }
    /**
     * Dirty flag, guarded by the lock on this. It starts true so the first pass binds.
     */
    private boolean mDirty = true;

    public ItemEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ItemEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the registration of viewModel.mail.
        super(bindingComponent, root, 1, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[7], (View) bindings[8], (View) bindings[9]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first pass so the views get text before they are drawn.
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
        // Only BR.viewModel is accepted; other ids return false. A value that is not an
        // ItemEmailViewModel fails the cast.
        if (variableId == BR.viewModel) {
            setViewModel((ItemEmailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ItemEmailViewModel viewModel) {
        // No property change is sent here. invalidateAll alone schedules executeBindings.
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reached when the registered mail observable fires. Returning true tells the base class
        // to request a rebind.
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so a change made during binding sets it again.
        synchronized (this) {
            mDirty = false;
        }
        ItemEmailViewModel viewModel = mViewModel;
        // With no view model nothing is registered and the views keep their earlier text.
        if (viewModel == null) {
            return;
        }
        // Registering on every pass keeps slot 0 on the current model's mail. If the model was
        // swapped, the base class drops the old observable for that slot.
        updateRegistration(0, viewModel.mail);
        Mail mail = viewModel.mail.get();
        // A null mail leaves subject and excerpt unchanged.
        if (mail != null) {
            tvSubject.setText(mail.getSubject());
            textView13.setText(mail.getDescription());
        }
    }
}
