/*
 * Concrete home-side player binding. Each pass reads the view model's player and isGone fields,
 * writes the player's number and name, and shows subOff when isGone is true. setViewModel stores
 * the model, notifies BR.viewModel and schedules the pass. No observable is registered, so later
 * changes to player or isGone appear when setViewModel or invalidateAll next marks the binding
 * dirty.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.lineups.Player;
import com.alvetor.arsenal.viewmodels.items.match.ItemLineUpViewModel;

/**
 * Shows the view model's player.
 */
public class ItemLineupBindingImpl extends ItemLineupBinding {

    /**
     * Indexes 1 to 3 for the three views. Index 0 is the root, so the mapping array has 4 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.playerNumber, 1);
        sViewsWithIds.put(R.id.playerName, 2);
        sViewsWithIds.put(R.id.subOff, 3);
    }
    /**
     * Dirty flag guarded by the lock on this. It starts true so the first pass runs.
     */
    private boolean dirty = true;

    public ItemLineupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemLineupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 reserves no observable slots.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first pass so a row without a model still gets blank text and a hidden
        // mark.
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
        // Only BR.viewModel is handled; other ids return false and a value of another type fails
        // the cast.
        if (BR.viewModel == variableId) {
            setViewModel((ItemLineUpViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ItemLineUpViewModel viewModel) {
        this.mViewModel = viewModel;
        // Announced before invalidating, so listeners of BR.viewModel see the new model at once
        // while the views update on the next pass.
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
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
            // Cleared before the reads, so an invalidation during the writes sets it again.
            dirty = false;
        }
        ItemLineUpViewModel viewModel = mViewModel;
        // A null model or an empty player field gives null, which blanks both number and name.
        Player player = viewModel == null ? null : viewModel.player.get();
        // String.valueOf turns the number into text, so 7 becomes "7". If getNumber returns an
        // int, passing it straight to setText would be read as a resource id.
        playerNumber.setText(player == null ? null : String.valueOf(player.getNumber()));
        playerName.setText(player == null ? null : player.getName());
        // The mark shows only for a non-null model whose isGone is true; for example, isGone false
        // gives GONE, and a null model also hides the mark.
        subOff.setVisibility(viewModel != null && viewModel.isGone.get() ? View.VISIBLE : View.GONE);
    }
}
