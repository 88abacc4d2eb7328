package com.google.android.gms.location.places;

import java.util.List;

/**
 * Stand-in for the old Places API's photo list (see Places).
 */
public class PlacePhotoMetadataBuffer {

    private final List<PlacePhotoMetadata> photos;

    PlacePhotoMetadataBuffer(List<PlacePhotoMetadata> photos) {
        this.photos = photos;
    }

    public PlacePhotoMetadata get(int index) {
        return photos.get(index);
    }
}
