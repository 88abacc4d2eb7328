/*
 * A layout that collapses when the user flings upward. Every touch event goes to a
 * GestureDetector, whose listener calls hide after a long and fast enough upward fling. hide fades
 * the parent's dim background to transparent over 250 ms. At the same time, collapse shrinks the
 * child with id gestureLayout to zero height and then hides the parent.
 */
package com.alvetor.arsenal.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.alvetor.arsenal.R;

public class GestureLinearLayout extends LinearLayout {
    private final GestureDetector gestureDetector;
    /**
     * Both thresholds are compared against raw MotionEvent values, so they are in pixels and
     * pixels per second, not dp.
     */
    private static final int SWIPE_MIN_DISTANCE = 50;
    private static final int SWIPE_THRESHOLD_VELOCITY = 150;


    public GestureLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureDetector = new GestureDetector(context, new MyGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every event, including ACTION_DOWN, is consumed so that the later move and up events
        // keep arriving; without them the detector could never see a fling.
        if (gestureDetector.onTouchEvent(event)) {

        }
        return true;
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {


                // e1 is the down event and e2 the current one, so a positive difference means the
                // finger moved up. Down at y=400 and up at y=320 gives 80, which exceeds 50.
                if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                    hide();
                    return true;
                }


            return false;
        }


    }

    public void hide(){
        // The parent must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout root = (LinearLayout) getParent();

        int colorFrom = Color.parseColor("#00000000");
        int colorTo = Color.parseColor("#af000000");
        // The animation runs from colorTo to colorFrom, so the parent fades from translucent black
        // to fully transparent.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo, colorFrom);
        colorAnimation.setDuration(250);
        colorAnimation.addUpdateListener(animator -> root.setBackgroundColor((int) animator.getAnimatedValue()));
        colorAnimation.start();

        View itemView = root.findViewById(R.id.gestureLayout);
        // Measuring with UNSPECIFIED gives the view's full natural height, which is the starting
        // height for collapse.
        itemView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);

        collapse(root, itemView,250);
    }


    public void collapse(LinearLayout linearLayout, final View v, int duration) {
        int initialHeight = v.getMeasuredHeight();

        // Each frame writes the animated value into the layout params' height and requests layout;
        // for example, 300 decreases to 0 over the duration.
        ValueAnimator anim = ValueAnimator.ofInt(initialHeight, 0);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(valueAnimator -> {
            int val = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = val;
            v.requestLayout();
        });
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(duration);
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.clearAnimation();
                // The parent is only hidden once the height reaches 0, so the shrink stays visible
                // for the whole animation.
                linearLayout.setVisibility(View.GONE);
            }
        });

    }
}
