/*
 * Holds a LinearLayout that starts hidden and shows or hides itself by animating its layout height
 * over 250 ms on a decelerating curve. expand() grows the height from 0 to the measured content
 * height, and collapse() shrinks it to 0 and only then sets GONE. Each call does nothing unless
 * the view is in the opposite visibility state.
 */
package com.alvetor.arsenal.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

public class MapInfoLayout extends LinearLayout {

    public MapInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void expand() {
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            // Both specs are 0, which is UNSPECIFIED mode, so the measured height is the content's
            // full height and becomes the animation's end value.
            this.measure(0, 0);
            ValueAnimator animator = ValueAnimator.ofInt(0, this.getMeasuredHeight());
            animator.addUpdateListener((valueAnimator) -> {
                // Each frame writes a pixel height into the layout params, and that fixed height
                // stays once the animation ends.
                this.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                this.requestLayout();
            });
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(250L);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    clearAnimation();
                }
            });
        }
    }

    public void collapse() {
        // The view stays VISIBLE while collapsing, so an expand() call before the collapse
        // finishes is ignored.
        if (getVisibility() == VISIBLE) {
            this.measure(0, 0);
            ValueAnimator animator = ValueAnimator.ofInt(this.getMeasuredHeight(), 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener((valueAnimator) -> {
                this.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                this.requestLayout();
            });
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(250L);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    clearAnimation();
                    setVisibility(GONE);
                }
            });
        }
    }
}
