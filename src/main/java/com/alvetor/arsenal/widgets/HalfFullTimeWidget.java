/*
 * Draws three stacked horizontal bars for win, draw and lose, each taking a third of the height.
 * Each bar's length scales with its percentage, its letter label sits at the start of the bar, and
 * its value text sits past the end of the bar. The reversed attribute mirrors everything so that
 * bars grow from the right edge. onMeasure stores the size, and calculatePositions derives the row
 * bounds and text sizes from it. onDraw rebuilds the rectangles on each draw, and setFullTimeData
 * replaces the values and requests a redraw.
 */
package com.alvetor.arsenal.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.betting.bets.widgets.halftimefulltime.OutcomeFullTimeData;
import com.alvetor.arsenal.models.betting.bets.widgets.halftimefulltime.TeamData;
import com.alvetor.arsenal.utils.DimensionsUtils;

public class HalfFullTimeWidget extends View {


    private static final String winLabel = "W";
    private static final String drawLabel = "D";
    private static final String loseLabel = "L";
    /**
     * Converted once to pixels and used for both the gap after a bar and the label inset.
     */
    private static final float labelMarginDp = 4f;

    private Rect statBarWin = new Rect();
    private Rect statBarDraw = new Rect();
    private Rect statBarLose = new Rect();

    private Paint statBarWinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint statBarDrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint statBarLosePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint winLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint drawLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint loseLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Typeface typefaceBold = Typeface.create("sans-serif-medium", Typeface.BOLD);


    private int winColor;
    private int drawColor;
    private int loseColor;

    int statBarValueMargin;
    int labelMargin;

    private int textSize;


    /**
     * These values are drawn until setFullTimeData supplies real ones.
     */
    String winValue = "5";
    String drawValue = "3";
    String loseValue = "2";

    /**
     * Fractions of the longest possible bar, normally from 0 to 1; any value of 0 or below is
     * drawn at 5% by getPct.
     */
    float winPct = 1f;
    float drawPct = 0f;
    float losePct = 0f;

    int winRectBottom;
    int drawRectBottom;
    int loseRectBottom;

    private int parentWidth;
    private int parentHeight;

    int winLabelWidth;
    int drawLabelWidth;
    int loseLabelWidth;
    int textY;

    private boolean isReversed;

    public HalfFullTimeWidget(Context context) {
        super(context);
        init();
    }

