/*
 * Declares the data binding for the news feed screen. A CarouselView of leagues sits at the top,
 * two text tabs switch between news and social, and a FrameLayout holds the chosen feed. Its one
 * variable, the feed view model, is bindable, and its setter is left to the subclass. Both inflate
 * overloads end in inflateInternal with the default binding component; the short one gives no
 * parent and does not attach.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.news.FeedViewModel;
import com.gtomato.android.ui.widget.CarouselView;

/**
 * Binding of fragment_feed: the leagues bar, the News / Social switch and the feed under it.
 */
public abstract class FragmentFeedBinding extends ViewDataBinding {
    @NonNull
    public final TextView feedNews;
    @NonNull
    public final TextView feedSocial;
    /**
     * A container inside this layout; the binding itself puts nothing in it.
     */
    @NonNull
    public final FrameLayout parent;
    @NonNull
    public final CarouselView topPanel;

    @Bindable
    protected FeedViewModel mViewModel;

    protected FragmentFeedBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView feedNews, TextView feedSocial, FrameLayout parent, CarouselView topPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedNews = feedNews;
        this.feedSocial = feedSocial;
        this.parent = parent;
        this.topPanel = topPanel;
    }

    public abstract void setViewModel(@Nullable FeedViewModel viewModel);

    @Nullable
    public FeedViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentFeedBinding>inflateInternal(inflater, R.layout.fragment_feed, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
