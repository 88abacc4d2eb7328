/*
 * Abstract holder for fragment_list_labels' toolbar, label list, create-label view and no-label
 * notice, plus a ListLabelsViewModel. inflate lets the library build the concrete subclass, which
 * passes in the found views.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.mails.ListLabelsViewModel;

/**
 * Binds fragment_list_labels: the labels, "create label" and the no-label notice.
 */
public abstract class FragmentListLabelsBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView rvListLabels;
    @NonNull
    public final View createLabel;
    @NonNull
    public final TextView noLabels;

    @Nullable
    protected ListLabelsViewModel mViewModel;

    /**
     * The views arrive in the order the subclass casts its bindings array.
     */
    protected FragmentListLabelsBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, RecyclerView rvListLabels, View createLabel, TextView noLabels) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.rvListLabels = rvListLabels;
        this.createLabel = createLabel;
        this.noLabels = noLabels;
    }

    public abstract void setViewModel(@Nullable ListLabelsViewModel viewModel);

    @Nullable
    public ListLabelsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The only inflate offered here takes an explicit parent and attach flag.
     */
    @NonNull
    public static FragmentListLabelsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentListLabelsBinding>inflateInternal(inflater, R.layout.fragment_list_labels, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
