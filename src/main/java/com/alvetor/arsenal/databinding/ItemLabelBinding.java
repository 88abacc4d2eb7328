/*
 * Abstract binding for a label row. It holds the colour swatch, name text and delete icon of
 * item_label and the ItemLabelViewModel that the subclass's setViewModel stores. inflate builds
 * the layout with the default binding component and returns the binding mapped to item_label.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.items.ItemLabelViewModel;

/**
 * Binds item_label: a label's colour, name and delete button.
 */
public abstract class ItemLabelBinding extends ViewDataBinding {
    @NonNull
    public final View labelColor;
    @NonNull
    public final TextView labelName;
    @NonNull
    public final ImageView deleteLabel;

    @Nullable
    protected ItemLabelViewModel mViewModel;

    /**
     * Views arrive from the subclass in slot order 1 to 3. labelColor is a plain View, so the
     * colour is shown through its background.
     */
    protected ItemLabelBinding(Object _bindingComponent, View _root, int _localFieldCount, View labelColor, TextView labelName, ImageView deleteLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelColor = labelColor;
        this.labelName = labelName;
        this.deleteLabel = deleteLabel;
    }

    public abstract void setViewModel(@Nullable ItemLabelViewModel viewModel);

    @Nullable
    public ItemLabelViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the caller must add the returned root to a parent itself.
        return ViewDataBinding.<ItemLabelBinding>inflateInternal(inflater, R.layout.item_label, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
