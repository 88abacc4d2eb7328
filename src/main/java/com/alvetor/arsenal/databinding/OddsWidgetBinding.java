/*
 * View binding for one odds cell: a FrameLayout root with a value text and three image layers.
 * inflate builds the layout detached, optionally adds it to parent, then calls bind to wrap the
 * root. The constructor fills each field by findViewById, with no presence check.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvetor.arsenal.R;

/**
 * Binds odds_widget: one odds slot of a betting match row: the value over its background, with the
 * green and red layers that blink when it moves.
 */
public final class OddsWidgetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView betValue;
    @NonNull
    public final ImageView betValueBackground;
    @NonNull
    public final ImageView greenBackground;
    @NonNull
    public final ImageView redBackground;

    private OddsWidgetBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the root and its descendants; a view absent from the layout leaves
        // its field null.
        this.betValue = rootView.findViewById(R.id.betValue);
        this.betValueBackground = rootView.findViewById(R.id.betValueBackground);
        this.greenBackground = rootView.findViewById(R.id.greenBackground);
        this.redBackground = rootView.findViewById(R.id.redBackground);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OddsWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.odds_widget, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OddsWidgetBinding bind(@NonNull View root) {
        // Requires a FrameLayout root; any other type throws ClassCastException.
        return new OddsWidgetBinding((FrameLayout) root);
    }
}
