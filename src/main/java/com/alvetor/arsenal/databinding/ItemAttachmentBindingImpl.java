/*
 * Shows an attachment's name and short formatted size from an ItemAttachmentViewModel, and rebinds
 * when the model's attachment field changes. setViewModel stores the model and schedules a pass.
 * executeBindings clears the dirty flag, registers on viewModel.attachment as local field 0, and
 * writes the two text views only when both the model and its attachment are present.
 */
package com.alvetor.arsenal.databinding;

import android.text.format.Formatter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.mails.Attachment;
import com.alvetor.arsenal.viewmodels.items.ItemAttachmentViewModel;

/**
 * Shows the view model's attachment: its name and its size.
 */
public class ItemAttachmentBindingImpl extends ItemAttachmentBinding {

    /**
     * Holds the two text views at slots 1 and 2; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.attachmentName, 1);
        sViewsWithIds.put(R.id.attachmentSize, 2);
    }
    /**
     * True while the views lag behind the model. It starts true so the first pass runs.
     */
    private boolean mDirty = true;

    public ItemAttachmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: the root plus two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemAttachmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the one observable attachment field.
        super(bindingComponent, root, 1, (TextView) bindings[1], (TextView) bindings[2]);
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
            setViewModel((ItemAttachmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ItemAttachmentViewModel viewModel) {
        // Nothing is announced to observers of this binding; the model is stored and a pass is
        // scheduled.
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirty = true;
        }
        // Any change on the registered attachment field marks the binding dirty, and returning
        // true asks for a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before reading, so a change that lands mid-pass is bound on the
            // next pass.
            mDirty = false;
        }
        ItemAttachmentViewModel viewModel = mViewModel;
        if (viewModel == null) {
            // With no view model the pass stops here. The views keep their last text, and any
            // registration made for an earlier model stays in place.
            return;
        }
        // Moves registration 0 onto this model's attachment field.
        updateRegistration(0, viewModel.attachment);
        Attachment attachment = viewModel.attachment.get();
        // A null attachment also leaves both views showing what they showed before.
        if (attachment != null) {
            attachmentName.setText(attachment.getName());
            // The size string is parsed as a count of bytes with Long.parseLong, which throws
            // NumberFormatException on text that is not a plain integer. formatShortFileSize then
            // renders the count as a short, locale-aware size for the view's context.
            attachmentSize.setText(Formatter.formatShortFileSize(attachmentSize.getContext(), Long.parseLong(attachment.getSize())));
        }
    }
}
