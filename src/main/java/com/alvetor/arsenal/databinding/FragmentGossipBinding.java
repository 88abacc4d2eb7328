/*
 * Abstract holder for fragment_gossip's views and its GossipViewModel. The inflate methods hand
 * the layout id to the data binding library, which builds the concrete subclass and passes the
 * already found views up through the constructor.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.GossipViewModel;

/**
 * Binding of fragment_gossip: the gossip rows under pull to refresh.
 */
public abstract class FragmentGossipBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvGossips;
    @NonNull
    public final SwipeRefreshLayout swipe;

    @Bindable
    protected GossipViewModel mViewModel;

    /**
     * _localFieldCount is how many observable slots the subclass may register.
     */
    protected FragmentGossipBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvGossips, SwipeRefreshLayout swipe) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvGossips = rvGossips;
        this.swipe = swipe;
    }

    public abstract void setViewModel(@Nullable GossipViewModel viewModel);

    @Nullable
    public GossipViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentGossipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout params come from a container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGossipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal uses the layout id and the default component to pick the concrete
        // binding class.
        return ViewDataBinding.<FragmentGossipBinding>inflateInternal(inflater, R.layout.fragment_gossip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
