/*
 * Keeps a bit set of pending changes. On executeBindings it reads the set once under the lock,
 * clears it and rebinds only the parts those bits touch. Setting either variable or calling
 * invalidateAll sets a bit and requests a rebind. A change in the registered ObservableField
 * reaches onFieldChange and sets its own bit. The text views are refilled on any change, while the
 * two click listeners are refreshed only when the view model was set or everything was
 * invalidated.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.venue.DetailsVenusViewModel;
import com.yelp.fusion.client.models.Business;

/**
 * Shows viewModel.business (following its changes) and the list business's distance; the two
 * buttons call viewModel.goToWebSite() and viewModel.call().
 */
public class FragmentDetailsVenuesBindingImpl extends FragmentDetailsVenuesBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These are slots 1 to 11 of the mapBindings array; slot 0 is the ScrollView root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.detailsName, 2);
        sViewsWithIds.put(R.id.detailsRating, 3);
        sViewsWithIds.put(R.id.detailsCategories, 4);
        sViewsWithIds.put(R.id.detailsTransactions, 5);
        sViewsWithIds.put(R.id.detailsAddress, 6);
        sViewsWithIds.put(R.id.detailsPhone, 7);
        sViewsWithIds.put(R.id.detailsWebsite, 8);
        sViewsWithIds.put(R.id.detailsCall, 9);
        sViewsWithIds.put(R.id.noReviews, 10);
        sViewsWithIds.put(R.id.reviews, 11);
    }
    @NonNull
    private final ScrollView mboundView0;
    // 0x1 viewModel.business changed, 0x2 viewModel set, 0x4 business set, 0x8 all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDetailsVenuesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private FragmentDetailsVenuesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, viewModel.business, which takes local field id 0.
        super(bindingComponent, root, 1, (Button) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7],
                (Button) bindings[8], (Button) bindings[9], (TextView) bindings[10], (LinearLayout) bindings[11]);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing into them, so the starting all-ones value
            // becomes just the full-rebind bit.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((DetailsVenusViewModel) variable);
        } else if (BR.business == variableId) {
            setBusiness((Business) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable DetailsVenusViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's own property first, then asks for a rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setBusiness(@Nullable Business business) {
        this.mBusiness = business;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.business);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so any other id is ignored and returns false, which
        // asks for no rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags under one lock means a change that arrives during
            // binding sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailsVenusViewModel viewModel = mViewModel;
        Business listBusiness = mBusiness;
        // 0xf matches any change at all. For example, setting only the list business gives flags
        // 0x4, so the text below is rebound but the listeners are not.
        if ((dirtyFlags & 0xfL) != 0 && viewModel != null) {
            ObservableField<Business> loaded = viewModel.business;
            // Registering on each pass moves observation onto the current view model's field, so
            // the field of a view model replaced earlier no longer triggers rebinds.
            updateRegistration(0, loaded);
            Business business = loaded.get();
            // Until the details arrive the field holds null, and the views keep whatever they
            // showed before.
            if (business != null) {
                detailsName.setText(business.getName());
                detailsRating.setText(getRoot().getContext().getString(R.string.venues_rating,
                        viewModel.getRating(business), business.getReviewCount()));
                detailsCategories.setText(viewModel.getCategories(business));
                detailsTransactions.setText(viewModel.getTransactions(business));
                // With no list business set, the address is shown with nothing appended.
                detailsAddress.setText(viewModel.getAddress(business)
                        + (listBusiness != null ? viewModel.getDistance(listBusiness) : ""));
                detailsPhone.setText(business.getDisplayPhone());
            }
        }
        // 0xa means the view model was set or everything was invalidated. The listeners capture
        // this viewModel, so a new view model needs new listeners.
        if ((dirtyFlags & 0xaL) != 0 && viewModel != null) {
            detailsWebsite.setOnClickListener(v -> viewModel.goToWebSite());
            detailsCall.setOnClickListener(v -> viewModel.call());
        }
    }
}
