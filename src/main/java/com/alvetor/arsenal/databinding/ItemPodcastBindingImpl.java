/*
 * Fills a podcast row from an ItemPodcastViewModel and watches two of its observables, the podcast
 * and its like count. A change to either one, or a new view model, sets the dirty flag and
 * requests a rebind. executeBindings re-registers both observables and then stops early if there
 * is no podcast. Otherwise it writes the texts, lets the view model's static helpers style the
 * title and pick the icons, and loads the picture. The dirty flag is shared by every method and
 * guarded by the instance lock.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.podcasts.Podcast;
import com.alvetor.arsenal.viewmodels.items.podcast.ItemPodcastViewModel;
import com.bumptech.glide.Glide;

/**
 * Shows the view model's podcast through its binding adapters: title, age, likes (the like icon
 * once liked), share icon and picture.
 */
public class ItemPodcastBindingImpl extends ItemPodcastBinding {

    /**
     * Slot 0 of the mapped array is the root, so these 13 ids take slots 1 to 13 and mapBindings
     * below is sized 14.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ibtnShare, 1);
        sViewsWithIds.put(R.id.ivLike, 2);
        sViewsWithIds.put(R.id.ivImage, 3);
        sViewsWithIds.put(R.id.main, 4);
        sViewsWithIds.put(R.id.shareChat, 5);
        sViewsWithIds.put(R.id.shareDoc, 6);
        sViewsWithIds.put(R.id.shareFb, 7);
        sViewsWithIds.put(R.id.shareIcons, 8);
        sViewsWithIds.put(R.id.shareMs, 9);
        sViewsWithIds.put(R.id.shareTw, 10);
        sViewsWithIds.put(R.id.tvLikes, 11);
        sViewsWithIds.put(R.id.tvTime, 12);
        sViewsWithIds.put(R.id.tvTitle, 13);
    }
    /**
     * Starts true so the first pass after construction binds.
     */
    private boolean dirty = true;

    public ItemPodcastBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ItemPodcastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of watched observables: slot 0 for podcast and slot 1 for
        // likesCount, as registered in executeBindings.
        super(bindingComponent, root, 2, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2], (ImageView) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (LinearLayout) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13]);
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
            setViewModel((ItemPodcastViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ItemPodcastViewModel viewModel) {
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
            // Cleared before reading, so a change during this pass sets it again and triggers
            // another pass.
            dirty = false;
        }
        ItemPodcastViewModel viewModel = mViewModel;
        // Both registrations run before the early return below, so the listeners follow the
        // current view model even when it has no podcast yet.
        updateRegistration(0, viewModel == null ? null : viewModel.podcast);
        updateRegistration(1, viewModel == null ? null : viewModel.likesCount);
        Podcast podcast = viewModel == null ? null : viewModel.podcast.get();
        // Without a view model or a podcast the pass ends here, and the views keep whatever they
        // last showed.
        if (podcast == null) return;
        // The title view takes getContent and tvTime takes getTitle, both computed from the same
        // podcast.
        tvTitle.setText(viewModel.getContent(podcast));
        // These static helpers take the view and the podcast and change the title's casing and
        // colour in place.
        ItemPodcastViewModel.textAllCaps(tvTitle, podcast);
        ItemPodcastViewModel.textColor(tvTitle, podcast);
        tvTime.setText(viewModel.getTitle(podcast));
        // Read from the watched likesCount field, so a like change updates this text even when the
        // podcast itself does not change.
        tvLikes.setText(viewModel.likesCount.get());
        // The string key tells setIcon which icon to apply for this podcast.
        ItemPodcastViewModel.setIcon(ivLike, podcast, "like");
        ItemPodcastViewModel.setIcon(ibtnShare, podcast, "share");
        // into() replaces any earlier request on this view, so a recycled row does not show its
        // previous podcast's picture.
        Glide.with(ivImage).load(podcast.getImageUrl()).centerCrop().into(ivImage);
    }
}
