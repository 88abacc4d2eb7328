/*
 * Vertical divider decoration for the sectioned betting list. It reserves space and draws a
 * full-width section divider under every row that is not a loaded match row, and an item divider,
 * optionally inset on the left, under match rows except the last ones in a section.
 * `getItemOffsets` and `onDraw` apply the same rule, so the space reserved matches what is drawn.
 * The RecyclerView's adapter must be a `SectionedRecyclerViewAdapter`, because both methods cast
 * to it.
 */
package com.alvetor.arsenal.adapters.betting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

public class BettingListDivider extends DividerItemDecoration {

    /**
     * Reused for every child so drawing allocates nothing per row.
     */
    private final Rect mBounds = new Rect();
    private Drawable mSectionDivider;
    private Drawable mItemDivider;
    /**
     * The margin is in dp and is applied only with the four-argument constructor; the
     * three-argument one leaves `mContext` null, so item dividers are not inset.
     */
    private int mLeftMargin = 0;
    private Context mContext;

    public BettingListDivider(Context context, Drawable sectionDivider, Drawable itemDivider) {
        super(context, DividerItemDecoration.VERTICAL);
        mSectionDivider = sectionDivider;
        mItemDivider = itemDivider;
    }

    public BettingListDivider(Context context, Drawable sectionDivider, Drawable itemDivider, int leftMarginDp) {
        super(context, DividerItemDecoration.VERTICAL);
        mContext = context;
        mSectionDivider = sectionDivider;
        mItemDivider = itemDivider;
        mLeftMargin = leftMarginDp;
    }

    @Override
    public void onDraw(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        // `left` is assigned only when clipping, and only the clip rectangle uses it.
        int left, right;

        c.save();
        // When the list clips to its padding, dividers stop at the padding edges and are clipped
        // to the padded area.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            right = parent.getWidth();
        }

        // Stays 0 unless both a margin and a context were given. For example, 16 dp on a
        // density-2.0 screen gives 32 px.
        int leftMarginPx = 0;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding the translation makes dividers follow rows that are being animated.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            // Both dividers sit bottom-aligned at the child's decorated bottom, inside the space
            // that `getItemOffsets` reserved.
            final int top = bottom - mItemDivider.getIntrinsicHeight();

            if(mLeftMargin != 0 && mContext != null) {
                Resources r = mContext.getResources();
                leftMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mLeftMargin, r.getDisplayMetrics());
            }

            // The item divider is offset on the left by the converted margin, while the section
            // divider runs the full width.
            mItemDivider.setBounds(leftMarginPx, top, right, bottom);
            mSectionDivider.setBounds(0, bottom - mSectionDivider.getIntrinsicHeight(), right, bottom);

            // Child position in dataset
            final int childPosition = parent.getChildAdapterPosition(child);
            // Children with no adapter position, such as rows being removed, get no divider.
            if (childPosition == RecyclerView.NO_POSITION) {
                continue;
            }

            final SectionedRecyclerViewAdapter sectionedAdapter = (SectionedRecyclerViewAdapter) parent.getAdapter();

            final int sectionItemViewType = sectionedAdapter.getSectionItemViewType(childPosition);

            // Only loaded match rows get the item divider; headers and all other row types get the
            // section divider.
            if (sectionItemViewType == SectionedRecyclerViewAdapter.VIEW_TYPE_ITEM_LOADED) {
                // only draw if not last section item
                final int sectionItemsTotal = sectionedAdapter.getSectionForPosition(childPosition)
                        .getSectionItemsTotal();

                final int itemPosition = sectionedAdapter.getPositionInSection(childPosition);
                // With a section total of 5, only item positions 0, 1 and 2 get a divider, and
                // positions 3 and 4 get none.
                if (itemPosition < sectionItemsTotal - 2) {
                    mItemDivider.draw(c);
                }
            } else {
                mSectionDivider.draw(c);
            }
        }

        c.restore();
    }

    /**
     * This method must apply the same rule as `onDraw`, or the gaps would not match the drawn
     * dividers. The offset is always at the bottom, sized to the divider drawn there.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Child position in dataset
        final int childPosition = parent.getChildAdapterPosition(view);
        if (childPosition == RecyclerView.NO_POSITION) {
            return;
        }

        final SectionedRecyclerViewAdapter sectionedAdapter = (SectionedRecyclerViewAdapter) parent.getAdapter();

        final int sectionItemViewType = sectionedAdapter.getSectionItemViewType(childPosition);
        if (sectionItemViewType == SectionedRecyclerViewAdapter.VIEW_TYPE_ITEM_LOADED) {
            // only draw if not last section item
            final int sectionItemsTotal = sectionedAdapter.getSectionForPosition(childPosition)
                    .getSectionItemsTotal();

            final int itemPosition = sectionedAdapter.getPositionInSection(childPosition);
            // The same cutoff as in `onDraw`, so rows near the end of a section reserve no space.
            if (itemPosition < sectionItemsTotal - 2) {
                outRect.set(0, 0, 0, mItemDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, 0);
            }
        } else {
            outRect.set(0, 0, 0, mSectionDivider.getIntrinsicHeight());
        }
    }
}
