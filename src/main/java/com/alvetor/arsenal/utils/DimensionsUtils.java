/*
 * Converts dp and sp sizes to whole pixels for the context's display, rounded to the nearest; for
 * example, 10dp at density 1.5 gives 15px.
 */
package com.alvetor.arsenal.utils;

import android.content.Context;
import android.util.TypedValue;

public class DimensionsUtils {

    public static int dpToPx(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * sp also applies the user's font scale.
     */
    public static int spToPx(int sp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }
}
