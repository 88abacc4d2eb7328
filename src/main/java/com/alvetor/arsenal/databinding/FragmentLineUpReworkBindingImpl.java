/*
 * Binds the lineup screen to a LineUpFragmentViewModel through three watched observables: state in
 * slot 0, localName in slot 1 and guestName in slot 2. Any change to one of them, or a new model,
 * marks the binding dirty. executeBindings then registers all three again, writes both team names,
 * and shows or hides noData.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.fragments.match.LineUpFragmentViewModel;

/**
 * Shows the view model's team names and its no-data state.
 */
public class FragmentLineUpReworkBindingImpl extends FragmentLineUpReworkBinding {

    /**
     * Ids map to indices 1 to 17 in the order the constructor casts them into the superclass;
     * index 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.localName, 1);
        sViewsWithIds.put(R.id.guestName, 2);
        sViewsWithIds.put(R.id.noData, 3);
        sViewsWithIds.put(R.id.clFiled, 4);
        sViewsWithIds.put(R.id.footballField, 5);
        sViewsWithIds.put(R.id.rvPlayers1, 6);
        sViewsWithIds.put(R.id.rvPlayers2, 7);
        sViewsWithIds.put(R.id.schema1, 8);
        sViewsWithIds.put(R.id.schema2, 9);
        sViewsWithIds.put(R.id.substitutionHeader, 10);
        sViewsWithIds.put(R.id.substitutionLayout, 11);
        sViewsWithIds.put(R.id.rvSubstitutionsLocal, 12);
        sViewsWithIds.put(R.id.rvSubstitutionsVisitors, 13);
        sViewsWithIds.put(R.id.sidelinedHeader, 14);
        sViewsWithIds.put(R.id.sidelinedLayout, 15);
        sViewsWithIds.put(R.id.rvSidelinedLocal, 16);
        sViewsWithIds.put(R.id.rvSidelinedVisitors, 17);
    }
    private boolean dirty = true;

    public FragmentLineUpReworkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the root plus the 17 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private FragmentLineUpReworkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the three slots registered in executeBindings.
        super(bindingComponent, root, 3, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (FrameLayout) bindings[4], (View) bindings[5], (RecyclerView) bindings[6], (RecyclerView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (LinearLayout) bindings[11], (RecyclerView) bindings[12], (RecyclerView) bindings[13], (TextView) bindings[14], (LinearLayout) bindings[15], (RecyclerView) bindings[16], (RecyclerView) bindings[17]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The first bind runs with no model, which leaves the names empty and noData hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((LineUpFragmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LineUpFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    /** Any watched field of the view model changed: bind again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // A change in any slot redoes the whole bind, which is just two texts and one visibility.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading, so a change arriving mid-bind marks the binding dirty again.
            dirty = false;
        }
        LineUpFragmentViewModel viewModel = mViewModel;
        // With no model all three are null. The registrations are then dropped, both names get
        // null, which a TextView shows as empty, and noData is hidden.
        ObservableInt state = viewModel == null ? null : viewModel.state;
        ObservableField<String> local = viewModel == null ? null : viewModel.localName;
        ObservableField<String> guest = viewModel == null ? null : viewModel.guestName;
        // Registering each pass moves listeners to the current model's fields.
        updateRegistration(0, state);
        updateRegistration(1, local);
        updateRegistration(2, guest);
        localName.setText(local == null ? null : local.get());
        guestName.setText(guest == null ? null : guest.get());
        // If state.get() returns LoadingStates.NO_DATA, noData is VISIBLE; any other value, or no
        // model, gives GONE.
        noData.setVisibility(state != null && state.get() == LoadingStates.NO_DATA ? View.VISIBLE : View.GONE);
    }
}
