/*
 * Declares typed fields for item_attachment's name and size text views and a slot for the
 * ItemAttachmentViewModel they show. inflate passes the layout id to the data binding library,
 * which returns the concrete subclass bound to this layout.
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
import com.alvetor.arsenal.viewmodels.items.ItemAttachmentViewModel;

/**
 * Binds item_attachment: an attached file's name and size.
 */
public abstract class ItemAttachmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView attachmentName;
    @NonNull
    public final TextView attachmentSize;

    @Nullable
    protected ItemAttachmentViewModel mViewModel;

    protected ItemAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView attachmentName, TextView attachmentSize) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentName = attachmentName;
        this.attachmentSize = attachmentSize;
    }

    public abstract void setViewModel(@Nullable ItemAttachmentViewModel viewModel);

    @Nullable
    public ItemAttachmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This is the only factory here. With attachToRoot false the row still takes layout params
        // from root but is not added to it.
        return ViewDataBinding.<ItemAttachmentBinding>inflateInternal(inflater, R.layout.item_attachment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
