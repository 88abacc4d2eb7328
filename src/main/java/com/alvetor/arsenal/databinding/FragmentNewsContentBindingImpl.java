/*
 * Concrete binding for fragment_news_content that maps the scroll view and binds nothing else. It
 * has no variables and zero local fields, so setVariable rejects every id and executeBindings only
 * clears the dirty flag that invalidateAll sets.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.R;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;

/**
 * Binds fragment_news_content; it has no variables.
 */
public class FragmentNewsContentBindingImpl extends FragmentNewsContentBinding {

    /**
     * Slot 1 holds the scroll view and slot 0 the root, hence an array length of 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 1);
    }
    private boolean dirty = true;

    public FragmentNewsContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentNewsContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing observable is registered.
        super(bindingComponent, root, 0, (PullToZoomScrollViewEx) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so callers can tell the layout has no such variable.
        return false;
    }

    /** Any watched field of the view model changed: bind again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, so hasPendingBindings reports false once a pass has run.
        synchronized (this) {
            dirty = false;
        }
    }
}
