/*
 * Inflates include_toolbar, whose root view is the Toolbar itself, and exposes that one view as
 * both the toolbar field and the root.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.alvetor.arsenal.R;

/**
 * Binds the views of include_toolbar: a toolbar alone.
 */
public final class IncludeToolbarBinding implements ViewBinding {
    @NonNull
    public final Toolbar toolbar;

    private IncludeToolbarBinding(@NonNull Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return toolbar;
    }

    @NonNull
    public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // The toolbar is inflated with no parent, so it gets no container layout params and the
        // caller must attach it. The cast holds only while the layout's root is a Toolbar.
        return new IncludeToolbarBinding((Toolbar) inflater.inflate(R.layout.include_toolbar, null, false));
    }
}
