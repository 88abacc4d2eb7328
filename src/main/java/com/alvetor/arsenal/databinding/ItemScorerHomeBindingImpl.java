/*
 * Binds item_scorer_home, which has no variables and no child ids to expose. The constructor
 * clears the root tag, stores the binding on the root and marks it dirty. A binding pass only
 * resets the dirty flag, because nothing is read or written.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.R;

/**
 * Binds item_scorer_home; it has no variables.
 */
public class ItemScorerHomeBindingImpl extends ItemScorerHomeBinding {

    /**
     * Empty because no child view is exposed; mapBindings below is sized 1, for the root alone.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }
    private boolean dirty = true;

    public ItemScorerHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private ItemScorerHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observables: nothing here calls updateRegistration.
        super(bindingComponent, root, 0);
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
        // No variable exists, so every id is refused and the caller learns the value was not
        // taken.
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
        synchronized (this) {
            // Clearing the flag is the whole pass, since the layout has nothing to fill.
            dirty = false;
        }
    }
}
