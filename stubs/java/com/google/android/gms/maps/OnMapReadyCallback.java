package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (play-services-maps): told when the map of a SupportMapFragment is
 * ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
