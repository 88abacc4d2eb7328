/*
 * The photo list it hands out is a plain list here, with nothing to release.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the old Places API's photo list answer (see Places).
 */
public class PlacePhotoMetadataResult implements Result {

    private final Status status;
    private final PlacePhotoMetadataBuffer photos;

    PlacePhotoMetadataResult(Status status, PlacePhotoMetadataBuffer photos) {
        this.status = status;
        this.photos = photos;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public PlacePhotoMetadataBuffer getPhotoMetadata() {
        return photos;
    }
}
