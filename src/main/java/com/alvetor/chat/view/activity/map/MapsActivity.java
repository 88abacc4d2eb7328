/*
 * Shows a Google map in one of two modes, chosen by the MODE intent extra. In edit mode the send
 * panel is shown and each map tap moves a single marker and the stored point. Send returns that
 * point under "lat_lng" with the typed text under "map_message_text" as an OK result. In view mode
 * the panel is hidden and the map marks and zooms to the LATITUDE/LONGITUDE extras. onMapReady
 * reads mode, which onCreate assigns from the intent.
 */
package com.alvetor.chat.view.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alvetor.arsenal.R;
import com.alvetor.map.CurrentLocation;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String MODE = "mode";
    public static final String MODE_VIEW_LOCATION = "mode_view";
    public static final String MODE_SET_LOCATION = "mode_edit";

    private View imClose;
    private View layMsgSendPanel;
    private EditText etMessageText;
    private View vSendImage;
    private String mode;
    private String channelUid;
    // Point picked on the map, returned to the caller in edit mode
    final LatLng[] myPoint = new LatLng[1];
    public static final String LOCATION = "location";
    private LatLng startPosition;

    /**
     * Default point; in edit mode, sending before any tap returns (-34, 151).
     */
    public static final double START_LATITUDE = -34;
    public static final double START_LONGITUDE = 151;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_maps);

        startPosition = new LatLng(START_LATITUDE, START_LONGITUDE);

        myPoint[0] = startPosition;

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        imClose = findViewById(R.id.imClose);
        imClose.setOnClickListener(v -> finish());

        layMsgSendPanel = findViewById(R.id.layMsgSendPanel);

        etMessageText = findViewById(R.id.etMessageText);
        vSendImage = findViewById(R.id.vSendImage);

        Intent intent = getIntent();
        channelUid = intent.getStringExtra("channel");
        mode = intent.getStringExtra(MODE);
        // The MODE extra is required: mode.equals is called on it directly. A value matching
        // neither constant leaves the panel in its layout default and no click handler is set.
        if (mode.equals(MODE_SET_LOCATION)) {
            layMsgSendPanel.setVisibility(View.VISIBLE);
            vSendImage.setOnClickListener(v -> {
                String text = etMessageText.getText().toString();
                LatLng latLng = myPoint[0];

                Intent returnIntent = new Intent();
                // LatLng is Parcelable, so the point travels in the result intent as is.
                returnIntent.putExtra("lat_lng", latLng);
                returnIntent.putExtra("map_message_text", text);
                setResult(RESULT_OK, returnIntent);
                finish();
            });
        } else if (mode.equals(MODE_VIEW_LOCATION)) {
            layMsgSendPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the map once available.
     * In edit mode shows the current location and lets the user pick a point by tapping the map.
     * In view mode adds a marker at the position passed in the intent and moves the camera to it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        CurrentLocation currentLocation = new CurrentLocation(this, googleMap);

        // Every branch in onCreate and here compares against the same two mode constants.
        if (mode.equals(MODE_SET_LOCATION)) {
            currentLocation.show();

            googleMap.setOnMapClickListener(latLng -> {
                myPoint[0] = latLng;
                // clear removes all earlier markers and shapes, so only the newest tap's marker
                // remains.
                googleMap.clear();
                googleMap.addMarker(new MarkerOptions().position(latLng));
            });
        } else if (mode.equals(MODE_VIEW_LOCATION)) {
            Intent intent = getIntent();
            // Missing extras default to 0, so the marker then sits at (0, 0).
            double latitude = intent.getDoubleExtra(LATITUDE, 0);
            double longitude = intent.getDoubleExtra(LONGITUDE, 0);
            startPosition = new LatLng(latitude, longitude);
            googleMap.addMarker(new MarkerOptions().position(startPosition).title("Marker in Sydney"));
            // Zoom level 12 centres the camera on the marked point.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startPosition, 12));
        }
    }
}
