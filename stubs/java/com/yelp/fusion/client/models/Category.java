package com.yelp.fusion.client.models;

import java.io.Serializable;

/**
 * Stand-in for the Yelp Fusion client's category of a business (see YelpFusionApiFactory).
 */
public class Category implements Serializable {

    private String alias;
    private String title;

    public String getAlias() {
        return alias;
    }

    public String getTitle() {
        return title;
    }
}
