/*
 * Item contract that exposes a title string and an int icon value.
 */
package com.alvetor.arsenal.models;

public interface CarouselFilter {
    String getTitle();
    int getIcon();
}
