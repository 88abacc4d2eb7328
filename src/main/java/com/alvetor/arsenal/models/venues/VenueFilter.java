package com.alvetor.arsenal.models.venues;

import android.graphics.drawable.Drawable;

import com.alvetor.arsenal.models.CarouselFilter;

/**
 * Carousel filter item pairing a display title and an icon resource id with an alias string.
 */
public class VenueFilter implements CarouselFilter {
    private String title;
    private int iconRes;
    private Drawable icon;
    private String allies;

    public VenueFilter(String title, String allies, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
        this.allies = allies;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getAlias() {
        return this.allies;
    }

    @Override
    public int getIcon() {
        return iconRes;
    }
}
