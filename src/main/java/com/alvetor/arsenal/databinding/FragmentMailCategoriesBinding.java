/*
 * Holds fragment_mail_categories' toolbar, mailbox list, add-mailbox view and loading header. It
 * declares no variables, so the library's concrete class only passes in the found views. inflate
 * resolves that class from the layout id.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.R;

/**
 * Binds fragment_mail_categories: the mailboxes, "add mailbox" and the loading header.
 */
public abstract class FragmentMailCategoriesBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView rvCategories;
    /**
     * Plain View references: clicks and visibility work directly, but anything widget-specific
     * needs a cast.
     */
    @NonNull
    public final View addMailbox;
    @NonNull
    public final View linlaHeaderProgress;

    /**
     * The views arrive in the order the subclass casts its bindings array.
     */
    protected FragmentMailCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, RecyclerView rvCategories, View addMailbox, View linlaHeaderProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.rvCategories = rvCategories;
        this.addMailbox = addMailbox;
        this.linlaHeaderProgress = linlaHeaderProgress;
    }

    @NonNull
    public static FragmentMailCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component with this layout id selects the concrete binding.
        return ViewDataBinding.<FragmentMailCategoriesBinding>inflateInternal(inflater, R.layout.fragment_mail_categories, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
