/*
 * View binding for an outcome button without a name. It has a ConstraintLayout root, an odds text
 * and four plain View layers, the same set as the named outcome widget minus displayName.
 * Construction resolves each child by id without checking, so a missing id leaves its field null.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvetor.arsenal.R;

/**
 * Binds outcome_widget_single: a market outcome's odds button without a name.
 */
public final class OutcomeWidgetSingleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView betValue;
    @NonNull
    public final View redBackground;
    @NonNull
    public final View greenBackground;
    @NonNull
    public final View betValueBackground;
    @NonNull
    public final View emptyOutcome;

    private OutcomeWidgetSingleBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        // Each findViewById searches the root and all its descendants and returns the first view
        // with that id.
        this.betValue = rootView.findViewById(R.id.betValue);
        this.redBackground = rootView.findViewById(R.id.redBackground);
        this.greenBackground = rootView.findViewById(R.id.greenBackground);
        this.betValueBackground = rootView.findViewById(R.id.betValueBackground);
        this.emptyOutcome = rootView.findViewById(R.id.emptyOutcome);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OutcomeWidgetSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added to parent only when attachToParent is true; that case
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.outcome_widget_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OutcomeWidgetSingleBinding bind(@NonNull View root) {
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new OutcomeWidgetSingleBinding((ConstraintLayout) root);
    }
}
