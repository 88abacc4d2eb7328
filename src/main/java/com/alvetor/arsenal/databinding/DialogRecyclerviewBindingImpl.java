/*
 * Gives dialog_recyclerview a binding with nothing to bind: one mapped view, no observed fields
 * and no variables. Every override is therefore empty or reports no work.
 */
package com.alvetor.arsenal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public class DialogRecyclerviewBindingImpl extends DialogRecyclerviewBinding {

    public DialogRecyclerviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no id table: mapBindings records only the root, in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private DialogRecyclerviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root is the list itself.
        super(bindingComponent, root, 0, (RecyclerView) bindings[0]);
        this.rv.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is accepted, so any id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
