/*
 * Abstract binding for a mailbox category row. It exposes the row root as itemMailCategory, the
 * name text view, and the ItemMailCategoryViewModel that the subclass sets. inflate uses
 * item_mail_category with the default binding component.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.items.ItemMailCategoryViewModel;

/**
 * Binds item_mail_category: a mailbox row with its name.
 */
public abstract class ItemMailCategoryBinding extends ViewDataBinding {
    /**
     * The row's root view, which the subclass passes from slot 0 of its mapping.
     */
    @NonNull
    public final View itemMailCategory;
    @NonNull
    public final TextView tvCategoryName;

    @Nullable
    protected ItemMailCategoryViewModel mViewModel;

    /**
     * The subclass passes the root and the name view. The local field count sets how many
     * observables it may register.
     */
    protected ItemMailCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, View itemMailCategory, TextView tvCategoryName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemMailCategory = itemMailCategory;
        this.tvCategoryName = tvCategoryName;
    }

    public abstract void setViewModel(@Nullable ItemMailCategoryViewModel viewModel);

    @Nullable
    public ItemMailCategoryViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemMailCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the caller adds the returned root to a container itself.
        return ViewDataBinding.<ItemMailCategoryBinding>inflateInternal(inflater, R.layout.item_mail_category, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
