/*
 * Abstract binding for one mail list row. It exposes nine views of item_email as final fields and
 * holds an ItemEmailViewModel that a subclass sets through setViewModel. inflate builds the layout
 * through ViewDataBinding with the default binding component and returns the binding mapped to
 * item_email. civAvatar is typed as a TextView, not an image view.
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
import com.alvetor.arsenal.viewmodels.items.ItemEmailViewModel;

/**
 * Binds item_email: one mail row (sender, subject, excerpt, time, star, attachment, unread and selection marks).
 */
public abstract class ItemEmailBinding extends ViewDataBinding {
    @NonNull
    public final TextView civAvatar;
    @NonNull
    public final TextView from;
    @NonNull
    public final TextView tvSubject;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView timeAgo;
    @NonNull
    public final ImageView icStar;
    @NonNull
    public final ImageView icAttachment;
    @NonNull
    public final View unreadMark;
    @NonNull
    public final View laySelected;

    @Nullable
    protected ItemEmailViewModel mViewModel;

    /**
     * The subclass passes the views it found by id, in the order of mapping slots 1 to 9. The
     * local field count tells the base class how many observables it may watch.
     */
    protected ItemEmailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView civAvatar, TextView from, TextView tvSubject, TextView textView13, TextView timeAgo, ImageView icStar, ImageView icAttachment, View unreadMark, View laySelected) {
        super(_bindingComponent, _root, _localFieldCount);
        this.civAvatar = civAvatar;
        this.from = from;
        this.tvSubject = tvSubject;
        this.textView13 = textView13;
        this.timeAgo = timeAgo;
        this.icStar = icStar;
        this.icAttachment = icAttachment;
        this.unreadMark = unreadMark;
        this.laySelected = laySelected;
    }

    public abstract void setViewModel(@Nullable ItemEmailViewModel viewModel);

    @Nullable
    public ItemEmailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only provides layout parameters and the caller adds the
        // returned view to a parent itself.
        return ViewDataBinding.<ItemEmailBinding>inflateInternal(inflater, R.layout.item_email, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
