/*
 * Typed handle to the inflated fragment_summary layout. It holds the RecyclerView and the no-data
 * TextView, set once in the constructor, and a nullable SummaryViewModel stored by the subclass.
 * Both inflate overloads end in ViewDataBinding.inflateInternal with the layout id and the default
 * binding component. The one-argument form passes no parent and does not attach.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.match.SummaryViewModel;

/**
 * Binding of fragment_summary: the events list and its no-data text.
 */
public abstract class FragmentSummaryBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvContent;
    @NonNull
    public final TextView noData;

    @Bindable
    protected SummaryViewModel mViewModel;

    protected FragmentSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvContent, TextView noData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvContent = rvContent;
        this.noData = noData;
    }

    /**
     * FragmentSummaryBindingImpl implements this: it stores the model, notifies listeners and
     * requests a rebind.
     */
    public abstract void setViewModel(@Nullable SummaryViewModel viewModel);

    @Nullable
    public SummaryViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentSummaryBinding>inflateInternal(inflater, R.layout.fragment_summary, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
