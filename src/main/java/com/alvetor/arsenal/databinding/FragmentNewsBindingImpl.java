/*
 * Keeps the news placeholder text in step with the view model's loading state. Setting a view
 * model, or a change in its observed state, marks the binding dirty, and invalidateAll also asks
 * for a rebind. executeBindings then clears the flag, re-registers the state observable as local
 * field 0 and picks between the no-news and loading strings. The dirty flag is read and written
 * only under this instance's lock.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.fragments.news.NewsFeedViewModel;

/**
 * Binds fragment_news: the placeholder says there is no news while the state is ERROR (no news, or
 * none loaded); the fragment itself switches the list and the placeholder.
 */
public class FragmentNewsBindingImpl extends FragmentNewsBinding {

    /**
     * Maps view ids to slots in the array that mapBindings fills. Slot 0 is the root, so ids start
     * at 1 and the array length passed below is 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.itemsPlaceHolder, 1);
        sViewsWithIds.put(R.id.rv, 2);
        sViewsWithIds.put(R.id.swipe, 3);
    }
    /**
     * True from construction so the first binding pass sets the placeholder text.
     */
    private boolean dirty = true;

    public FragmentNewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentNewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, matching the single state observable registered as id 0 in
        // executeBindings.
        super(bindingComponent, root, 1, (TextView) bindings[1], (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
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
            setViewModel((NewsFeedViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable NewsFeedViewModel viewModel) {
        this.mViewModel = viewModel;
        // Tells viewModel listeners about the new model before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    /** The state changed: bind again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        NewsFeedViewModel viewModel = mViewModel;
        // Passing null when there is no model drops any earlier registration, so a replaced
        // model's state stops triggering rebinds.
        updateRegistration(0, viewModel == null ? null : viewModel.state);
        // Example: with state ERROR, failed is true and the text is news_none. Any other state, or
        // no model at all, gives news_loading.
        boolean failed = viewModel != null && viewModel.state.get() == LoadingStates.ERROR;
        itemsPlaceHolder.setText(failed ? R.string.news_none : R.string.news_loading);
    }
}
