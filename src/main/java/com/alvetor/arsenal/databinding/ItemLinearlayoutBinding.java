/*
 * View binding for item_linearlayout, whose root is itself the LinearLayout exposed as layout.
 * inflate builds it and can add it to a parent.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvetor.arsenal.R;

/**
 * Binds item_linearlayout: one row of the pitch, a horizontal layout that the line-up fills with
 * its players.
 */
public final class ItemLinearlayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout layout;

    private ItemLinearlayoutBinding(@NonNull LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return layout;
    }

    @NonNull
    public static ItemLinearlayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only provides layout parameters. The view
        // is added below, which lets inflate return the new root rather than the parent.
        View root = inflater.inflate(R.layout.item_linearlayout, parent, false);
        // attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root to be a LinearLayout; otherwise it throws
        // ClassCastException.
        return new ItemLinearlayoutBinding((LinearLayout) root);
    }
}
