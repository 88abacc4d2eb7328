/*
 * Plain view binding for the bet slip's accumulator row. It looks up the stake input and six text
 * views once, by id, under a ConstraintLayout root, and keeps them in fields. No data flows
 * through this class; callers write to and read from the views directly. inflate inflates the row,
 * optionally attaches it, and then goes through bind, so both ways of creating the binding end in
 * the same constructor.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvetor.arsenal.R;

/**
 * Binds item_betting_slip_bet_accumulator: the bet slip's accumulator row: the stake input, the
 * combined odds, the number and kind of picks, and the returns in the user's currency.
 */
public final class ItemBettingSlipBetAccumulatorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The same object as rootView, made public for callers that need the layout itself.
     */
    @NonNull
    public final ConstraintLayout parent;
    @NonNull
    public final EditText input;
    @NonNull
    public final TextView odds;
    @NonNull
    public final TextView slipCount;
    @NonNull
    public final TextView foldAccumulators;
    @NonNull
    public final TextView calculatedValue;
    @NonNull
    public final TextView returns;
    @NonNull
    public final TextView currencyResult;

    private ItemBettingSlipBetAccumulatorBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.parent = rootView;
        // Each lookup searches the root and all its descendants once, here; after that callers use
        // the fields and do no further searching.
        this.input = rootView.findViewById(R.id.input);
        this.odds = rootView.findViewById(R.id.odds);
        this.slipCount = rootView.findViewById(R.id.slipCount);
        this.foldAccumulators = rootView.findViewById(R.id.foldAccumulators);
        this.calculatedValue = rootView.findViewById(R.id.calculatedValue);
        this.returns = rootView.findViewById(R.id.returns);
        this.currencyResult = rootView.findViewById(R.id.currencyResult);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBettingSlipBetAccumulatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated with attachToRoot false, so the returned view is the row itself
        // while parent still supplies its layout params. It is added by hand only when asked, so
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_betting_slip_bet_accumulator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBettingSlipBetAccumulatorBinding bind(@NonNull View root) {
        // The cast requires the layout's root to be a ConstraintLayout.
        return new ItemBettingSlipBetAccumulatorBinding((ConstraintLayout) root);
    }
}
