/*
 * Draws a full-width divider under each row of the bet slip list, using one drawable for the
 * accumulator header at position 0 and another for every other row. getItemOffsets reserves the
 * matching drawable's intrinsic height below each row, and onDraw paints that drawable into the
 * space at the row's bottom edge.
 */
package com.alvetor.arsenal.adapters.betting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class BettingSlipListDivider extends DividerItemDecoration {

    private static final int ACCUMULATOR_POSITION = 0;

    private final Rect mBounds = new Rect();
    private Drawable mAccumDivider;
    private Drawable mSectionDivider;

    public BettingSlipListDivider(Context context, Drawable accumDivider, Drawable sectionDivider) {
        super(context, VERTICAL);
        mAccumDivider = accumDivider;
        mSectionDivider = sectionDivider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        c.save();
        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);

            // Translation is added so the divider moves with a row while it animates.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int topAccum = bottom - mAccumDivider.getIntrinsicHeight();
            final int topSection = bottom - mSectionDivider.getIntrinsicHeight();
            mAccumDivider.setBounds(0, topAccum, right, bottom);
            mSectionDivider.setBounds(0, topSection, right, bottom);
            int childAdapterPosition = parent.getChildAdapterPosition(child);

            // A row with no adapter position, which is -1, is drawn with the section divider.
            if (childAdapterPosition == ACCUMULATOR_POSITION) {
                mAccumDivider.draw(c);
            } else {
                mSectionDivider.draw(c);
            }

        }

        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        // Without an adapter position, outRect is left unchanged.
        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // The offset equals the drawable's height; for example, a 2 px divider adds 2 px below the
        // row.
        if (childAdapterPosition == ACCUMULATOR_POSITION) {
            outRect.set(0, 0, 0, mAccumDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, 0, mSectionDivider.getIntrinsicHeight());
        }
    }

}
