/*
 * Draws a two-half chart of one statistic per 15-minute interval. In each interval a home bar
 * grows left and an away bar grows right from the centre, with the interval label between them and
 * each side's count printed past the bar's outer end. setData() stores the data and triggers a
 * redraw, and onMeasure() records the width from which every x position is computed. onDraw()
 * replaces a missing team with an empty TimeOfStats, then draws a header pill for each half and
 * six rows at fixed dp offsets.
 */
package com.alvetor.arsenal.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.betting.bets.widgets.timeofsingle.DataTimeOfSingle;
import com.alvetor.arsenal.models.betting.bets.widgets.timeofsingle.TimeOfIntervalData;
import com.alvetor.arsenal.models.betting.bets.widgets.timeofsingle.TimeOfStats;
import com.alvetor.arsenal.utils.DimensionsUtils;

public class TimeOfSingleWidget extends View {

    // attributes
    private int decorColor;
    private int barColor;

    // parent width
    private int parentWidth;

    // border functionality
    private Paint decorPiant;

    private RectF titleRect = new RectF();

    private Rect leftRect = new Rect();

    private Rect rightRect = new Rect();

    /**
     * Null until setData(), and while it is null nothing is drawn.
     */
    private DataTimeOfSingle data;

    // statistics
    private Paint statBarPaint;

    private Rect homeBar = new Rect();
    private Rect awayBar = new Rect();

    /**
     * Space kept free at each outer edge when a bar is at 100%, which leaves room for the count
     * label.
     */
    private int statsBarMarginEnd;

    int rectTitleWidth;
    int rectTitleHeight;
    int rectStatHeight;
    int decorRectHeight;
    int decorRectMargin;

    int statRectMargin;

    private Paint titleTextPaint;
    private Paint labelTextPaint;
    private Paint legendTextPaint;

    private int titleTextSize;
    private int labelTextSize;
    private int legendTextSize;

    /**
     * Gap between a bar's outer end and its count label.
     */
    private int labelMargin;