    public HalfFullTimeWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.HalfFullTimeWidget, 0, 0);
        try {
            // The reversed flag comes from the XML attribute and defaults to false; the TypedArray
            // is recycled even if reading fails.
            isReversed = a.getBoolean(R.styleable.HalfFullTimeWidget_reversed, false);
        } finally {
            a.recycle();
        }
        init();
    }

    private void init() {
        Resources resources = getResources();
        winColor = resources.getColor(R.color.bettingStatsGreen);
        drawColor = resources.getColor(R.color.colorSilver);
        loseColor = resources.getColor(R.color.bettingStatsRed);


        valuePaint.setTypeface(typefaceBold);


        statBarWinPaint.setColor(winColor);
        statBarDrawPaint.setColor(drawColor);
        statBarLosePaint.setColor(loseColor);


        statBarValueMargin = DimensionsUtils.dpToPx(labelMarginDp, getContext());
        labelMargin = DimensionsUtils.dpToPx(labelMarginDp, getContext());

    }


    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes are taken straight from the measure specs, so the layout math follows what the
        // parent offers.
        parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        parentWidth = MeasureSpec.getSize(widthMeasureSpec);


        calculatePositions();
    }

    private void calculatePositions() {
        // For a height of 90, the rows end at 30, 60 and 90, and the text size is 15.
        winRectBottom = (int) (parentHeight / 3f);
        drawRectBottom = parentHeight - winRectBottom;
        loseRectBottom = parentHeight;
        textSize = winRectBottom / 2;


        winLabelPaint.setTextSize(textSize);
        drawLabelPaint.setTextSize(textSize);
        loseLabelPaint.setTextSize(textSize);

        valuePaint.setTextSize(textSize);


        // Label widths are measured with the bold valuePaint, which has the same size as the label
        // paints.
        winLabelWidth = (int) valuePaint.measureText(winLabel);
        drawLabelWidth = (int) valuePaint.measureText(drawLabel);
        loseLabelWidth = (int) valuePaint.measureText(loseLabel);

        textY = winRectBottom / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With width 300, a margin of 8 and value width 10, the longest bar is 282, so a pct of
        // 0.5 gives 141. A normal bar spans 0 to 141, and a reversed bar spans 159 to 300.
        statBarWin.left = isReversed ? (int) (parentWidth - (getBarWidthMax(winValue) * getPct(winPct))) : 0;
        statBarWin.top = 0;
        statBarWin.right = isReversed ? parentWidth : (int) (getBarWidthMax(winValue) * getPct(winPct));
        statBarWin.bottom = winRectBottom;

        canvas.drawRect(statBarWin, statBarWinPaint);
        float valueY = getStatBarValueY(statBarWin.top);
        // The letter is white when the bar extends past it and black otherwise.
        winLabelPaint.setColor(getLabelColor(statBarWin, winLabelWidth));

        canvas.drawText(winLabel, getLabelX(winLabel), valueY, winLabelPaint);
        canvas.drawText(winValue, getValueX(winValue, statBarWin), valueY, valuePaint);


        statBarDraw.left = isReversed ? (int) (parentWidth - (getBarWidthMax(drawValue) * getPct(drawPct))) : 0;
        statBarDraw.top = winRectBottom;
        statBarDraw.right = isReversed ? parentWidth : (int) (getBarWidthMax(drawValue) * getPct(drawPct));
        statBarDraw.bottom = drawRectBottom;
        canvas.drawRect(statBarDraw, statBarDrawPaint);

        valueY = getStatBarValueY(statBarDraw.top);
        // The draw label is always black, whatever the bar's length.
        drawLabelPaint.setColor(Color.BLACK);
        canvas.drawText(drawLabel, getLabelX(drawLabel), valueY, drawLabelPaint);
        canvas.drawText(drawValue, getValueX(drawValue, statBarDraw), valueY, valuePaint);


        statBarLose.left = isReversed ? (int) (parentWidth - (getBarWidthMax(loseValue) * getPct(losePct))) : 0;
        statBarLose.top = drawRectBottom;
        statBarLose.right = isReversed ? parentWidth : (int) (getBarWidthMax(loseValue) * getPct(losePct));
        statBarLose.bottom = loseRectBottom;
        canvas.drawRect(statBarLose, statBarLosePaint);

        valueY = getStatBarValueY(statBarLose.top);
        loseLabelPaint.setColor(getLabelColor(statBarLose, loseLabelWidth));
        canvas.drawText(loseLabel, getLabelX(loseLabel), valueY, loseLabelPaint);
        canvas.drawText(loseValue, getValueX(loseValue, statBarLose), valueY, valuePaint);
    }


    float getPct(float pct) {
        // A bar stub of 5% stays visible even for a zero share.
        if (pct > 0) return pct;
        return 0.05f;
    }

    private int getBarWidthMax(String label) {
        // Subtracting the margin and the value's text width leaves room for the value beside even
        // a full-length bar.
        return parentWidth - statBarValueMargin - (int) valuePaint.measureText(label);
    }


    private float getStatBarValueY(int top) {
        // Adding parentHeight/6 reaches the middle of a row, and textSize/2 lowers the baseline so
        // the text sits roughly centred. With height 90 and row top 30, the result is 30 + 15 +
        // 7.5 = 52.5.
        return top + (parentHeight / 6f) + textSize / 2f;
    }


    private int getLabelX(String label) {

        // A reversed layout mirrors the label inset against the right edge.
        return isReversed ?
                (int) (parentWidth - labelMargin - valuePaint.measureText(label))
                : labelMargin;

    }

    /**
     * The value normally sits one margin past the bar's end, but it is pushed clear of the label
     * when the bar is short. For example, with labelMargin 8 and text width 10, secondarySpaceX is
     * 42. A bar ending at 20 gives rightSideX 28, so the value is drawn at 42.
     */
    private int getValueX(String value, Rect statBar) {
        float measureText = valuePaint.measureText(value);
        int valuePadding = statBarValueMargin;
        int rightSideX = (statBar.right + valuePadding);
        float secondarySpaceX = (labelMargin * 4 + measureText);
        int leftSideX = (int) (statBar.left - valuePadding - measureText);
        float checkForLeftSideX = (parentWidth - labelMargin * 4 - measureText * 2);

        if (isReversed && checkForLeftSideX < leftSideX) {
            return (int) checkForLeftSideX;
        } else if (!isReversed && secondarySpaceX > rightSideX) {
            return (int) secondarySpaceX;
        } else {
            return isReversed ? leftSideX : rightSideX;
        }

    }

    private int getLabelColor(Rect statBar, float labelWidth) {
        // The two reversed checks cover the bar reaching past the label in either direction. An
        // exact tie falls through to the final branch and returns black.
        if (isReversed && statBar.left < (parentWidth - labelWidth - statBarValueMargin)) {
            return Color.WHITE;
        }
        if (isReversed && statBar.left > (parentWidth - labelWidth - statBarValueMargin)) {
            return Color.BLACK;
        }
        if (!isReversed && statBar.right > (labelWidth + statBarValueMargin)) {
            return Color.WHITE;
        } else {
            return Color.BLACK;
        }
    }

    public void setFullTimeData(TeamData data) {

        // Null data, or data without full-time values, shows "N/A" on every row with 5% stub bars.
        if (data != null && data.getOutcomeFullTimeData() != null) {
            OutcomeFullTimeData fullTimeData = data.getOutcomeFullTimeData();
            winValue = fullTimeData.getWin().getValue();
            drawValue = fullTimeData.getDraw().getValue();
            loseValue = fullTimeData.getLose().getValue();
            winPct = fullTimeData.getWin().getPct();
            drawPct = fullTimeData.getDraw().getPct();
            losePct = fullTimeData.getLose().getPct();
        } else {
            winValue = drawValue = loseValue = "N/A";
            winPct = drawPct = losePct = 0f;
        }
        // invalidate only redraws the view; the size does not depend on these values.
        invalidate();
    }
}
