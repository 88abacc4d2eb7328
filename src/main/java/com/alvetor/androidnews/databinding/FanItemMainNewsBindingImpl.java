/*
 * Concrete binding for the row layout: it gives each identified view a fixed slot, gathers the
 * views in one pass over the inflated tree and hands them to the parent's fields. The layout has
 * no bound variables or observed fields. The dirty-flag cycle still runs, with invalidateAll
 * asking for a rebind and executeBindings clearing the flags, but no data reaches the views.
 */
package com.alvetor.androidnews.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.androidnews.R;

@SuppressWarnings("unchecked")
public class FanItemMainNewsBindingImpl extends FanItemMainNewsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array that mapBindings fills; slot 0 is the root, so 17 ids plus
        // the root need 18 slots, the count passed in the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.newsContainerCard, 1);
        sViewsWithIds.put(R.id.newsImage, 2);
        sViewsWithIds.put(R.id.titleContainer, 3);
        sViewsWithIds.put(R.id.newsTitle, 4);
        sViewsWithIds.put(R.id.relativeLayout, 5);
        sViewsWithIds.put(R.id.newsDescription, 6);
        sViewsWithIds.put(R.id.postedTimeValue, 7);
        sViewsWithIds.put(R.id.shareActionImg, 8);
        sViewsWithIds.put(R.id.likeActionContainer, 9);
        sViewsWithIds.put(R.id.likeActionImg, 10);
        sViewsWithIds.put(R.id.likeCount, 11);
        sViewsWithIds.put(R.id.includeBanner, 12);
        sViewsWithIds.put(R.id.gossipContainer, 13);
        sViewsWithIds.put(R.id.gossipRecyclerView, 14);
        sViewsWithIds.put(R.id.premierLeagueContainer, 15);
        sViewsWithIds.put(R.id.premierLeagueTitle, 16);
        sViewsWithIds.put(R.id.premierLeagueRecyclerView, 17);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Every bit is set at first, and the constructor's call to invalidateAll then narrows this to
     * the single bit 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FanItemMainNewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot back to its view type and passes the views in the parent's parameter order,
     * so slot 13, gossipContainer, goes first; a slot holding another view type would fail with a
     * ClassCastException here.
     */
    private FanItemMainNewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[13]
            , (RecyclerView) bindings[14]
            , (FrameLayout) bindings[12]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[10]
            , (TextView) bindings[11]
            , (CardView) bindings[1]
            , (TextView) bindings[6]
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[15]
            , (RecyclerView) bindings[17]
            , (TextView) bindings[16]
            , (RelativeLayout) bindings[5]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        
        // Stores this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // All three methods that touch mDirtyFlags lock on this binding while doing so.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and reports true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        
        return true;
    }

    /**
     * No field is observed, since the local field count is 0, so no change ever marks the binding
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to views, so clearing the flags alone completes the rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
