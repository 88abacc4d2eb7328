package com.google.android.gms.location.places;

import android.net.Uri;

/**
 * Stand-in for the old Places API's place (see Places): its website, or null.
 */
public class Place {

    private final Uri websiteUri;

    Place(Uri websiteUri) {
        this.websiteUri = websiteUri;
    }

    public Uri getWebsiteUri() {
        return websiteUri;
    }
}
