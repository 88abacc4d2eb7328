/*
 * Copies a BettingLeague's name into the header text and nothing else. No field is observed, so a
 * renamed league shows only after setViewModel or invalidateAll schedules another pass.
 * executeBindings clears the dirty flag first and then reads the league held at that moment.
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
import com.alvetor.arsenal.models.betting.BettingLeague;

/**
 * Shows the league's name.
 */
public class ItemBettingLeagueHeaderBindingImpl extends ItemBettingLeagueHeaderBinding {

    /**
     * Slot 1 is the name and slot 2 the icon; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.leagueName, 1);
        sViewsWithIds.put(R.id.collapseIcon, 2);
    }
    private boolean dirty = true;

    public ItemBettingLeagueHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: the root plus two views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemBettingLeagueHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is registered.
        super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[2]);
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
        if (BR.viewModel == variableId) {
            setViewModel((BettingLeague) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BettingLeague viewModel) {
        this.mViewModel = viewModel;
        // notifyPropertyChanged informs observers of this binding; invalidateAll schedules the
        // view update itself.
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This never asks for a rebind, since no field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before reading, so a swap during the pass leads to another pass.
            dirty = false;
        }
        // A null league blanks the name; collapseIcon keeps whatever state the caller gave it.
        leagueName.setText(mViewModel == null ? null : mViewModel.getName());
    }
}
