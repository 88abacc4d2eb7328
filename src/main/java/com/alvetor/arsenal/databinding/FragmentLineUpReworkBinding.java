/*
 * Abstract holder for every view of fragment_line_up_rework and a LineUpFragmentViewModel. The
 * constructor takes the views in a fixed order and stores them in public final fields. The
 * implementation writes only localName, guestName and noData. The pitch, schema, substitution and
 * sidelined views are plain references, and nothing in these two binding classes fills them.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.match.LineUpFragmentViewModel;

/**
 * Binding of fragment_line_up_rework: the teams' names, the pitch with both squads and their schemas, the substitutions and the sidelined players.
 */
public abstract class FragmentLineUpReworkBinding extends ViewDataBinding {
    /**
     * Takes the text of viewModel.localName on every rebind of the implementation; guestName
     * mirrors viewModel.guestName the same way.
     */
    @NonNull
    public final TextView localName;
    @NonNull
    public final TextView guestName;
    /**
     * VISIBLE only while the model's state equals LoadingStates.NO_DATA, otherwise GONE.
     */
    @NonNull
    public final TextView noData;
    @NonNull
    public final FrameLayout clFiled;
    @NonNull
    public final View footballField;
    /**
     * Neither binding class sets an adapter or items on the player lists.
     */
    @NonNull
    public final RecyclerView rvPlayers1;
    @NonNull
    public final RecyclerView rvPlayers2;
    /**
     * Neither binding class writes the schema texts.
     */
    @NonNull
    public final TextView schema1;
    @NonNull
    public final TextView schema2;
    /**
     * Neither binding class changes the substitution or sidelined headers and layouts.
     */
    @NonNull
    public final TextView substitutionHeader;
    @NonNull
    public final LinearLayout substitutionLayout;
    @NonNull
    public final RecyclerView rvSubstitutionsLocal;
    @NonNull
    public final RecyclerView rvSubstitutionsVisitors;
    @NonNull
    public final TextView sidelinedHeader;
    @NonNull
    public final LinearLayout sidelinedLayout;
    @NonNull
    public final RecyclerView rvSidelinedLocal;
    @NonNull
    public final RecyclerView rvSidelinedVisitors;

    @Bindable
    protected LineUpFragmentViewModel mViewModel;

    /**
     * The parameters arrive in the same order the subclass casts its bindings array. Many share
     * the TextView or RecyclerView type, so a swapped pair would compile and silently put a view
     * in the wrong field.
     */
    protected FragmentLineUpReworkBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView localName, TextView guestName, TextView noData, FrameLayout clFiled, View footballField, RecyclerView rvPlayers1, RecyclerView rvPlayers2, TextView schema1, TextView schema2, TextView substitutionHeader, LinearLayout substitutionLayout, RecyclerView rvSubstitutionsLocal, RecyclerView rvSubstitutionsVisitors, TextView sidelinedHeader, LinearLayout sidelinedLayout, RecyclerView rvSidelinedLocal, RecyclerView rvSidelinedVisitors) {
        super(_bindingComponent, _root, _localFieldCount);
        this.localName = localName;
        this.guestName = guestName;
        this.noData = noData;
        this.clFiled = clFiled;
        this.footballField = footballField;
        this.rvPlayers1 = rvPlayers1;
        this.rvPlayers2 = rvPlayers2;
        this.schema1 = schema1;
        this.schema2 = schema2;
        this.substitutionHeader = substitutionHeader;
        this.substitutionLayout = substitutionLayout;
        this.rvSubstitutionsLocal = rvSubstitutionsLocal;
        this.rvSubstitutionsVisitors = rvSubstitutionsVisitors;
        this.sidelinedHeader = sidelinedHeader;
        this.sidelinedLayout = sidelinedLayout;
        this.rvSidelinedLocal = rvSidelinedLocal;
        this.rvSidelinedVisitors = rvSidelinedVisitors;
    }

    /**
     * The implementation stores the model, notifies, and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable LineUpFragmentViewModel viewModel);

    @Nullable
    public LineUpFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentLineUpReworkBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no container layout params apply and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLineUpReworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The library builds the concrete class matching this layout id.
        return ViewDataBinding.<FragmentLineUpReworkBinding>inflateInternal(inflater, R.layout.fragment_line_up_rework, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
