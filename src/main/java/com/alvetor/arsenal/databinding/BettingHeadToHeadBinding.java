/*
 * Wraps the root of the betting_head_to_head layout and looks up its eight child views once, so
 * callers reach them as fields instead of searching the view tree each time. A binding comes from
 * inflate, which creates the view tree and passes its root to bind, or from bind directly on a
 * view that is already inflated. Both paths end in the private constructor.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.alvetor.arsenal.R;

/**
 * Binds betting_head_to_head: the head-to-head bar: home wins, draws and away wins of the last ten
 * meetings, split by two guidelines.
 */
public final class BettingHeadToHeadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView winHomeValue;
    @NonNull
    public final TextView drawValue;
    @NonNull
    public final TextView winAwayValue;
    @NonNull
    public final TextView winHome;
    @NonNull
    public final TextView draw;
    @NonNull
    public final TextView winAway;
    @NonNull
    public final Guideline guideline1;
    @NonNull
    public final Guideline guideline2;

    /**
     * Each lookup searches below the root by id. An id missing from the layout leaves that field
     * null despite its annotation.
     */
    private BettingHeadToHeadBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.winHomeValue = rootView.findViewById(R.id.winHomeValue);
        this.drawValue = rootView.findViewById(R.id.drawValue);
        this.winAwayValue = rootView.findViewById(R.id.winAwayValue);
        this.winHome = rootView.findViewById(R.id.winHome);
        this.draw = rootView.findViewById(R.id.draw);
        this.winAway = rootView.findViewById(R.id.winAway);
        this.guideline1 = rootView.findViewById(R.id.guideline1);
        this.guideline2 = rootView.findViewById(R.id.guideline2);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BettingHeadToHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachment off makes inflate return the layout's own root rather than the
        // parent, so bind always gets the ConstraintLayout. Attaching is then done by hand.
        View root = inflater.inflate(R.layout.betting_head_to_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BettingHeadToHeadBinding bind(@NonNull View root) {
        // The cast throws ClassCastException if the given root is not a ConstraintLayout.
        return new BettingHeadToHeadBinding((ConstraintLayout) root);
    }
}
