/*
 * Concrete binding for the mail-details layout. A static table gives each view ID a slot number.
 * mapBindings walks the inflated tree and fills an array with one entry per slot, and the
 * constructor casts each entry into the parent's fields. The layout binds no variables, so a
 * rebind only clears the dirty flag, and every variable id is rejected.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.R;

public class ActivityMailInfoBindingImpl extends ActivityMailInfoBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root view, so the 18 IDs take slots 1 to 18, and the 19 passed to
        // mapBindings must cover the highest slot plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.layReply, 2);
        sViewsWithIds.put(R.id.layForward, 3);
        sViewsWithIds.put(R.id.layDetails, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.ivStarred, 6);
        sViewsWithIds.put(R.id.rvAtachments, 7);
        sViewsWithIds.put(R.id.webMessageBody, 8);
        sViewsWithIds.put(R.id.tvSubject, 9);
        sViewsWithIds.put(R.id.tvFolder, 10);
        sViewsWithIds.put(R.id.ivAvatar, 11);
        sViewsWithIds.put(R.id.tvDateTime, 12);
        sViewsWithIds.put(R.id.tvDate, 13);
        sViewsWithIds.put(R.id.tvToMail, 14);
        sViewsWithIds.put(R.id.tvToAddress, 15);
        sViewsWithIds.put(R.id.tvFromMail, 16);
        sViewsWithIds.put(R.id.tvFromName, 17);
        sViewsWithIds.put(R.id.tvFrom, 18);
    }
    /**
     * Starts true so that the first rebind runs executeBindings; all reads and writes lock this
     * object.
     */
    private boolean mDirty = true;

    public ActivityMailInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array indexed by slot number, with null wherever no view carrying
        // that ID was found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private ActivityMailInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is watched.
        super(bindingComponent, root, 0, (Toolbar) bindings[1], (View) bindings[2], (View) bindings[3], (View) bindings[4], (View) bindings[5], (ImageView) bindings[6], (RecyclerView) bindings[7], (WebView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[17], (TextView) bindings[18]);
        ((View) bindings[0]).setTag(null);
        // The root's layout tag was read by mapBindings and then cleared; setRootTag stores this
        // binding on the root so it can later be recovered from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks so that a flag set here is seen by hasPendingBindings and executeBindings on any
        // thread.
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
        // With no variables declared, returning false tells the caller that no variable id is
        // known.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag, because there are no binding expressions to evaluate.
            mDirty = false;
        }
    }
}
