/*
 * Renders one ItemVideoViewModel into the video row and keeps it current. Setting the view model,
 * or any change to its video or headerTitle observables, marks the binding dirty and schedules a
 * rebind. executeBindings then re-registers both observables and writes every view from one read
 * of the current video, so the texts, like icon, preview and click handler are refreshed together.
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
import com.alvetor.arsenal.models.Video;
import com.alvetor.arsenal.viewmodels.items.ItemVideoViewModel;
import com.bumptech.glide.Glide;

/**
 * Shows the view model's video: title, channel, age (the header title), likes (the heart filled
 * once liked) and preview; a tap on the preview plays it.
 */
public class ItemVideoBindingImpl extends ItemVideoBinding {

    /**
     * Slots 1 to 14 hold the named children and slot 0 the root, giving the 15 passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ibtnShare, 1);
        sViewsWithIds.put(R.id.includeBanner, 2);
        sViewsWithIds.put(R.id.ivLike, 3);
        sViewsWithIds.put(R.id.ivPreview, 4);
        sViewsWithIds.put(R.id.shareChat, 5);
        sViewsWithIds.put(R.id.shareDoc, 6);
        sViewsWithIds.put(R.id.shareFb, 7);
        sViewsWithIds.put(R.id.shareIcons, 8);
        sViewsWithIds.put(R.id.shareMs, 9);
        sViewsWithIds.put(R.id.shareTw, 10);
        sViewsWithIds.put(R.id.tvChannel, 11);
        sViewsWithIds.put(R.id.tvLikes, 12);
        sViewsWithIds.put(R.id.tvTime, 13);
        sViewsWithIds.put(R.id.tvTitle, 14);
    }
    private boolean dirty = true;

    public ItemVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private ItemVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: slot 0 watches viewModel.video and slot 1 viewModel.headerTitle,
        // matching the updateRegistration calls in executeBindings. The include's root at slot 2
        // is wrapped with IncludeBannerBinding.bind.
        super(bindingComponent, root, 2, (AppCompatImageView) bindings[1], IncludeBannerBinding.bind((View) bindings[2]), (AppCompatImageView) bindings[3], (ImageView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (LinearLayout) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[14]);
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
            setViewModel((ItemVideoViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ItemVideoViewModel viewModel) {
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
        // Returning true is what makes the base class schedule the rebind; localFieldId and
        // fieldId are ignored because executeBindings rewrites every view.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, under the lock, so a field change that arrives during binding sets the
        // flag again and is not lost.
        synchronized (this) {
            dirty = false;
        }
        ItemVideoViewModel viewModel = mViewModel;
        // Re-pointing registrations on each pass follows a replaced view model; passing null drops
        // the old listener.
        updateRegistration(0, viewModel == null ? null : viewModel.video);
        updateRegistration(1, viewModel == null ? null : viewModel.headerTitle);
        // Read once, so every view below shows the same Video even if the field changes mid-bind.
        Video video = viewModel == null ? null : viewModel.video.get();
        tvTitle.setText(video == null ? null : video.getTitle());
        tvChannel.setText(video == null ? null : video.getChannelTitle());
        tvTime.setText(viewModel == null ? null : viewModel.headerTitle.get());
        // A likes count of 12 shows "12"; with no video the text is cleared.
        tvLikes.setText(video == null ? null : String.valueOf(video.getLikesCount()));
        // Liked selects the view and picks R.drawable.news_like; not liked, or no video, picks
        // ic_icon_likewhite and deselects it, so a reused row never keeps an earlier heart.
        ivLike.setImageResource(video != null && video.isLiked ? R.drawable.news_like : R.drawable.ic_icon_likewhite);
        ivLike.setSelected(video != null && video.isLiked);
        Glide.with(ivPreview).load(video == null ? null : video.getPreviewImage()).centerCrop().into(ivPreview);
        // The lambda captures this pass's viewModel; a null view model removes any previous
        // listener.
        ivPreview.setOnClickListener(viewModel == null ? null : v -> viewModel.playVideo());
    }
}
