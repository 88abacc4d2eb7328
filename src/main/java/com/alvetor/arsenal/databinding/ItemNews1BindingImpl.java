/*
 * Fills one news row from an ItemNewsViewModel and refreshes it whenever the view model's
 * observable news field changes. The constructor maps the layout's views into the base class
 * fields and marks the binding dirty. From then on, setViewModel or a change to the registered
 * news field sets the dirty flag and requests a rebind. executeBindings then reads the current
 * news and pushes title, age, like count, liked state, picture and tap handler into the views.
 * Every method shares the dirty flag and touches it only under the instance lock.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.News;
import com.alvetor.arsenal.viewmodels.items.ItemNewsViewModel;
import com.bumptech.glide.Glide;

/**
 * Shows the view model's news item: title, age, likes (the heart filled once liked) and picture; a tap on the
 * picture opens the item's article page.
 */
public class ItemNews1BindingImpl extends ItemNews1Binding {

    /**
     * Maps each view id in the layout to its slot in the array that mapBindings returns; slot 0 is
     * the root, so these 13 ids fill slots 1 to 13 and the array is sized 14 below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.includeBanner, 1);
        sViewsWithIds.put(R.id.main, 2);
        sViewsWithIds.put(R.id.newsImage, 3);
        sViewsWithIds.put(R.id.newsLike, 4);
        sViewsWithIds.put(R.id.newsShare, 5);
        sViewsWithIds.put(R.id.newsTiming, 6);
        sViewsWithIds.put(R.id.newsTitle, 7);
        sViewsWithIds.put(R.id.shareChat, 8);
        sViewsWithIds.put(R.id.shareDoc, 9);
        sViewsWithIds.put(R.id.shareFb, 10);
        sViewsWithIds.put(R.id.shareIcons, 11);
        sViewsWithIds.put(R.id.shareMs, 12);
        sViewsWithIds.put(R.id.shareTw, 13);
    }
    /**
     * True while the views lag behind the variables; it starts true so the first pass after
     * construction binds everything.
     */
    private boolean dirty = true;

    public ItemNews1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ItemNews1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the view type the base fields expect, in id-table order; the 1 is the
        // number of observables this binding can watch, matching the single registration of news
        // in executeBindings.
        super(bindingComponent, root, 1, IncludeBannerBinding.bind((View) bindings[1]), (LinearLayout) bindings[2], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (LinearLayout) bindings[11], (TextView) bindings[12], (TextView) bindings[13]);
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
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the variables are read, so a change arriving during this pass sets it
            // again and causes one more pass.
            dirty = false;
        }
        ItemNewsViewModel viewModel = mViewModel;
        // Re-registering slot 0 on every pass moves the listener to the current view model's news
        // field, so a replaced view model stops driving this row and a later change to news
        // reaches onFieldChange.
        updateRegistration(0, viewModel == null ? null : viewModel.news);
        News news = viewModel == null ? null : viewModel.news.get();
        newsTitle.setText(news == null ? null : news.getTitle());
        newsTiming.setText(viewModel == null ? null : viewModel.getTime());
        newsLike.setText(viewModel == null ? null : viewModel.getLikes());
        // A missing news item counts as not liked, so a recycled row never keeps the previous
        // item's liked state.
        newsLike.setSelected(news != null && news.isLiked);
        // into() replaces any earlier request on this view, so a late picture from the row's
        // previous item does not overwrite this one.
        Glide.with(newsImage).load(news == null ? null : news.getImage()).centerCrop().into(newsImage);
        // With no view model the tap listener is removed; the lambda captures the local viewModel,
        // so a tap calls the view model bound at this pass.
        newsImage.setOnClickListener(viewModel == null ? null : v -> viewModel.openContent());
    }
}
