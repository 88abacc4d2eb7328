package com.gtomato.android.ui.transformer;

import android.view.View;

import com.gtomato.android.ui.widget.CarouselView;

/**
 * Stand-in for gtomato's CoverFlowViewTransformer (not served by Maven Central): spreads the
 * carousel's items sideways by a share of their width, scales them by their distance from the
 * centre and turns them about the vertical axis by the Y projection (degrees per item).
 */
public class CoverFlowViewTransformer implements CarouselView.ViewTransformer {

    protected float mOffsetXPercent = 1f;
    protected float mScaleYFactor = -0.2f;
    protected float mYProjection = 0f;

    public void setOffsetXPercent(float offsetXPercent) {
        mOffsetXPercent = offsetXPercent;
    }

    public void setScaleYFactor(float scaleYFactor) {
        mScaleYFactor = scaleYFactor;
    }

    public void setYProjection(float yProjection) {
        mYProjection = yProjection;
    }

    @Override
    public void transform(View view, float position) {
        view.setTranslationX(view.getMeasuredWidth() * position * mOffsetXPercent);
        float scale = Math.max(0f, 1f + mScaleYFactor * Math.abs(position));
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setRotationY(-mYProjection * position);
    }
}
