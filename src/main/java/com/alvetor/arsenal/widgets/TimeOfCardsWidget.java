/*
 * Draws a two-half chart of yellow and red card shares for each 15-minute interval, with home bars
 * growing left from the centre and away bars growing right. setData() stores the data and triggers
 * a redraw. onMeasure() records the width and derives the two inner bar edges that the draw
 * helpers read, so drawing relies on a prior measure pass. onDraw() draws a header pill for each
 * half and six rows at fixed dp offsets, turning each interval's pct into a 0..1 fraction and
 * stacking a yellow bar above a red bar on each side.
 */
package com.alvetor.arsenal.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.betting.bets.widgets.timecards.TimeCardsData;
import com.alvetor.arsenal.models.betting.bets.widgets.timecards.TimeCardsTeam;
import com.alvetor.arsenal.models.betting.bets.widgets.timeofsingle.TimeOfIntervalData;
import com.alvetor.arsenal.models.betting.bets.widgets.timeofsingle.TimeOfStats;
import com.alvetor.arsenal.utils.DimensionsUtils;

public class TimeOfCardsWidget extends View {

    // attributes
    private int decorColor;
    private int yellowbarColor;
    private int redbarColor;

    // parent width
    private int parentWidth;

    // border functionality
    private Paint decorPaint;

    private RectF titleRect = new RectF();

    private Rect leftRect = new Rect();

    private Rect rightRect = new Rect();

    /**
     * Null until setData(), and while it is null onDraw draws nothing.
     */
    private TimeCardsData data;

    // statistic boundaries
    private int homeStart;
    /**
     * Left edge of every away bar, while homeStart is the right edge of every home bar; onMeasure
     * sets both.
     */
    private int awayStart;

    private int statsRectMarginStart;
    private int statsHeight;

    private Paint statsYellowBarPaint;
    private Paint statsRedBarPaint;

    private Rect homeYellowBar = new Rect();
    private Rect homeRedBar = new Rect();

    private Rect awayYellowBar = new Rect();
    private Rect awayRedBar = new Rect();

    /**
     * Each colour bar is half of statsHeight (11dp of 22dp), so one yellow and red pair fills a
     * row exactly.
     */
    private int statsBarHeight;

    int rectTitleWidth;
    int rectTitleHeight;
    int rectStatHeight;
    int decorRectHeight;
    int decorRectMargin;

    int statRectMargin;

    private Paint titleTextPaint;
    private Paint legendTextPaint;

    private int titleTextSize;
    private int labelTextSize;
    private int legendTextSize;

    /**
     * Width of the stub drawn for a zero share, so an empty interval still shows a mark beside the
     * centre.
     */
    private int defaultStatWidth;

    public TimeOfCardsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the three text sizes are read from this styleable, each an sp integer that defaults
        // to 10 and is converted to pixels.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TimeOfSingleWidget, 0, 0);
        try {
            titleTextSize = DimensionsUtils.spToPx(a.getInteger(R.styleable.TimeOfSingleWidget_headerTextSize, 10), getContext());

            labelTextSize = DimensionsUtils.spToPx(a.getInteger(R.styleable.TimeOfSingleWidget_labelTextSize, 10), getContext());

            legendTextSize = DimensionsUtils.spToPx(a.getInteger(R.styleable.TimeOfSingleWidget_legendTextSize, 10), getContext());
        } finally {
            a.recycle();
        }

