/*
 * Loads the picture of an ItemNewsViewModel's news into the image view and reloads it when that
 * news field changes. It follows the same dirty-flag cycle as the content binding. setViewModel or
 * a field change marks the binding dirty and schedules a pass. executeBindings then clears the
 * flag, re-registers on viewModel.news and hands the picture source to Glide.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.News;
import com.alvetor.arsenal.viewmodels.items.ItemNewsViewModel;
import com.bumptech.glide.Glide;

/**
 * Loads the view model's picture.
 */
public class IncludeNewsImageBindingImpl extends IncludeNewsImageBinding {

    /**
     * The map is empty because the only bound view is the root itself, which mapBindings puts in
     * slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }
    /**
     * True until a pass has run for the latest data.
     */
    private boolean dirty = true;

    public IncludeNewsImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one slot, holding the root ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private IncludeNewsImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root is passed on as the image field, hence the cast to ImageView.
        super(bindingComponent, root, 1, (ImageView) bindings[0]);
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
        if (BR.viewModel == variableId) {
            setViewModel((ItemNewsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ItemNewsViewModel viewModel) {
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
        // Returning true asks the library for another pass, which reloads the picture.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before reading, so a change during the pass triggers another
            // pass.
            dirty = false;
        }
        ItemNewsViewModel viewModel = mViewModel;
        // A null view model unregisters from any earlier news field.
        updateRegistration(0, viewModel == null ? null : viewModel.news);
        News news = viewModel == null ? null : viewModel.news.get();
        // Glide.with(image) ties the request to the lifecycle that owns the view. into(image)
        // replaces any earlier request on the same view. centerCrop fills the view and trims the
        // overflow. A null source still goes through Glide, so the earlier picture does not stay.
        Glide.with(image).load(news == null ? null : news.getImage()).centerCrop().into(image);
    }
}
