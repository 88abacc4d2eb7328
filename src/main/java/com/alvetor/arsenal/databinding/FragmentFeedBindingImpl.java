/*
 * Binds the two feed tab labels to a FeedViewModel. Setting the model, or a change in its
 * currentSelection, only marks the binding dirty and asks for a rebind. executeBindings then reads
 * the selection, colors each label and points each label's click at the model's matching open
 * method. Slot 0 is the one watched observable, and it is registered again on every pass.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.news.FeedViewModel;
import com.gtomato.android.ui.widget.CarouselView;

/**
 * The switch opens the view model's feeds; the chosen one is red.
 */
public class FragmentFeedBindingImpl extends FragmentFeedBinding {

    /**
     * Maps each layout id to its index in the array from mapBindings. Index 0 is the root; 1 to 4
     * feed the superclass fields in the constructor's cast order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.feedNews, 1);
        sViewsWithIds.put(R.id.feedSocial, 2);
        sViewsWithIds.put(R.id.parent, 3);
        sViewsWithIds.put(R.id.topPanel, 4);
    }
    private boolean dirty = true;

    public FragmentFeedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentFeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used for currentSelection in executeBindings.
        super(bindingComponent, root, 1, (TextView) bindings[1], (TextView) bindings[2], (FrameLayout) bindings[3], (CarouselView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Forces a first bind, so the labels get colors even before a view model is set.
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
            setViewModel((FeedViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FeedViewModel viewModel) {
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
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the model is read, so a change landing mid-bind sets the flag again
            // and is not lost.
            dirty = false;
        }
        FeedViewModel viewModel = mViewModel;
        // Registering each pass moves the listener to the current model's field; null drops it.
        updateRegistration(0, viewModel == null ? null : viewModel.currentSelection);
        String selection = viewModel == null ? null : viewModel.currentSelection.get();
        // For selection "News", feedNews takes feed_tab_selected and feedSocial takes feed_tab;
        // null or any other text gives both feed_tab.
        feedNews.setTextColor(ContextCompat.getColor(feedNews.getContext(), "News".equals(selection) ? R.color.feed_tab_selected : R.color.feed_tab));
        feedSocial.setTextColor(ContextCompat.getColor(feedSocial.getContext(), "Social".equals(selection) ? R.color.feed_tab_selected : R.color.feed_tab));
        // The lambdas capture the model read at this pass; with no model, both labels lose their
        // listeners.
        feedNews.setOnClickListener(viewModel == null ? null : v -> viewModel.openNews());
        feedSocial.setOnClickListener(viewModel == null ? null : v -> viewModel.openSocial());
    }
}
