/*
 * Declares the views of a podcast row as public fields, plus the view model variable that feeds
 * them, and leaves the binding logic to a subclass. inflate builds item_podcast with the default
 * binding component and returns the binding tied to the new views. setViewModel is the only way to
 * supply data.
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
import com.alvetor.arsenal.viewmodels.items.podcast.ItemPodcastViewModel;

/**
 * Binding of item_podcast: a podcast row (picture, title, age, like, share panel).
 */
public abstract class ItemPodcastBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ibtnShare;
    @NonNull
    public final AppCompatImageView ivLike;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final LinearLayout main;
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
    public final TextView tvLikes;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;

    /**
     * Read by the subclass on each binding pass; marked bindable so that replacing it can be
     * announced under BR.viewModel.
     */
    @Bindable
    protected ItemPodcastViewModel mViewModel;

    /**
     * Receives views the subclass has already found, in the order of its id table, plus the number
     * of observables the subclass watches, which the base class uses to size its listener slots.
     */
    protected ItemPodcastBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ibtnShare, AppCompatImageView ivLike, ImageView ivImage, LinearLayout main, TextView shareChat, TextView shareDoc, TextView shareFb, LinearLayout shareIcons, TextView shareMs, TextView shareTw, TextView tvLikes, TextView tvTime, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibtnShare = ibtnShare;
        this.ivLike = ivLike;
        this.ivImage = ivImage;
        this.main = main;
        this.shareChat = shareChat;
        this.shareDoc = shareDoc;
        this.shareFb = shareFb;
        this.shareIcons = shareIcons;
        this.shareMs = shareMs;
        this.shareTw = shareTw;
        this.tvLikes = tvLikes;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    /**
     * Null is accepted.
     */
    public abstract void setViewModel(@Nullable ItemPodcastViewModel viewModel);

    @NonNull
    public static ItemPodcastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the row is added to root; otherwise root only supplies layout
        // parameters and may be null.
        return ViewDataBinding.<ItemPodcastBinding>inflateInternal(inflater, R.layout.item_podcast, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
