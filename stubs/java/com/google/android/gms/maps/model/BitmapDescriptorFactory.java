package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (play-services-maps): the default pin in a hue.
 */
public final class BitmapDescriptorFactory {

    public static final float HUE_AZURE = 210.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
