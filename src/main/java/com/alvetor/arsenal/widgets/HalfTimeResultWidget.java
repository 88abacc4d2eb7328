/*
 * Draws a half-time result chart on a horizontal centre line. It places an upward green triangle
 * in the left third for wins, a grey rectangle centred in the middle third for draws, and a
 * downward red triangle in the right third for losses. The triangles' apexes and the rectangle's
 * height scale with the shares that setData turns from percentages into fractions. All geometry is
 * recomputed in onDraw from the current width and height, so nothing depends on onMeasure.
 */
package com.alvetor.arsenal.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.betting.bets.widgets.halftimeresult.TeamData;

public class HalfTimeResultWidget extends View {

    private Path winPath = new Path();
    private Path losePath = new Path();
    private Rect drawRect = new Rect();

    private Paint losePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint winPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint();


    /**
     * These values are null until setData runs, and onDraw measures and draws them, so setData
     * must be called before the first draw.
     */
    String winValue;
    String drawValue;
    String loseValue;

    /**
     * Fractions set by setData; drawPct holds half of the draw share.
     */
    float winPct;
    float drawPct;
    float losePct;


    public HalfTimeResultWidget(Context context) {
        super(context);
        init();
    }

    public HalfTimeResultWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Resources res = getResources();

        int drawColor = res.getColor(R.color.widget_grey);
        int winColor = res.getColor(R.color.bettingStatsGreen);
        int loseColor = res.getColor(R.color.bettingStatsRed);
        int lineColor = res.getColor(R.color.colorLightGrey);

        winPaint.setColor(winColor);
        drawPaint.setColor(drawColor);
        losePaint.setColor(loseColor);
        linePaint.setColor(lineColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int parentHeight = getHeight();
        int parentWidth = getWidth();
        float parentWidthMid = parentWidth / 2f;
        float parentHeightMid = parentHeight / 2f;
        // A height of 140 gives a text size of 20.
        float textSize = parentHeight / 7f;


        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);


        // Both values scale with width; a width of 350 gives a gap of 10 and a stroke of 5.
        int triangleGap = parentWidth / 35;
        int lineStroke = parentWidth / 65;

        float triangleLeftTopX = 0;
        float triangleLeftTopY = parentHeightMid;

        float triangleMidTopX = parentWidth / 6f - triangleGap / 2f;

        // The apex rises from the free height A = mid - gap - textSize by the share winPct. With
        // height 140 and width 350, A is 40: winPct 0.5 puts the apex at 20, and 1 puts it at the
        // top edge.
        float triangleMidTopY =
                ((parentHeightMid - triangleGap - textSize) -
                        (winPct * (parentHeightMid - triangleGap - textSize)));

        float triangleRightTopX = (parentWidth / 3f) - triangleGap;
        float triangleRightTopY = parentHeightMid;

        winPath.reset();
        winPath.moveTo(triangleLeftTopX, triangleLeftTopY);
        winPath.lineTo(triangleMidTopX, triangleMidTopY);
        winPath.lineTo(triangleRightTopX, triangleRightTopY);
        winPath.close();

        canvas.drawPath(winPath, winPaint);

        float triangleLeftBottomX = (parentWidth / 3f) * 2;
        float triangleLeftBottomY = parentHeightMid;

        float triangleMidBottomX = triangleLeftBottomX + (parentWidth - triangleLeftBottomX) / 2f + triangleGap / 2f;
        // The apex drops from textSize below the centre toward the bottom edge. With height 140
        // and text size 20, the base is 90, so losePct 0.5 gives 115.
        float triangleMidBottomY = (triangleLeftBottomY + textSize) + losePct * (parentHeight - (triangleLeftBottomY + textSize));

        float triangleRightBottomX = parentWidth;
        float triangleRightBottomY = parentHeightMid;

        losePath.reset();
        // The left corner is moved right by the gap, which separates this triangle from the draw
        // rectangle.
        losePath.moveTo(triangleLeftBottomX + triangleGap, triangleLeftBottomY);
        losePath.lineTo(triangleMidBottomX, triangleMidBottomY);
        losePath.lineTo(triangleRightBottomX, triangleRightBottomY);
        losePath.close();
        canvas.drawPath(losePath, losePaint);

        linePaint.setStrokeWidth(lineStroke);

        canvas.drawLine(
                0, parentHeightMid,
                parentWidth, parentHeight / 2f,
                linePaint);

        // The rectangle's height works out to parentHeight × drawPct, centred on the middle line.
        // For a draw share of 50, drawPct is 0.25, so on a height of 140 the rectangle spans 52.5
        // to 87.5.
        float drawPaintRectHeight = parentHeight * (1 - drawPct);
        float drawTop = (drawPaintRectHeight / 2f);
        float drawBottom = parentHeight - drawTop;

        drawRect.left = (parentWidth / 3) + triangleGap;
        drawRect.right = (parentWidth / 3) * 2 - triangleGap;
        drawRect.top = (int) drawTop;
        drawRect.bottom = (int) drawBottom;

        canvas.drawRect(drawRect, drawPaint);

        int textXWin = (int) (triangleMidTopX - textPaint.measureText(winValue) / 2f);
        // The win value's baseline sits one gap above the centre line, inside the triangle's base.
        int textYWin = (int) (parentHeightMid - triangleGap);
        canvas.drawText(winValue, textXWin, textYWin, textPaint);

        textPaint.setColor(Color.BLACK);
        // The draw value is drawn in black, centred on the view's midpoint.
        drawTextCentered(drawValue, (int) parentWidthMid, (int) parentHeightMid, canvas);

        int textXLose = (int) (triangleMidBottomX - textPaint.measureText(loseValue) / 2f);
        // The lose value's baseline sits one text size below the centre line, in the top of the
        // lose triangle.
        int textYLose = (int) ((triangleLeftBottomY + textSize));

        textPaint.setColor(Color.WHITE);
        canvas.drawText(loseValue, textXLose, textYLose, textPaint);
    }

    public void setData(TeamData halfTimeResultData) {
        this.winValue = halfTimeResultData.getWin().getValue();
        this.drawValue = halfTimeResultData.getDraw().getValue();
        this.loseValue = halfTimeResultData.getLose().getValue();
        // For example, a win share of 60 becomes 0.6, while a draw share of 60 becomes 0.3.
        this.winPct = halfTimeResultData.getWin().getPct()/100f;
        this.drawPct = halfTimeResultData.getDraw().getPct()/100f/2;
        this.losePct = halfTimeResultData.getLose().getPct()/100f;
    }


    private void drawTextCentered(String text, int cx, int cy, Canvas canvas) {
        // ascent is negative, so subtracting half of (descent + ascent) lowers the baseline enough
        // to centre the glyphs vertically on cy.
        canvas.drawText(text, cx - textPaint.measureText(text) / 2,
                cy - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
    }
}
