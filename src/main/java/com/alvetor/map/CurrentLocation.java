/*
 * Centres a GoogleMap on the device. show either asks for fine location and stops there, or turns
 * on the map's location layer. It then moves the camera to the newest last-known fix among the
 * enabled providers.
 */
package com.alvetor.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Shows the device's location on a map: the map's location layer, and the camera on the last
 * known fix. Without the location permission it asks for it first.
 */
public class CurrentLocation {

    /**
     * Request code of the permission prompt. The answer goes to the activity, and show must be
     * called again once permission is granted, because nothing here calls it again.
     */
    private static final int REQUEST_LOCATION = 71;
    private static final float ZOOM = 14;

    private final Activity activity;
    private final GoogleMap map;

    public CurrentLocation(Activity activity, GoogleMap map) {
        this.activity = activity;
        this.map = map;
    }

    public void show() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        map.setMyLocationEnabled(true);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location latest = null;
        // Only enabled providers are asked. Of their cached fixes the newest by time wins, so a
        // network fix at time 2000 beats a GPS fix at 1000.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                latest = location;
            }
        }
        // With no cached fix, the location layer stays on but the camera is left where it was.
        if (latest != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latest.getLatitude(), latest.getLongitude()), ZOOM));
        }
    }
}
