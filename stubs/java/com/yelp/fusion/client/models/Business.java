package com.yelp.fusion.client.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the Yelp Fusion client's business (see YelpFusionApiFactory); Gson fills it from
 * the snake_case JSON.
 */
public class Business implements Serializable {

    /**
     * Unlike the library's business, this stub keeps no price, image URL, hours or photos, so Gson
     * drops those JSON keys.
     */
    private String id;
    private String name;
    private String url;
    private String phone;
    private String displayPhone;
    private int reviewCount;
    private double rating;
    private double distance;
    private ArrayList<Category> categories;
    private ArrayList<String> transactions;
    private Coordinates coordinates;
    private Location location;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPhone() {
        return phone;
    }

    public String getDisplayPhone() {
        return displayPhone;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public double getRating() {
        return rating;
    }

    public double getDistance() {
        return distance;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public ArrayList<String> getTransactions() {
        return transactions;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public Location getLocation() {
        return location;
    }

    public static class Coordinates implements Serializable {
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
