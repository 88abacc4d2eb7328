/*
 * Converts the requested gap from dp to pixels once, reserves that gap under every row in
 * getItemOffsets, and in onDraw paints a horizontal line through the middle of each gap. The line
 * runs from the list's left padding to its right padding.
 */
package com.alvetor.arsenal.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;

/**
 * Separates the rows of a list by the space given (in dp), with a thin line across it.
 */
public class RecyclerViewLineItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final Paint paint = new Paint();

    public RecyclerViewLineItemDecoration(Context context, int spaceDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // With spaceDp 8 at density 2.5, Math.round(20.0) gives a 20 px gap.
        space = Math.round(spaceDp * density);
        paint.setColor(ContextCompat.getColor(context, R.color.mail_divider));
        // The line is at least 1 px thick, so it stays visible on screens with a density below 1;
        // elsewhere it is one dp.
        paint.setStrokeWidth(Math.max(1, density));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = space;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line sits half the gap below the row, and dividing by 2f keeps odd gaps exact.
            // With space 20 and a child bottom at 300, the line is drawn at y = 310.
            float y = child.getBottom() + space / 2f;
            canvas.drawLine(parent.getPaddingLeft(), y, parent.getWidth() - parent.getPaddingRight(), y, paint);
        }
    }
}
