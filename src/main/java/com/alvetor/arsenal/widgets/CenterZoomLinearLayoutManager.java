package com.alvetor.arsenal.widgets;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shrinks children by their distance from the list's center along the scroll axis, recomputed on
 * every scroll step.
 */
public class CenterZoomLinearLayoutManager extends LinearLayoutManager {

    // How much a child farthest from the center will shrink
    private final float mShrinkAmount = 0.15f;
    // The distance (represented as a fraction of the layout's parent) from the center of the
    // layout's parent beyond which a child has the maximum possible shrinkage.
    private final float mShrinkDistance = 0.9f;

    public CenterZoomLinearLayoutManager(Context context) {
        super(context);
    }

    public CenterZoomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public int scrollVerticallyBy(int dy, @NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        if (getOrientation() == RecyclerView.VERTICAL) {
            // Scroll first so scales are computed from the children's positions after this step.
            int scrolled = super.scrollVerticallyBy(dy, recycler, state);
            float midPoint = getHeight() / 2.f;
            float d0 = 0.f;
            // Height 1000 gives midPoint 500 and d1 450. A child 225 px off center scales to 1 -
            // 0.15 * 225 / 450 = 0.925; at 450 px or more it is 0.85.
            float d1 = mShrinkDistance * midPoint;
            float s0 = 1.f;
            float s1 = 1.f - mShrinkAmount;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMidPoint =(getDecoratedBottom(child) + getDecoratedTop(child)) / 2.f;
                // Clamping to d1 keeps the scale at or above 1 - mShrinkAmount.
                float d = Math.min(d1, Math.abs(midPoint - childMidPoint));
                // Linearly interpolate the size of the child based on the distance from the center
                // according to the following equation:
                // scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return scrolled;
        } else {
            // Scrolling against the orientation consumes nothing. Children keep their current
            // scale until the first scroll.
            return 0;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, @NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        if (getOrientation() == RecyclerView.HORIZONTAL) {
            // Same interpolation as the vertical case, using width and left/right edges.
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            float midPoint = getWidth() / 2.f;
            float d0 = 0.f;
            float d1 = mShrinkDistance * midPoint;
            float s0 = 1.f;
            float s1 = 1.f - mShrinkAmount;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMidPoint =(getDecoratedRight(child) + getDecoratedLeft(child)) / 2.f;
                float d = Math.min(d1, Math.abs(midPoint - childMidPoint));
                // Linearly interpolate the size of the child based on the distance from the center
                // according to the following equation:
                // scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return scrolled;
        } else {
            return 0;
        }
    }
}
