/*
 * Abstract binding for a news card in item_news1. It exposes the picture, title, age, like and
 * share text views, two LinearLayouts, the main container and the nested banner binding, plus a
 * @Bindable ItemNewsViewModel. A subclass hands every view in through the constructor and does the
 * binding work. Both inflate overloads build the layout through ViewDataBinding with the default
 * component; the one-argument form has no parent.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.News;
import com.alvetor.arsenal.viewmodels.items.ItemNewsViewModel;
import com.bumptech.glide.Glide;

/**
 * Binding of item_news1: a news card (picture, title, age, likes, share panel) with its banner slot above.
 */
public abstract class ItemNews1Binding extends ViewDataBinding {
    /**
     * Binding of the included banner layout, so the banner's views are reached through this field
     * and not as direct fields of this class.
     */
    @NonNull
    public final IncludeBannerBinding includeBanner;
    /**
     * Container of the card itself, kept separate from the banner binding above it.
     */
    @NonNull
    public final LinearLayout main;
    @NonNull
    public final ImageView newsImage;
    @NonNull
    public final TextView newsLike;
    @NonNull
    public final TextView newsShare;
    @NonNull
    public final TextView newsTiming;
    @NonNull
    public final TextView newsTitle;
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

    @Bindable
    protected ItemNewsViewModel mViewModel;

    /**
     * The parameter order must match the subclass's call. Swapping two TextViews of the same type
     * would bind the wrong views without any error.
     */
    protected ItemNews1Binding(Object _bindingComponent, View _root, int _localFieldCount, IncludeBannerBinding includeBanner, LinearLayout main, ImageView newsImage, TextView newsLike, TextView newsShare, TextView newsTiming, TextView newsTitle, TextView shareChat, TextView shareDoc, TextView shareFb, LinearLayout shareIcons, TextView shareMs, TextView shareTw) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeBanner = includeBanner;
        this.main = main;
        this.newsImage = newsImage;
        this.newsLike = newsLike;
        this.newsShare = newsShare;
        this.newsTiming = newsTiming;
        this.newsTitle = newsTitle;
        this.shareChat = shareChat;
        this.shareDoc = shareDoc;
        this.shareFb = shareFb;
        this.shareIcons = shareIcons;
        this.shareMs = shareMs;
        this.shareTw = shareTw;
    }

    public abstract void setViewModel(@Nullable ItemNewsViewModel viewModel);

    @Nullable
    public ItemNewsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemNews1Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root's layout_ attributes are not
        // applied; the caller's container decides the size.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNews1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.item_news1 with the default component. When attachToRoot is false, the
        // caller adds the root to a parent itself.
        return ViewDataBinding.<ItemNews1Binding>inflateInternal(inflater, R.layout.item_news1, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
