/*
 * Draws the dividers below rows of the all-markets list and reserves the space for them. Each
 * row's type in the adapter's list picks one of two drawables: a full-width section divider, or an
 * item divider whose horizontal bounds depend on the type. For item divider types, both onDraw and
 * getItemOffsets walk back to the nearest type 0 row and read its child count, so the space
 * reserved and what is painted must be changed together. Both methods cast the list's adapter to
 * BettingAllMarketsAdapter, and the cast fails with any other adapter.
 */
package com.alvetor.arsenal.adapters.betting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.models.betting.BettingMarkets;
import com.alvetor.arsenal.models.betting.RVAllMarketsItem;

import java.util.LinkedList;

public class BettingMarketsListDivider extends DividerItemDecoration {

    /**
     * Reused for every child in onDraw so no Rect is allocated per row. It receives the child's
     * bounds, including decorations and margins.
     */
    private final Rect mBounds = new Rect();
    private Context mContext;
    private Drawable mSectionDivider;
    private Drawable mItemDivider;

    public BettingMarketsListDivider(Context context, Drawable sectionDivider, Drawable itemDivider) {
        super(context, VERTICAL);
        mContext = context;
        mSectionDivider = sectionDivider;
        mItemDivider = itemDivider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        c.save();
        final int left;
        final int right;
        final int dividerLeft;
        final int dividerRight;
        // With padding clipping on, the canvas is clipped to the padded area. The inset divider
        // spans 7% to 93% of the width less padding: for a width of 1000 with 20 px padding on
        // each side, that is 68 to 911.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
            dividerLeft = (int) (0.07 * (parent.getWidth() - parent.getPaddingLeft()));
            dividerRight = (int) (0.93 * (parent.getWidth() - parent.getPaddingRight()));
        } else {
            right = parent.getWidth();
            dividerLeft = (int) (0.07 * parent.getWidth());
            dividerRight = (int) (0.93 * parent.getWidth());
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);

            // Adding the translation keeps the divider attached to a row while it animates. The
            // divider fills the bottom of the row's decorated bounds.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mItemDivider.getIntrinsicHeight();

            // The item divider indent is 24 dp in pixels, for example 48 px at a density of 2.
            // With no context it is 0, so the divider starts at the left edge.
            int leftItem = 0;
            if (mContext != null) {
                leftItem = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, mContext.getResources().getDisplayMetrics());
            }

            int childAdapterPosition = parent.getChildAdapterPosition(child);
            if (childAdapterPosition == RecyclerView.NO_POSITION) {
                continue;
            }

            BettingAllMarketsAdapter adapter = (BettingAllMarketsAdapter) parent.getAdapter();
            if (adapter == null) {
                return;
            }

            LinkedList<RVAllMarketsItem> items = adapter.getList();
            // A position equal to the list size has no entry in the list, so it is skipped rather
            // than read.
            if (childAdapterPosition == items.size()) {
                continue;
            }

            int vType = items.get(childAdapterPosition)
                    .getType();

            if (vType == 1 || vType == 28) {
                mItemDivider.setBounds(leftItem, top, right, bottom);
            } else if (vType == 3) {
                // For type 3 the left and right bounds are equal, so the item divider is drawn
                // with zero width.
                mItemDivider.setBounds(leftItem, top, leftItem, bottom);
            } else if (vType == 19 || vType == 24) {
                mItemDivider.setBounds(dividerLeft, top, dividerRight, bottom);
            } else {
                mItemDivider.setBounds(0, top, right, bottom);
            }
            // The section divider bounds are set for every row, but the divider is drawn only for
            // types outside the item divider group below.
            mSectionDivider.setBounds(0, bottom - mSectionDivider.getIntrinsicHeight(), right, bottom);

            if (vType == 1 ||
                    vType == 3 ||
                    vType == 6 ||
                    vType == 19 ||
                    vType == 24 ||
                    vType == 28) {
                // Walk back to the market header (type 0) to get its child count
                int markChildCount = 0;
                // If no type 0 row lies at or above this position, the child count stays 0 and no
                // item divider is drawn.
                for (int p = childAdapterPosition; p >= 0; p--) {
                    RVAllMarketsItem item = items.get(p);
                    if (item.getType() == 0) {
                        markChildCount = ((BettingMarkets) item).getChildCount();
                        break;
                    }
                }

                int firstNextChild = childAdapterPosition + 1;
                if (firstNextChild >= items.size()) {
                    continue;
                }

                int typeNexChild = items.get(firstNextChild)
                        .getType();

                // Since firstNextChild is the position plus one, this needs a header child count
                // above 1 and a next row of the same type. For example, with a count of 3 and two
                // adjacent type 1 rows, the first of them gets a divider.
                if (childAdapterPosition + markChildCount > firstNextChild
                        && vType == typeNexChild) {
                    mItemDivider.draw(c);
                }

            } else {
                mSectionDivider.draw(c);
            }

        }

        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        BettingAllMarketsAdapter adapter = (BettingAllMarketsAdapter) parent.getAdapter();

        if (adapter == null) {
            return;
        }

        LinkedList<RVAllMarketsItem> items = adapter.getList();

        if (childAdapterPosition == items.size()) {
            return;
        }

        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            return;
        }

        int vType = items.get(childAdapterPosition)
                .getType();

        if (vType == 1 ||
                vType == 28 ||
                vType == 3 ||
                vType == 6 ||
                vType == 19 ||
                vType == 24) {

            int markChildCount = 0;
            for (int p = childAdapterPosition; p >= 0; p--) {
                RVAllMarketsItem item = items.get(p);
                if (item.getType() == 0) {
                    markChildCount = ((BettingMarkets) item).getChildCount();
                    break;
                }
            }

            // This reduces to a header child count above 1, so a market with one child, or with no
            // header found, reserves no space. It does not look at the next row's type, which
            // onDraw also checks before drawing.
            if (markChildCount + childAdapterPosition > childAdapterPosition + 1) {
                outRect.set(0, 0, 0, mItemDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, 0);
            }

        } else {
            // Every other type, including the type 0 header, reserves the section divider's height
            // below the row.
            outRect.set(0, 0, 0, mSectionDivider.getIntrinsicHeight());
        }
    }
}
