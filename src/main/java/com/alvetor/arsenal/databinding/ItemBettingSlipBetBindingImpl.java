/*
 * Writes a SlipBet's selection, odds, event and market into the row's text views. setBet stores
 * the bet, announces the change and marks the binding dirty. The pass that follows clears the flag
 * and reads all four values from the bet held at that moment. Nothing on the bet is observed, so
 * later edits to the same bet show only after another setBet or invalidateAll.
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
import com.alvetor.arsenal.models.betting.bets.SlipBet;

/**
 * Shows the pick: selection, odds, match and market.
 */
public class ItemBettingSlipBetBindingImpl extends ItemBettingSlipBetBinding {

    /**
     * Slots 1 to 5 hold the four text views and dismiss; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.betSelection, 1);
        sViewsWithIds.put(R.id.betOdds, 2);
        sViewsWithIds.put(R.id.betEvent, 3);
        sViewsWithIds.put(R.id.betMarket, 4);
        sViewsWithIds.put(R.id.dismiss, 5);
    }
    private boolean dirty = true;

    public ItemBettingSlipBetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: the root plus five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemBettingSlipBetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is tracked. Dismiss is passed as a plain
        // View.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (View) bindings[5]);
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
        // Only the bet id is handled; any other id returns false and changes nothing.
        if (BR.bet == variableId) {
            setBet((SlipBet) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBet(@Nullable SlipBet bet) {
        this.mBet = bet;
        notifyPropertyChanged(BR.bet);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing registered, no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared first, so a setBet during the pass is bound by the next one.
            dirty = false;
        }
        SlipBet bet = mBet;
        // A null bet empties all four views instead of leaving the previous pick's text in place.
        betSelection.setText(bet == null ? null : bet.getSelection());
        betOdds.setText(bet == null ? null : bet.getOdds());
        betEvent.setText(bet == null ? null : bet.getEvent());
        betMarket.setText(bet == null ? null : bet.getMarket());
    }
}
