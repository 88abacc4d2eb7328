/*
 * Abstract data binding for a video list row. It holds fourteen child references, thirteen views
 * plus the banner's nested binding, and the ItemVideoViewModel that a generated subclass renders.
 * inflate goes through DataBindingUtil, whose mapper creates the concrete subclass for
 * R.layout.item_video and fills these final fields through the constructor. setViewModel is left
 * to that subclass, which decides when the views refresh.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.items.ItemVideoViewModel;

/**
 * Binding of item_video: a video row (preview, title, channel, age, like, share panel) with its banner slot above.
 */
public abstract class ItemVideoBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ibtnShare;
    /**
     * Nested binding for the included banner layout rather than a View.
     */
    @NonNull
    public final IncludeBannerBinding includeBanner;
    @NonNull
    public final AppCompatImageView ivLike;
    @NonNull
    public final ImageView ivPreview;
    @NonNull
    public final TextView shareChat;
    @NonNull
    public final TextView shareDoc;
    @NonNull
    public final TextView shareFb;
    @NonNull
    public final LinearLayout shareIcons;
    @NonNull
    public final TextView shareMs;
    @NonNull
    public final TextView shareTw;
    @NonNull
    public final TextView tvChannel;
    @NonNull
    public final TextView tvLikes;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected ItemVideoViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass watches;
     * ItemVideoBindingImpl passes 2.
     */
    protected ItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ibtnShare, IncludeBannerBinding includeBanner, AppCompatImageView ivLike, ImageView ivPreview, TextView shareChat, TextView shareDoc, TextView shareFb, LinearLayout shareIcons, TextView shareMs, TextView shareTw, TextView tvChannel, TextView tvLikes, TextView tvTime, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibtnShare = ibtnShare;
        this.includeBanner = includeBanner;
        this.ivLike = ivLike;
        this.ivPreview = ivPreview;
        this.shareChat = shareChat;
        this.shareDoc = shareDoc;
        this.shareFb = shareFb;
        this.shareIcons = shareIcons;
        this.shareMs = shareMs;
        this.shareTw = shareTw;
        this.tvChannel = tvChannel;
        this.tvLikes = tvLikes;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(@Nullable ItemVideoViewModel viewModel);

    @Nullable
    public ItemVideoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // params.
        return ViewDataBinding.<ItemVideoBinding>inflateInternal(inflater, R.layout.item_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
