/*
 * Carousel filter item built from a title, an alias and an icon resource id. The CarouselFilter
 * methods return the title and that resource id as given. getAlias exposes the alias for matching
 * against category data.
 */
package com.alvetor.arsenal.models.venues;

import android.graphics.drawable.Drawable;

import com.alvetor.arsenal.models.CarouselFilter;

public class VenueFilter implements CarouselFilter {
    private String title;
    private int iconRes;
    private Drawable icon;
    private String alias;

    public VenueFilter(String title, String alias, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
        this.alias = alias;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getAlias() {
        return this.alias;
    }

    @Override
    public int getIcon() {
        return iconRes;
    }
}
