package com.google.android.gms.location.places;

import android.graphics.BitmapFactory;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the old Places API's photo reference (see Places): getPhoto loads the picture from
 * the backend stand-in's Places photo answer.
 */
public class PlacePhotoMetadata {

    private final String reference;

    PlacePhotoMetadata(String reference) {
        this.reference = reference;
    }

    public PendingResult<PlacePhotoResult> getPhoto(GoogleApiClient client) {
        return new BackendResult<>(() -> {
            byte[] image = GeoDataApi.get("maps/api/place/photo?photo_reference=" + android.net.Uri.encode(reference));
            return new PlacePhotoResult(new Status(CommonStatusCodes.SUCCESS), BitmapFactory.decodeByteArray(image, 0, image.length));
        }, status -> new PlacePhotoResult(status, null));
    }
}
