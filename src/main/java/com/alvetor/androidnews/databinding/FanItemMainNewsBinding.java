/*
 * Gives typed, non-null references to the views of the fan_item_main_news row layout, so callers
 * such as NewsAdapter reach them without looking views up. The abstract class keeps one final
 * field per identified view, and a concrete subclass fills them once through the protected
 * constructor. Instances come from the static inflate and bind factories. The overloads without a
 * component pass DataBindingUtil's default component on to the deprecated overloads, which give
 * the layout id and component to ViewDataBinding to build the binding.
 */
package com.alvetor.androidnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.androidnews.R;

/**
 * Callers get instances through the static factories below, because the class is abstract and its
 * constructor protected.
 */
@SuppressWarnings("unchecked")
public abstract class FanItemMainNewsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout gossipContainer;
    @NonNull
    public final RecyclerView gossipRecyclerView;
    /**
     * Container for the banner ad; NewsAdapter empties it and adds one AdView on ad rows.
     */
    @NonNull
    public final FrameLayout includeBanner;
    @NonNull
    public final LinearLayout likeActionContainer;
    @NonNull
    public final ImageView likeActionImg;
    @NonNull
    public final TextView likeCount;
    @NonNull
    public final CardView newsContainerCard;
    @NonNull
    public final TextView newsDescription;
    @NonNull
    public final ImageView newsImage;
    @NonNull
    public final TextView newsTitle;
    @NonNull
    public final TextView postedTimeValue;
    @NonNull
    public final LinearLayout premierLeagueContainer;
    @NonNull
    public final RecyclerView premierLeagueRecyclerView;
    @NonNull
    public final TextView premierLeagueTitle;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final ImageView shareActionImg;
    @NonNull
    public final RelativeLayout titleContainer;

    /**
     * The view parameters follow the field order, alphabetical by view id, and a subclass must
     * pass its views in that same order; _localFieldCount is the number of observable fields the
     * binding watches.
     */
    protected FanItemMainNewsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout gossipContainer, RecyclerView gossipRecyclerView, FrameLayout includeBanner, LinearLayout likeActionContainer, ImageView likeActionImg, TextView likeCount, CardView newsContainerCard, TextView newsDescription, ImageView newsImage, TextView newsTitle, TextView postedTimeValue, LinearLayout premierLeagueContainer, RecyclerView premierLeagueRecyclerView, TextView premierLeagueTitle, RelativeLayout relativeLayout, ImageView shareActionImg, RelativeLayout titleContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gossipContainer = gossipContainer;
        this.gossipRecyclerView = gossipRecyclerView;
        this.includeBanner = includeBanner;
        this.likeActionContainer = likeActionContainer;
        this.likeActionImg = likeActionImg;
        this.likeCount = likeCount;
        this.newsContainerCard = newsContainerCard;
        this.newsDescription = newsDescription;
        this.newsImage = newsImage;
        this.newsTitle = newsTitle;
        this.postedTimeValue = postedTimeValue;
        this.premierLeagueContainer = premierLeagueContainer;
        this.premierLeagueRecyclerView = premierLeagueRecyclerView;
        this.premierLeagueTitle = premierLeagueTitle;
        this.relativeLayout = relativeLayout;
        this.shareActionImg = shareActionImg;
        this.titleContainer = titleContainer;
    }

    /**
     * With attachToRoot false, as NewsAdapter passes, root only supplies layout parameters and the
     * new view is not added to it.
     */
    @NonNull
    public static FanItemMainNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FanItemMainNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fan_item_main_news and returns the binding attached to
        // its root view.
        return ViewDataBinding.<FanItemMainNewsBinding>inflateInternal(inflater, R.layout.fan_item_main_news, root, attachToRoot, component);
    }

    @NonNull
    public static FanItemMainNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent view, so there is no parent to supply layout parameters for
        // the root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FanItemMainNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FanItemMainNewsBinding>inflateInternal(inflater, R.layout.fan_item_main_news, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static FanItemMainNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static FanItemMainNewsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view having been inflated from fan_item_main_news.
        return (FanItemMainNewsBinding) bind(component, view, R.layout.fan_item_main_news);
    }
}
