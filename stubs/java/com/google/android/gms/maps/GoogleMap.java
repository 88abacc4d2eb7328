package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps (play-services-maps): no map is rendered. The map keeps its markers,
 * camera and listeners; its placeholder view is a solid background with a dot per marker, placed
 * by the Web Mercator projection around the camera, and a tap on it reaches the nearest marker
 * within a finger's reach, else the map.
 */
public final class GoogleMap {

    private static final float DOT_DP = 6;
    private static final float REACH_DP = 24;

    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private PlaceholderView view;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        changed();
        return marker;
    }

    public void clear() {
        markers.clear();
        changed();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        changed();
    }

    /** Moves at once: nothing is animated. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** The real map then draws the device's location; the placeholder draws no dot for it. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    View newView(Context context) {
        view = new PlaceholderView(context);
        changed();
        return view;
    }

    private void changed() {
        if (view == null) {
            return;
        }
        // The markers' titles are read out, as the real map hands them to accessibility.
        StringBuilder titles = new StringBuilder();
        for (Marker marker : markers) {
            if (marker.getTitle() != null) {
                titles.append(titles.length() > 0 ? ", " : "").append(marker.getTitle());
            }
        }
        view.setContentDescription(titles);
        view.invalidate();
    }

    // Web Mercator: a place in a world one unit wide.
    private static double worldX(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    private static double worldY(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public interface OnMarkerClickListener {
        /** True when the listener took the tap; else the camera centres on the marker. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final class PlaceholderView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density = getResources().getDisplayMetrics().density;

        PlaceholderView(Context context) {
            super(context);
            setBackgroundColor(0xFFE3EBD8);
        }

        // Pixels of the world's width at the camera's zoom (256 dp at zoom 0).
        private double scale() {
            return 256 * density * Math.pow(2, zoom);
        }

        private float[] point(LatLng latLng) {
            return new float[]{
                    (float) ((worldX(latLng) - worldX(target)) * scale() + getWidth() / 2f),
                    (float) ((worldY(latLng) - worldY(target)) * scale() + getHeight() / 2f)};
        }

        private LatLng latLng(float x, float y) {
            double wx = worldX(target) + (x - getWidth() / 2f) / scale();
            double wy = worldY(target) + (y - getHeight() / 2f) / scale();
            return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy)))), wx * 360 - 180);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Marker marker : markers) {
                float[] at = point(marker.getPosition());
                paint.setColor(marker.getColor());
                canvas.drawCircle(at[0], at[1], DOT_DP * density, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                tap(event.getX(), event.getY());
            }
            return true;
        }

        private void tap(float x, float y) {
            Marker hit = null;
            double nearest = REACH_DP * density;
            for (Marker marker : markers) {
                float[] at = point(marker.getPosition());
                double distance = Math.hypot(at[0] - x, at[1] - y);
                // On a tie the later marker, drawn on top, wins.
                if (distance <= nearest) {
                    nearest = distance;
                    hit = marker;
                }
            }
            if (hit != null) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(hit)) {
                    target = hit.getPosition();
                    changed();
                }
            } else if (onMapClickListener != null) {
                onMapClickListener.onMapClick(latLng(x, y));
            }
        }
    }
}
