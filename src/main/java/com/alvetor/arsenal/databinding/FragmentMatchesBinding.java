/*
 * Declares typed, final handles for fragment_matches' day buttons, selected-date text, match list
 * and no-matches text, holds the bindable MatchesFragmentViewModel, and inflates the layout.
 * FragmentMatchesBindingImpl supplies the views and implements the setter.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.match.MatchesFragmentViewModel;

/**
 * Binding of fragment_matches: the calendar bar with the selected day, the day's matches and their no-data text.
 */
public abstract class FragmentMatchesBinding extends ViewDataBinding {
    /**
     * previousDay and nextDay are only exposed; the subclass binds no click or text to them.
     */
    @NonNull
    public final Button previousDay;
    @NonNull
    public final TextView selectedDate;
    @NonNull
    public final Button nextDay;
    @NonNull
    public final RecyclerView rvMatches;
    @NonNull
    public final TextView noMatches;

    /**
     * Null until the subclass setter stores a model; getViewModel returns it unchanged.
     */
    @Bindable
    protected MatchesFragmentViewModel mViewModel;

    /**
     * Views arrive in the order of mapped slots 1 to 5.
     */
    protected FragmentMatchesBinding(Object _bindingComponent, View _root, int _localFieldCount, Button previousDay, TextView selectedDate, Button nextDay, RecyclerView rvMatches, TextView noMatches) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previousDay = previousDay;
        this.selectedDate = selectedDate;
        this.nextDay = nextDay;
        this.rvMatches = rvMatches;
        this.noMatches = noMatches;
    }

    /**
     * Implementations store the model, notify viewModel listeners and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable MatchesFragmentViewModel viewModel);

    @Nullable
    public MatchesFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentMatchesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMatchesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. When attachToRoot is true, the inflated view is
        // added to root.
        return ViewDataBinding.<FragmentMatchesBinding>inflateInternal(inflater, R.layout.fragment_matches, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
