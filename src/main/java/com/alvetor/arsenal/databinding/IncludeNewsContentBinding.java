/*
 * Declares typed fields for include_news_content's three text views and review list, plus a slot
 * for the ItemNewsViewModel they show. The inflate factories pass the layout id to the data
 * binding library, which builds the matching concrete subclass. That subclass fills the views.
 * Callers inflate, then call setViewModel, and the text appears on the next binding pass.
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
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.News;
import com.alvetor.arsenal.viewmodels.items.ItemNewsViewModel;

/**
 * Binding of include_news_content: an article's title, age and text.
 */
public abstract class IncludeNewsContentBinding extends ViewDataBinding {
    @NonNull
    public final TextView newsText;
    @NonNull
    public final TextView newsTime;
    @NonNull
    public final TextView newsTitle;
    @NonNull
    public final RecyclerView reviews;

    @Bindable
    protected ItemNewsViewModel mViewModel;

    protected IncludeNewsContentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView newsText, TextView newsTime, TextView newsTitle, RecyclerView reviews) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newsText = newsText;
        this.newsTime = newsTime;
        this.newsTitle = newsTitle;
        this.reviews = reviews;
    }

    public abstract void setViewModel(@Nullable ItemNewsViewModel viewModel);

    @Nullable
    public ItemNewsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static IncludeNewsContentBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent, so the root view comes back detached and gets no layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeNewsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The returned object is cast to this type. The cast holds only while this layout id maps
        // to a subclass of this binding.
        return ViewDataBinding.<IncludeNewsContentBinding>inflateInternal(inflater, R.layout.include_news_content, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
