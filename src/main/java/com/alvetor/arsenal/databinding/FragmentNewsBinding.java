/*
 * Declares the typed handle to the inflated fragment_news layout. It holds three view references,
 * set once in the constructor, and a nullable NewsFeedViewModel that the concrete subclass stores
 * through setViewModel. Callers get an instance from inflate, which hands the layout id and the
 * default binding component to ViewDataBinding.inflateInternal, and that creates the matching
 * implementation.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.news.NewsFeedViewModel;

/**
 * Binding of fragment_news: the news cards under pull to refresh, and the placeholder shown until they load.
 */
public abstract class FragmentNewsBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemsPlaceHolder;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final SwipeRefreshLayout swipe;

    @Bindable
    protected NewsFeedViewModel mViewModel;

    protected FragmentNewsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemsPlaceHolder, RecyclerView rv, SwipeRefreshLayout swipe) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemsPlaceHolder = itemsPlaceHolder;
        this.rv = rv;
        this.swipe = swipe;
    }

    /**
     * FragmentNewsBindingImpl implements this: it stores the model, notifies viewModel listeners
     * and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable NewsFeedViewModel viewModel);

    @Nullable
    public NewsFeedViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and unattached, so no parent layout params are applied to the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentNewsBinding>inflateInternal(inflater, R.layout.fragment_news, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
