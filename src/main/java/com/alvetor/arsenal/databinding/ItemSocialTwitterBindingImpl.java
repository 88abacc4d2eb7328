/*
 * Fills the text of a Twitter post row from an ItemSocialViewModel and watches its social
 * observable. A new view model or a change to social sets the dirty flag and requests a rebind.
 * executeBindings then re-registers social and writes the network name and the author-and-age
 * text. The dirty flag is shared by every method and guarded by the instance lock.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.Social;
import com.alvetor.arsenal.viewmodels.items.ItemSocialViewModel;
import com.google.android.gms.ads.AdView;

/**
 * Shows the post's network and age; the adapter loads the pictures.
 */
public class ItemSocialTwitterBindingImpl extends ItemSocialTwitterBinding {

    /**
     * Slot 0 of the mapped array is the root, so these 5 ids take slots 1 to 5 and mapBindings
     * below is sized 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.adView, 1);
        sViewsWithIds.put(R.id.mainImg, 2);
        sViewsWithIds.put(R.id.socialLogo, 3);
        sViewsWithIds.put(R.id.socialNetwork, 4);
        sViewsWithIds.put(R.id.socialTime, 5);
    }
    /**
     * Starts true so the first pass after construction binds.
     */
    private boolean dirty = true;

    public ItemSocialTwitterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemSocialTwitterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of watched observables, matching the single registration of social
        // in executeBindings.
        super(bindingComponent, root, 1, (AdView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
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
            setViewModel((ItemSocialViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ItemSocialViewModel viewModel) {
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
        ItemSocialViewModel viewModel = mViewModel;
        // Re-registering slot 0 on each pass moves the listener to the current view model's social
        // field, so a replaced view model stops driving this row.
        updateRegistration(0, viewModel == null ? null : viewModel.social);
        Social social = viewModel == null ? null : viewModel.social.get();
        // A missing view model or post sets null text, which clears the view instead of leaving
        // the previous row's network.
        socialNetwork.setText(social == null ? null : social.getSocialNetwork());
        // The view model builds this text itself, so it depends only on the view model being
        // present and not on social.
        socialTime.setText(viewModel == null ? null : viewModel.getNickAndCreatedAgo());
    }
}