    public TimeOfSingleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TimeOfSingleWidget, 0, 0);
        try {
            // Pill, rule and bar colours come from XML, defaulting to blue and gray; text sizes
            // are sp integers that default to 10.
            decorColor = a.getColor(R.styleable.TimeOfSingleWidget_decorColor, Color.BLUE);
            barColor = a.getColor(R.styleable.TimeOfSingleWidget_barColor, Color.GRAY);

            titleTextSize = DimensionsUtils.spToPx(a.getInteger(R.styleable.TimeOfSingleWidget_headerTextSize, 10), getContext());

            labelTextSize = DimensionsUtils.spToPx(a.getInteger(R.styleable.TimeOfSingleWidget_labelTextSize, 10), getContext());

            legendTextSize = DimensionsUtils.spToPx(a.getInteger(R.styleable.TimeOfSingleWidget_legendTextSize, 10), getContext());
        } finally {
            a.recycle();
        }

        // init() must run after the attributes are read because it copies these colours and sizes
        // into the paints.
        init();
    }

    public TimeOfSingleWidget(Context context) {
        // Without attributes, their defaults.
        this(context, null);
    }

    private void init() {
        decorPiant = new Paint();
        decorPiant.setColor(decorColor);
        decorPiant.setFlags(Paint.ANTI_ALIAS_FLAG);

        titleTextPaint = new Paint();
        titleTextPaint.setTextSize(titleTextSize);
        titleTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        labelTextPaint = new Paint();
        labelTextPaint.setTextSize(labelTextSize);
        labelTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        labelTextPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        legendTextPaint = new Paint();
        legendTextPaint.setTextSize(legendTextSize);
        legendTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        statBarPaint = new Paint();
        statBarPaint.setColor(barColor);

        statsBarMarginEnd = DimensionsUtils.dpToPx(24, getContext());

        labelMargin = DimensionsUtils.dpToPx(4, getContext());

        rectTitleWidth = DimensionsUtils.dpToPx(60, getContext());
        rectTitleHeight = DimensionsUtils.dpToPx(16, getContext());
        rectStatHeight = DimensionsUtils.dpToPx(22, getContext());
        decorRectHeight = DimensionsUtils.dpToPx(2, getContext());
        decorRectMargin = DimensionsUtils.dpToPx(16, getContext());

        statRectMargin = DimensionsUtils.dpToPx(24, getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is kept, and every x position in drawHeader and drawStatsItem derives
        // from it.
        parentWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (data == null) return;

        TimeOfStats homeTeam = data.getHomeTeam();
        TimeOfStats awayTeam = data.getAwayTeam();

        // A missing team becomes an empty TimeOfStats so the interval getters below are never
        // called on null.
        if(homeTeam == null) homeTeam = new TimeOfStats();
        if(awayTeam == null) awayTeam = new TimeOfStats();

        // Offsets are in dp: headers sit at 0 and 120, and rows follow every 32dp, each row 22dp
        // tall.
        drawHeader(canvas, "1st Half", 0);
        drawStatsItem(canvas, "0 - 15",
                getPercentage(homeTeam.get_0_15()), getPercentage(awayTeam.get_0_15()),
                getValue(homeTeam.get_0_15()), getValue(awayTeam.get_0_15()),
                24);
        drawStatsItem(canvas, "16 - 30",
                getPercentage(homeTeam.get_15_30()), getPercentage(awayTeam.get_15_30()),
                getValue(homeTeam.get_15_30()), getValue(awayTeam.get_15_30()),
                56);
        drawStatsItem(canvas, "31 - 45",
                getPercentage(homeTeam.get_30_45()), getPercentage(awayTeam.get_30_45()),
                getValue(homeTeam.get_30_45()), getValue(awayTeam.get_30_45()),
                88);

        drawHeader(canvas, "2nd Half", 120);
        drawStatsItem(canvas, "46 -60",
                getPercentage(homeTeam.get_45_60()), getPercentage(awayTeam.get_45_60()),
                getValue(homeTeam.get_45_60()), getValue(awayTeam.get_45_60()),
                144);
        drawStatsItem(canvas, "61 - 75",
                getPercentage(homeTeam.get_60_75()), getPercentage(awayTeam.get_60_75()),
                getValue(homeTeam.get_60_75()), getValue(awayTeam.get_60_75()),
                176);
        drawStatsItem(canvas, "75 - 90+",
                getPercentage(homeTeam.get_75_90()), getPercentage(awayTeam.get_75_90()),
                getValue(homeTeam.get_75_90()), getValue(awayTeam.get_75_90()),
                208);
    }

    /**
     * Returns pct unscaled as a 0..100 value, or 0 for a missing interval; drawStatsItem divides
     * it by 100.
     */
    private int getPercentage(TimeOfIntervalData timeOfIntervalData) {
        if (timeOfIntervalData == null) return 0;
        else return timeOfIntervalData.getPct();
    }

    /**
     * A missing interval shows "N/A" rather than 0, so absent data stays distinct from a zero
     * count.
     */
    private String getValue(TimeOfIntervalData timeOfIntervalData) {
        if (timeOfIntervalData == null) return "N/A";
        else return String.valueOf(timeOfIntervalData.getCount());
    }

    /**
     * Draws a centred pill with its title vertically centred (the baseline is the middle minus
     * half of descent plus ascent, ascent being negative) and a 2dp rule from each view edge to
     * 16dp short of the pill.
     */
    private void drawHeader(Canvas canvas, String name, int topmargin) {

        int headerTopMargin = DimensionsUtils.dpToPx(topmargin, getContext());

        int rectLeft = parentWidth / 2 - rectTitleWidth / 2;
        int rectRight = rectLeft + rectTitleWidth;
        int rectTop = 0 + headerTopMargin;
        int rectBottom = 0 + rectTitleHeight + headerTopMargin;

        titleRect.set(rectLeft, rectTop, rectRight, rectBottom);

        int titleY = (int) (0 + rectTitleHeight / 2 + headerTopMargin - (titleTextPaint.descent() + titleTextPaint.ascent()) / 2);
        int titleTextWidth = (int) titleTextPaint.measureText(name);
        int titleX = (rectTitleWidth - titleTextWidth) / 2 + rectLeft;

        int leftRectTop = 0 + rectTitleHeight / 2 + headerTopMargin - decorRectHeight / 2;
        int leftRectRight = rectLeft - decorRectMargin;
        int leftRectBottom = leftRectTop + decorRectHeight;

        leftRect.set(0, leftRectTop, leftRectRight, leftRectBottom);

        int rightRectLeft = rectRight + decorRectMargin;
        int rightRectRight = parentWidth;

        rightRect.set(rightRectLeft, leftRectTop, rightRectRight, leftRectBottom);

        // Radius 28 is in raw pixels, not dp.
        canvas.drawRoundRect(titleRect, 28, 28, decorPiant);

        canvas.drawText(name, titleX, titleY, titleTextPaint);

        canvas.drawRect(leftRect, decorPiant);
        canvas.drawRect(rightRect, decorPiant);
    }

    /**
     * Draws one interval row: both bars fill the full 22dp row height, and the legend and the two
     * count labels share one baseline.
     */
    private void drawStatsItem(Canvas canvas, String name,
                               int homeRatio, int awayRatio,
                               String homeValue, String awayValue,
                               int topmargin) {

        int headerTopMargin = DimensionsUtils.dpToPx(topmargin, getContext());

        int bottomPaddingX = parentWidth / 2 - (int) legendTextPaint.measureText(name) / 2;
        int bottomPaddingY = 0 + headerTopMargin + rectStatHeight / 2 + (int) legendTextPaint.getTextSize() / 2;

        int homeBarRight = parentWidth / 2 - statRectMargin;
        // The home bar grows left from homeBarRight over the span left after statsBarMarginEnd: at
        // width 1080 and density 3, the right edge is 468 and the span is 468 - 72 = 396, so 50%
        // gives left = 468 - 198 = 270.
        int homeBarLeft = (int) (homeBarRight - (homeBarRight - statsBarMarginEnd) * (homeRatio / 100f));
        int homeBarTop = 0 + headerTopMargin;
        int homeBarBottom = 0 + headerTopMargin + rectStatHeight;

        homeBar.set(homeBarLeft, homeBarTop, homeBarRight, homeBarBottom);

        int awayBarLeft = parentWidth / 2 + statRectMargin;
        // The away bar mirrors this with left 612 and span 1080 - 612 - 72 = 396, so 50% gives
        // right 810; 0% leaves a zero-width bar with no stub.
        int awayBarRight = (int) (awayBarLeft + (parentWidth - awayBarLeft - statsBarMarginEnd) * (awayRatio / 100f));
        int awayBarTop = 0 + headerTopMargin;
        int awayBarBottom = 0 + headerTopMargin + rectStatHeight;

        awayBar.set(awayBarLeft, awayBarTop, awayBarRight, awayBarBottom);

        // The legend lies in the 48dp gap between the two inner bar edges.
        canvas.drawText(name, bottomPaddingX, bottomPaddingY, legendTextPaint);

        canvas.drawRect(homeBar, statBarPaint);
        canvas.drawRect(awayBar, statBarPaint);

        // The home label is right-aligned, shifted left by its own measured width plus labelMargin
        // so it ends 4dp before the bar.
        int labelLeft = homeBarLeft - labelMargin - (int) labelTextPaint.measureText(homeValue);
        int labelY = bottomPaddingY;

        canvas.drawText(homeValue, labelLeft, labelY, labelTextPaint);

        // The away label starts 4dp past the bar's right end.
        canvas.drawText(awayValue, awayBarRight + labelMargin, labelY, labelTextPaint);
    }

    /**
     * Passing null blanks the view on the next draw.
     */
    public void setData(DataTimeOfSingle data) {
        this.data = data;
        invalidate();
    }
}
