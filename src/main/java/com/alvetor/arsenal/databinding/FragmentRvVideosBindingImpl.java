/*
 * Shows or hides the no-videos text from a ListVideoViewModel's loading state. A new model, or a
 * change in the registered state observable, marks the binding dirty, and invalidateAll also calls
 * requestRebind. executeBindings clears the flag under the instance lock, re-registers the state
 * as local field 0 and makes tvNoVideos visible only for NO_DATA. The other views are only mapped
 * for the base class.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.fragments.video.ListVideoViewModel;

/**
 * Binds fragment_rv_videos: "no videos" shows while the state is NO_DATA; the fragment itself
 * switches the list and the placeholder.
 */
public class FragmentRvVideosBindingImpl extends FragmentRvVideosBinding {

    /**
     * Six ids fill slots 1 to 6; slot 0 is the root, so the array length is 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.itemsPlaceHolder, 1);
        sViewsWithIds.put(R.id.rvVideoContent, 2);
        sViewsWithIds.put(R.id.search, 3);
        sViewsWithIds.put(R.id.swipe, 4);
        sViewsWithIds.put(R.id.tvFilterBtn, 5);
        sViewsWithIds.put(R.id.tvNoVideos, 6);
    }
    /**
     * True from the start so the first pass sets the no-videos visibility; it is guarded by this
     * instance's lock.
     */
    private boolean dirty = true;

    public FragmentRvVideosBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentRvVideosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the state observable registered as id 0.
        super(bindingComponent, root, 1, (TextView) bindings[1], (RecyclerView) bindings[2], (EditText) bindings[3], (SwipeRefreshLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        ((View) bindings[0]).setTag(null);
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
        // Any other variable id is reported as unknown by returning false.
        if (BR.viewModel == variableId) {
            setViewModel((ListVideoViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ListVideoViewModel viewModel) {
        this.mViewModel = viewModel;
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
        ListVideoViewModel viewModel = mViewModel;
        // A null argument removes an earlier model's registration, so that model's state stops
        // dirtying this binding.
        updateRegistration(0, viewModel == null ? null : viewModel.state);
        // Example: state NO_DATA makes tvNoVideos VISIBLE. Any other state, or no model, makes it
        // GONE, so it takes up no space.
        boolean noData = viewModel != null && viewModel.state.get() == LoadingStates.NO_DATA;
        tvNoVideos.setVisibility(noData ? View.VISIBLE : View.GONE);
    }
}
