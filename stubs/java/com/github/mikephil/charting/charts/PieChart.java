package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Stand-in for MPAndroidChart's PieChart (MPAndroidChart is not served by Maven Central): holds
 * its data and draws each entry as a slice of the circle (or of maxAngle degrees of it, from the
 * rotation angle, clockwise), a hole of holeRadius percent and the centre text. Animations end at
 * once in their final state; touch and rotation are never handled.
 */
public class PieChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private float centerTextSize = 24f;
    private Typeface centerTextTypeface;
    private float centerTextOffsetX;
    private float centerTextOffsetY;
    private float holeRadius = 50f;
    private float maxAngle = 360f;
    private float rotationAngle = 270f;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterTextSizePixels(float size) {
        centerTextSize = size;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    public void setCenterTextOffset(float x, float y) {
        centerTextOffsetX = x;
        centerTextOffsetY = y;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setMaxAngle(float angle) {
        maxAngle = Math.max(90f, Math.min(360f, angle));
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setDrawSlicesUnderHole(boolean enabled) {
        // slices always end at the hole here
    }

    public void setTouchEnabled(boolean enabled) {
        // no touch handling
    }

    public void setRotationEnabled(boolean enabled) {
        // no rotation by touch
    }

    /** Turns the chart from one angle to another; here it stands at the end angle at once. */
    public void spin(int durationMillis, float fromAngle, float toAngle, Easing.EasingFunction easing) {
        rotationAngle = (toAngle % 360f + 360f) % 360f;
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + extraLeft;
        float top = getPaddingTop() + extraTop;
        float width = getWidth() - getPaddingRight() - extraRight - left;
        // A half circle (maxAngle 180) needs only half the height: the bottom offset may take
        // back the empty lower part.
        float height = getHeight() - getPaddingBottom() - extraBottom - top;
        float radius = Math.max(0f, Math.min(width / 2f, maxAngle <= 180f ? height : height / 2f));
        float cx = left + width / 2f;
        float cy = maxAngle <= 180f ? top + radius : top + height / 2f;
        if (data != null && radius > 0f) {
            PieDataSet set = data.getDataSet();
            float total = set.getYValueSum();
            float angle = rotationAngle;
            RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount() && total > 0f; i++) {
                float sweep = maxAngle * set.getEntryForIndex(i).getValue() / total;
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, paint);
                angle += sweep;
            }
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(centerTextSize);
            paint.setTypeface(centerTextTypeface);
            paint.setTextAlign(Paint.Align.CENTER);
            // kept inside the view when the offsets push the centre below it
            canvas.drawText(centerText.toString(), cx + centerTextOffsetX,
                    Math.min(cy + centerTextOffsetY, getHeight() - paint.descent()), paint);
        }
    }
}
