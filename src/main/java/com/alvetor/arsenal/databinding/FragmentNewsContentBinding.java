/*
 * Typed handle to the inflated fragment_news_content layout, whose only tracked view is the
 * pull-to-zoom scroll view; it has no bound variables. Both inflate overloads go through
 * ViewDataBinding.inflateInternal with the default binding component, which creates the concrete
 * binding.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alvetor.arsenal.R;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;

/**
 * Binding of fragment_news_content: the pull-to-zoom page of an article.
 */
public abstract class FragmentNewsContentBinding extends ViewDataBinding {
    @NonNull
    public final PullToZoomScrollViewEx scrollView;

    protected FragmentNewsContentBinding(Object _bindingComponent, View _root, int _localFieldCount, PullToZoomScrollViewEx scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
    }

    @NonNull
    public static FragmentNewsContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is unattached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentNewsContentBinding>inflateInternal(inflater, R.layout.fragment_news_content, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
