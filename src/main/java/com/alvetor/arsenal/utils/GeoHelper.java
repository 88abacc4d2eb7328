/*
 * Turns coordinates, or free text, into a single address line through the platform Geocoder in the
 * default locale. Both methods ask for one result and join its non-empty parts with ", " in the
 * order address line, locality, admin area, country, postal code, feature name. A lookup that
 * throws IOException or finds nothing gives an empty string.
 */
package com.alvetor.arsenal.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoHelper {

    public static String decodeAddress(Context context, LatLng latLng) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // The lookup blocks until the geocoder answers.
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        if (addresses != null && addresses.size() > 0) {

            List<String> addressFragments = new ArrayList<>();
            addressFragments.add(addresses.get(0).getAddressLine(0));
            addressFragments.add(addresses.get(0).getLocality());
            addressFragments.add(addresses.get(0).getAdminArea());
            addressFragments.add(addresses.get(0).getCountryName());
            addressFragments.add(addresses.get(0).getPostalCode());
            addressFragments.add(addresses.get(0).getFeatureName());

            StringBuilder stringBuilder = new StringBuilder();
            // Null or empty parts are skipped, so the parts "10 Main St", null, "State" give "10
            // Main St, State".
            for (String frag : addressFragments) {
                if (frag != null && frag.length() > 0) {
                    stringBuilder.append(frag).append(", ");
                }
            }
            // Strips the trailing ", " left by the loop; a match without any part gives "".
            return stringBuilder.substring(0, Math.max(0, stringBuilder.length() - 2));
        }
        return "";
    }

    public static String decodeAddress(Context context, String address) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Resolves the text to at most one match, which is then formatted the same way as in
            // the coordinate version.
            addresses = geocoder.getFromLocationName(address, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        if (addresses != null && addresses.size() > 0) {

            List<String> addressFragments = new ArrayList<>();
            addressFragments.add(addresses.get(0).getAddressLine(0));
            addressFragments.add(addresses.get(0).getLocality());
            addressFragments.add(addresses.get(0).getAdminArea());
            addressFragments.add(addresses.get(0).getCountryName());
            addressFragments.add(addresses.get(0).getPostalCode());
            addressFragments.add(addresses.get(0).getFeatureName());

            StringBuilder stringBuilder = new StringBuilder();
            for (String frag : addressFragments) {
                if (frag != null && frag.length() > 0) {
                    stringBuilder.append(frag).append(", ");
                }
            }
            return stringBuilder.substring(0, Math.max(0, stringBuilder.length() - 2));
        }
        return "";
    }
}
