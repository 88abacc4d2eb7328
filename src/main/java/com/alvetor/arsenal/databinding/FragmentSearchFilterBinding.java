/*
 * Typed handle to the inflated fragment_search_filter layout. It holds the apply button, the sort
 * and upload-date radio groups and the sort title, set once in the constructor, plus a nullable
 * SearchFilterViewModel kept for the subclass. No getter is declared, and the field is protected,
 * so only subclasses and this package can read it. inflate hands the layout id and the default
 * binding component to ViewDataBinding.inflateInternal.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.video.SearchFilterViewModel;

/**
 * Binding of fragment_search_filter: the sort and upload date choices and the apply button.
 */
public abstract class FragmentSearchFilterBinding extends ViewDataBinding {
    @NonNull
    public final Button btnApply;
    @NonNull
    public final RadioGroup rgSort;
    @NonNull
    public final RadioGroup rgUploadDate;
    @NonNull
    public final TextView tvSortTitle;

    @Bindable
    protected SearchFilterViewModel mViewModel;

    protected FragmentSearchFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnApply, RadioGroup rgSort, RadioGroup rgUploadDate, TextView tvSortTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnApply = btnApply;
        this.rgSort = rgSort;
        this.rgUploadDate = rgUploadDate;
        this.tvSortTitle = tvSortTitle;
    }

    /**
     * The subclass only stores the model; setting it triggers no rebind.
     */
    public abstract void setViewModel(@Nullable SearchFilterViewModel viewModel);

    @NonNull
    public static FragmentSearchFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentSearchFilterBinding>inflateInternal(inflater, R.layout.fragment_search_filter, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
