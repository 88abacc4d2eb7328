/*
 * Declares the typed field for include_news_image's single ImageView and a slot for the
 * ItemNewsViewModel whose picture it shows. The inflate factories let the data binding library
 * build the concrete subclass that loads the picture.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Binding of include_news_image: an article's picture, the page's zooming header.
 */
public abstract class IncludeNewsImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    @Bindable
    protected ItemNewsViewModel mViewModel;

    protected IncludeNewsImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    public abstract void setViewModel(@Nullable ItemNewsViewModel viewModel);

    @Nullable
    public ItemNewsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static IncludeNewsImageBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent, so the view comes back detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeNewsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast to this type holds only while the layout id maps to a subclass of this binding.
        return ViewDataBinding.<IncludeNewsImageBinding>inflateInternal(inflater, R.layout.include_news_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
