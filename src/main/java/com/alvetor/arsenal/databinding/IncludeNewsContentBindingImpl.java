/*
 * Fills the news content views from an ItemNewsViewModel and keeps them in step with the view
 * model's observable news field. setViewModel stores the model, announces the swap and marks the
 * binding dirty. Later the library runs executeBindings: it clears the flag, moves the single
 * observable registration onto the current model's news, and copies title, time and content into
 * the text views. A change to that news field reaches onFieldChange, which marks the binding dirty
 * again and asks for another pass.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.News;
import com.alvetor.arsenal.viewmodels.items.ItemNewsViewModel;

/**
 * Shows the view model's article: title, age and text.
 */
public class IncludeNewsContentBindingImpl extends IncludeNewsContentBinding {

    /**
     * Maps each view id to a slot of the array that mapBindings fills. Slot 0 is the root, so the
     * four named views take slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.newsText, 1);
        sViewsWithIds.put(R.id.newsTime, 2);
        sViewsWithIds.put(R.id.newsTitle, 3);
        sViewsWithIds.put(R.id.reviews, 4);
    }
    /**
     * True while the views lag behind the data. It starts true so the first pass always runs.
     */
    private boolean dirty = true;

    public IncludeNewsContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots: the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private IncludeNewsContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the one observable tracked, viewModel.news at index 0.
        super(bindingComponent, root, 1, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (RecyclerView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, which fills the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // requestRebind schedules executeBindings for later instead of running it here, so several
        // changes before the next frame cost only one pass.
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
            setViewModel((ItemNewsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ItemNewsViewModel viewModel) {
        this.mViewModel = viewModel;
        // Observers of this binding hear about the swap; invalidateAll then schedules the view
        // update itself.
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    /** Any watched field of the view model changed: bind again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Returning true tells the library a rebind is needed, whichever field changed.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before any value is read. A change that arrives mid-pass sets it
            // again and is bound on the next pass instead of being lost.
            dirty = false;
        }
        ItemNewsViewModel viewModel = mViewModel;
        // Points registration 0 at the current model's news field. With no view model it passes
        // null, which drops the listener on the old field.
        updateRegistration(0, viewModel == null ? null : viewModel.news);
        // A null view model and a null news both lead to null text, which empties the views
        // instead of leaving an earlier article's text.
        News news = viewModel == null ? null : viewModel.news.get();
        newsTitle.setText(news == null ? null : news.getTitle());
        // The time comes from the view model, not from news, so it is shown even when news is
        // null.
        newsTime.setText(viewModel == null ? null : viewModel.getTime());
        newsText.setText(news == null ? null : news.getContent());
    }
}
