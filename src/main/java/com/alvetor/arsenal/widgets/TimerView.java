/*
 * Draws a circular progress ring: a gray full ring, a red arc that sweeps clockwise from the top,
 * and a white filled disc over the middle so that only the ring band shows. setDegree stores the
 * sweep in endAngle, and onDraw reads it on each draw. The drawing geometry is measured on the
 * first draw and then reused.
 */
package com.alvetor.arsenal.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvetor.arsenal.R;

public class TimerView extends View {

    /**
     * Ring thickness in pixels; the 3-pixel insets in onDraw are half of it.
     */
    private final static int STROKE_WIDTH = 6;
    private RectF mRect;
    private Paint mCenterPaint;
    private Paint mBasePaint;
    private Paint mDegreesPaint;
    private double startAngle = 0;
    private double endAngle = 0;
    private int centerX;
    private int centerY;
    private int radius;

    public TimerView(Context context) {
        super(context);
        init();
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        this.mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        mCenterPaint.setStyle(Paint.Style.FILL);


        mBasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBasePaint.setStyle(Paint.Style.STROKE);
        mBasePaint.setStrokeWidth(STROKE_WIDTH);
        mBasePaint.setColor(ContextCompat.getColor(getContext(), R.color.timer_gray));


        mDegreesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDegreesPaint.setStyle(Paint.Style.STROKE);
        mDegreesPaint.setStrokeWidth(STROKE_WIDTH);
        mDegreesPaint.setColor(ContextCompat.getColor(getContext(), R.color.timer_red));


    }

    /**
     * The sweep rises by 4 per degree up to a full 360 at degree 90, then falls again: degree 45
     * gives 360 − |180 − 360| = 180, and degree 100 gives 360 − |400 − 360| = 320.
     */
    public void setDegree(int degree) {
        this.endAngle = 360 - Math.abs(degree * 360 / 90 - 360);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Geometry is computed once, on the first draw, from the measured size: a 200×100 view
        // gives centre (100, 50) and radius 50. The 3-pixel inset keeps half of the 6-pixel
        // stroke, which is centred on its path, inside the rectangle.
        if (mRect == null) {
            this.centerX = getMeasuredWidth() / 2;
            this.centerY = getMeasuredHeight() / 2;
            this.radius = Math.min(centerX, centerY);
            mRect = new RectF(3,
                    3,
                    this.radius * 2 - 3,
                    this.radius * 2 - 3);
        }

        canvas.drawCircle(this.centerX, this.centerY, this.radius - 3, this.mBasePaint);
        // A start angle of 270 degrees puts the start of the arc at the top, and a positive sweep
        // runs clockwise.
        canvas.drawArc(mRect, 270f, (float) endAngle, false, this.mDegreesPaint);

        // Drawn last so that it covers the inner area; its edge at radius − 6 meets the inner edge
        // of the base ring, which is drawn at radius − 3 with a stroke of 6.
        canvas.drawCircle(this.centerX, this.centerY, this.radius - 6, this.mCenterPaint);

    }
}
