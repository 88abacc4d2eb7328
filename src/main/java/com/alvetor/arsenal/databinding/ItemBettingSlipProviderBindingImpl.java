/*
 * Concrete binding for the provider row. It maps four view ids to slots and keeps one dirty flag.
 * On each pending rebind it writes the provider's name and odds into the first two text views.
 * setProvider stores the combo, notifies BR.provider and schedules a rebind, and executeBindings
 * then reads mProvider. betCurrency and betValue are not touched here.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.betting.bets.OddsCalculatedCombo;

/**
 * Shows the provider's name and odds; the adapter writes the returns.
 */
public class ItemBettingSlipProviderBindingImpl extends ItemBettingSlipProviderBinding {

    /**
     * Maps each view id to its index in the array mapBindings returns. Index 0 is the root, so the
     * ids take 1 to 4 and the array has 5 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.providerName, 1);
        sViewsWithIds.put(R.id.providerOdds, 2);
        sViewsWithIds.put(R.id.betCurrency, 3);
        sViewsWithIds.put(R.id.betValue, 4);
    }
    /**
     * True while the views lag behind mProvider. It starts true so the first pass binds, and it is
     * read and written under the lock on this.
     */
    private boolean dirty = true;

    public ItemBettingSlipProviderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5 with the root at index 0 and each view listed in
        // sViewsWithIds at its mapped index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemBettingSlipProviderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 reserves no observable slots. A change inside a combo shows up when
        // setProvider or invalidateAll next marks the binding dirty.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // setRootTag records this binding on the root view after the mapping tag has been cleared.
        setRootTag(root);
        // Marks dirty and requests a rebind, so the views are filled on the first pass even before
        // any provider is set.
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
        // Only BR.provider is handled. Any other id returns false, and a value of another type
        // fails the cast.
        if (BR.provider == variableId) {
            setProvider((OddsCalculatedCombo) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setProvider(@Nullable OddsCalculatedCombo provider) {
        // The field is set before notifying and invalidating, so listeners and the next
        // executeBindings both see the new combo.
        this.mProvider = provider;
        notifyPropertyChanged(BR.provider);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so there is no watched field whose change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before mProvider is read. A setProvider arriving during the
            // writes marks the binding dirty again, so it is not lost.
            dirty = false;
        }
        // A null provider blanks both name and odds.
        providerName.setText(mProvider == null ? null : mProvider.getName());
        providerOdds.setText(mProvider == null ? null : mProvider.getOdds());
    }
}
