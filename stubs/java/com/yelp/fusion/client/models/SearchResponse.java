package com.yelp.fusion.client.models;

import java.util.ArrayList;

/**
 * Stand-in for the Yelp Fusion client's search answer (see YelpFusionApiFactory): the businesses
 * found and the centre of the searched region.
 */
public class SearchResponse {

    private ArrayList<Business> businesses;
    private Region region;

    public ArrayList<Business> getBusinesses() {
        return businesses;
    }

    public Region getRegion() {
        return region;
    }

    public static class Region {
        private Center center;

        public Center getCenter() {
            return center;
        }
    }

    public static class Center {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
