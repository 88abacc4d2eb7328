package com.yelp.fusion.client.models;

/**
 * Stand-in for the Yelp Fusion client's review (see YelpFusionApiFactory).
 */
public class Review {

    /**
     * Unlike the library's review, this stub keeps no id or url.
     */
    private double rating;
    private String text;
    private String timeCreated;
    private User user;

    public double getRating() {
        return rating;
    }

    public String getText() {
        return text;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        private String name;
        private String imageUrl;

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
