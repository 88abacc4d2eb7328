package com.google.android.gms.maps.model;

import android.graphics.Color;

/**
 * Stand-in for Google Maps (play-services-maps): a marker on the map, with the caller's tag.
 */
public final class Marker {

    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private Object tag;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** The colour of the placeholder's dot: the icon's hue, red without one. */
    public int getColor() {
        return Color.HSVToColor(new float[]{icon == null ? 0 : icon.hue, 1, 1});
    }
}
