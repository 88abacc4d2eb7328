package com.yelp.fusion.client.models;

import java.util.ArrayList;

/**
 * Stand-in for the Yelp Fusion client's reviews answer (see YelpFusionApiFactory).
 */
public class Reviews {

    private ArrayList<Review> reviews;

    public ArrayList<Review> getReviews() {
        return reviews;
    }
}