        // init() runs after the attributes are read because it copies the text sizes into the
        // paints.
        init();
    }

    public TimeOfCardsWidget(Context context) {
        // Without attributes, their defaults.
        this(context, null);
    }

    private void init() {
        // Colours come from app resources here, not from XML attributes.
        decorColor = getResources().getColor(R.color.colorLightGrey);
        yellowbarColor = getResources().getColor(R.color.colorStatsYellow);
        redbarColor = getResources().getColor(R.color.bettingStatsRed);

        decorPaint = new Paint();
        decorPaint.setColor(decorColor);
        decorPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        titleTextPaint = new Paint();
        titleTextPaint.setTextSize(titleTextSize);
        titleTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Paint labelTextPaint = new Paint();
        labelTextPaint.setTextSize(labelTextSize);
        labelTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        labelTextPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        legendTextPaint = new Paint();
        legendTextPaint.setTextSize(legendTextSize);
        legendTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        statsYellowBarPaint = new Paint();
        statsYellowBarPaint.setColor(yellowbarColor);

        statsRedBarPaint = new Paint();
        statsRedBarPaint.setColor(redbarColor);

        statsRectMarginStart = DimensionsUtils.dpToPx(24, getContext());
        statsHeight = DimensionsUtils.dpToPx(22, getContext());
        statsBarHeight = DimensionsUtils.dpToPx(11, getContext());
        rectTitleWidth = DimensionsUtils.dpToPx(60, getContext());
        rectTitleHeight = DimensionsUtils.dpToPx(16, getContext());
        rectStatHeight = DimensionsUtils.dpToPx(22, getContext());
        decorRectHeight = DimensionsUtils.dpToPx(2, getContext());
        decorRectMargin = DimensionsUtils.dpToPx(16, getContext());
        statRectMargin = DimensionsUtils.dpToPx(24, getContext());
        defaultStatWidth = DimensionsUtils.dpToPx(4, getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        parentWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Both inner margins are 24dp, so the sides mirror each other: at width 1080 and density
        // 3, homeStart is 540 - 72 = 468 and awayStart is 540 + 72 = 612.
        homeStart = parentWidth / 2 - statsRectMarginStart;
        awayStart = parentWidth / 2 + statRectMargin;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (data == null) return;

        // Both teams and their yellow and red card stats are used without null checks, so data
        // must carry all of them.
        TimeCardsTeam homeTeam = data.getHomeTeam();
        TimeCardsTeam awayTeam = data.getAwayTeam();

        TimeOfStats homeYellowCards = homeTeam.getYellowCards();
        TimeOfStats homeRedCards = homeTeam.getRedCards();
        TimeOfStats awayYellowCards = awayTeam.getYellowCards();
        TimeOfStats awayRedCards = awayTeam.getRedCards();

        // Offsets are in dp: headers sit at 0 and 120, and rows follow every 32dp, so 22dp rows
        // have 10dp between them.
        drawHeader(canvas, "1st Half", 0);
        drawStatsItem(canvas, "0 - 15", getPercentage(homeYellowCards.get_0_15()), getPercentage(homeRedCards.get_0_15()), getPercentage(awayYellowCards.get_0_15()), getPercentage(awayRedCards.get_0_15()), 24);
        drawStatsItem(canvas, "16 - 30", getPercentage(homeYellowCards.get_15_30()), getPercentage(homeRedCards.get_15_30()), getPercentage(awayYellowCards.get_15_30()), getPercentage(awayRedCards.get_15_30()), 56);
        drawStatsItem(canvas, "31 - 45", getPercentage(homeYellowCards.get_30_45()), getPercentage(homeRedCards.get_30_45()), getPercentage(awayYellowCards.get_30_45()), getPercentage(awayRedCards.get_30_45()), 88);

        drawHeader(canvas, "2nd Half", 120);
        drawStatsItem(canvas, "46 -60", getPercentage(homeYellowCards.get_45_60()), getPercentage(homeRedCards.get_45_60()), getPercentage(awayYellowCards.get_45_60()), getPercentage(awayRedCards.get_45_60()), 144);
        drawStatsItem(canvas, "61 - 75", getPercentage(homeYellowCards.get_60_75()), getPercentage(homeRedCards.get_60_75()), getPercentage(awayYellowCards.get_60_75()), getPercentage(awayRedCards.get_60_75()), 176);
        drawStatsItem(canvas, "75 - 90+", getPercentage(homeYellowCards.get_75_90()), getPercentage(homeRedCards.get_75_90()), getPercentage(awayYellowCards.get_75_90()), getPercentage(awayRedCards.get_75_90()), 208);
    }

    /**
     * Turns pct into a fraction, so 40 becomes 0.4; a missing interval counts as 0 and so gets the
     * stub bar.
     */
    private float getPercentage(TimeOfIntervalData timeOfIntervalData) {
        if (timeOfIntervalData == null) return 0;
        else return timeOfIntervalData.getPct() / 100f;
    }

    private void drawHeader(Canvas canvas, String name, int topmargin) {

        int headerTopMargin = DimensionsUtils.dpToPx(topmargin, getContext());

        // The pill is centred: a 180 px pill in a 1080 px view gives rectLeft 450 and rectRight
        // 630.
        int rectLeft = parentWidth / 2 - rectTitleWidth / 2;
        int rectRight = rectLeft + rectTitleWidth;
        int rectTop = 0 + headerTopMargin;
        int rectBottom = 0 + rectTitleHeight + headerTopMargin;

        titleRect.set(rectLeft, rectTop, rectRight, rectBottom);

        // Ascent is negative, so subtracting half of descent plus ascent from the pill's middle
        // puts the baseline where the text sits vertically centred.
        int titleY = (int) (0 + rectTitleHeight / 2 + headerTopMargin - (titleTextPaint.descent() + titleTextPaint.ascent()) / 2);
        int titleTextWidth = (int) titleTextPaint.measureText(name);
        int titleX = (rectTitleWidth - titleTextWidth) / 2 + rectLeft;

        // The 2dp rules lie on the pill's vertical centre, running from the left edge to 16dp
        // before the pill and from 16dp after it to the right edge.
        int leftRectTop = 0 + rectTitleHeight / 2 + headerTopMargin - decorRectHeight / 2;
        int leftRectRight = rectLeft - decorRectMargin;
        int leftRectBottom = leftRectTop + decorRectHeight;

        leftRect.set(0, leftRectTop, leftRectRight, leftRectBottom);

        int rightRectLeft = rectRight + decorRectMargin;
        int rightRectRight = parentWidth;

        rightRect.set(rightRectLeft, leftRectTop, rightRectRight, leftRectBottom);

        // Corner radius 28 is in raw pixels, not converted from dp.
        canvas.drawRoundRect(titleRect, 28, 28, decorPaint);

        canvas.drawText(name, titleX, titleY, titleTextPaint);

        canvas.drawRect(leftRect, decorPaint);
        canvas.drawRect(rightRect, decorPaint);
    }

    /**
     * Draws one interval row: the label in the middle, and on each side a yellow bar over a red
     * bar whose lengths follow the four fractions.
     */
    private void drawStatsItem(Canvas canvas, String name,
                               float homeYellow, float homeRed,
                               float awayYellow, float awayRed,
                               int topmargin) {

        int headerTopMargin = DimensionsUtils.dpToPx(topmargin, getContext());

        // yellow bars sit directly above the red bars
        int bottom = headerTopMargin + statsHeight;
        // The row spans headerTopMargin to bottom, with yellow in the upper half and red in the
        // lower half.
        int topYellow = bottom - statsBarHeight - statsBarHeight;
        int topRed = bottom - statsBarHeight;

        int legendBottomPaddingX = parentWidth / 2 - (int) legendTextPaint.measureText(name) / 2;
        // The baseline is the row's middle plus half the text size, which roughly centres the
        // label in the 22dp row.
        int bottomPaddingY = 0 + headerTopMargin + rectStatHeight / 2 + (int) legendTextPaint.getTextSize() / 2;

        homeRedBar.bottom = bottom;
        homeRedBar.top = topRed;
        homeRedBar.right = homeStart;
        homeRedBar.left = getHomeStatBarX(homeRed);

        awayRedBar.bottom = bottom;
        awayRedBar.top = topRed;
        awayRedBar.right = getAwayStatBarX(awayRed);
        awayRedBar.left = awayStart;

        homeYellowBar.bottom = bottom - statsBarHeight;
        homeYellowBar.top = topYellow;
        homeYellowBar.right = homeStart;
        homeYellowBar.left = getHomeStatBarX(homeYellow);

        awayYellowBar.bottom = bottom - statsBarHeight;
        awayYellowBar.top = topYellow;
        awayYellowBar.right = getAwayStatBarX(awayYellow);
        awayYellowBar.left = awayStart;

        // The label sits in the 48dp gap between homeStart and awayStart, which no bar enters.
        canvas.drawText(name, legendBottomPaddingX, bottomPaddingY, legendTextPaint);

        canvas.drawRect(homeYellowBar, statsYellowBarPaint);
        canvas.drawRect(awayYellowBar, statsYellowBarPaint);

        canvas.drawRect(homeRedBar, statsRedBarPaint);
        canvas.drawRect(awayRedBar, statsRedBarPaint);
    }

    /**
     * Passing null blanks the view on the next draw.
     */
    public void setData(TimeCardsData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Left edge of a home bar is homeStart * (1 - p): p = 0.4 with homeStart 468 gives 280 and a
     * 188 px bar, and p = 1 reaches the view's left edge.
     */
    private int getHomeStatBarX(float percentage) {
        int position;
        // A share of exactly 0 gets a defaultStatWidth stub instead of an empty bar.
        if (percentage != 0)
            position = (int) (homeStart * (1 - percentage));
        else
            position = homeStart - defaultStatWidth;

        return position;
    }

    /**
     * Right edge of an away bar is awayStart + (width - awayStart) * p: p = 0.4 at width 1080
     * gives 612 + 187 = 799, and p = 1 reaches the right edge.
     */
    private int getAwayStatBarX(float percentage) {
        int position;
        // Zero gets a defaultStatWidth stub to the right of awayStart.
        if (percentage != 0)
            position = (int) (awayStart + (parentWidth - awayStart) * percentage);
        else
            position = awayStart + defaultStatWidth;

        return position;
    }
}
