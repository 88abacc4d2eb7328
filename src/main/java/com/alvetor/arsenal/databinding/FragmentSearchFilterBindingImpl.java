/*
 * Maps the four filter views and accepts a SearchFilterViewModel without binding anything from it.
 * There are zero local fields and no dirty flag. invalidateAll does nothing, hasPendingBindings
 * always reports false and executeBindings is empty, so reading the chosen radio buttons is left
 * to code that holds the view references.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.video.SearchFilterViewModel;

/**
 * Binds fragment_search_filter; its view model shows nothing, the fragment reads the choices.
 */
public class FragmentSearchFilterBindingImpl extends FragmentSearchFilterBinding {

    /**
     * Four ids fill slots 1 to 4 after the root's slot 0, hence a length of 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnApply, 1);
        sViewsWithIds.put(R.id.rgSort, 2);
        sViewsWithIds.put(R.id.rgUploadDate, 3);
        sViewsWithIds.put(R.id.tvSortTitle, 4);
    }

    public FragmentSearchFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentSearchFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no observable is ever registered.
        super(bindingComponent, root, 0, (Button) bindings[1], (RadioGroup) bindings[2], (RadioGroup) bindings[3], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // There is no invalidateAll call here, since there is nothing to bind.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SearchFilterViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SearchFilterViewModel viewModel) {
        // Stores the model only; no notification or rebind follows, since executeBindings writes
        // nothing.
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so the base class schedules no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
