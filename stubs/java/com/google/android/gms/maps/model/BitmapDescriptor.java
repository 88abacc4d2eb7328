package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (play-services-maps): a marker's icon, here the default pin's hue.
 */
public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
