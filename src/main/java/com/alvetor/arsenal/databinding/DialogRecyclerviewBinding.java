/*
 * Declares the data binding for dialog_recyclerview, which exposes only its RecyclerView. inflate
 * always builds it with no parent and unattached, through inflateInternal with the default binding
 * component.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;

/**
 * Binds dialog_recyclerview: a list in a dialog; it has no variables.
 */
public abstract class DialogRecyclerviewBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rv;

    /**
     * The root view goes to ViewDataBinding, and the concrete binding passes that same view in as
     * rv.
     */
    protected DialogRecyclerviewBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
    }

    @NonNull
    public static DialogRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<DialogRecyclerviewBinding>inflateInternal(inflater, R.layout.dialog_recyclerview, null, false, DataBindingUtil.getDefaultComponent());
    }
}
