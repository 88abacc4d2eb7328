package com.alvetor.androidnews.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.alvetor.androidnews.R;

/**
 * Colours of the host's theme.
 */
public class ThemeUtil {

    /** The theme's colorPrimary; black without a context or a colour. */
    public static int getThemePrimaryColor(Context context) {
        TypedValue value = new TypedValue();
        if (context != null && context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true)) {
            return value.data;
        }
        return Color.BLACK;
    }
}
