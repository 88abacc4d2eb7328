/*
 * Typed handle to the inflated fragment_rv_videos layout. It holds six view references, set once
 * in the constructor, and a nullable ListVideoViewModel that the concrete subclass stores. The
 * search field and the filter button are only held here, while the subclass drives tvNoVideos from
 * the model's state. inflate passes the layout id and the default binding component to
 * ViewDataBinding.inflateInternal, which creates the implementation.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.video.ListVideoViewModel;

/**
 * Binding of fragment_rv_videos: the search field and filter button over the video list, its
 * loading placeholder and the "no videos" text.
 */
public abstract class FragmentRvVideosBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemsPlaceHolder;
    @NonNull
    public final RecyclerView rvVideoContent;
    @NonNull
    public final EditText search;
    @NonNull
    public final SwipeRefreshLayout swipe;
    @NonNull
    public final TextView tvFilterBtn;
    @NonNull
    public final TextView tvNoVideos;

    @Bindable
    protected ListVideoViewModel mViewModel;

    protected FragmentRvVideosBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemsPlaceHolder, RecyclerView rvVideoContent, EditText search, SwipeRefreshLayout swipe, TextView tvFilterBtn, TextView tvNoVideos) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemsPlaceHolder = itemsPlaceHolder;
        this.rvVideoContent = rvVideoContent;
        this.search = search;
        this.swipe = swipe;
        this.tvFilterBtn = tvFilterBtn;
        this.tvNoVideos = tvNoVideos;
    }

    /**
     * FragmentRvVideosBindingImpl implements this: it stores the model, notifies viewModel
     * listeners and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable ListVideoViewModel viewModel);

    @Nullable
    public ListVideoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentRvVideosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentRvVideosBinding>inflateInternal(inflater, R.layout.fragment_rv_videos, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
