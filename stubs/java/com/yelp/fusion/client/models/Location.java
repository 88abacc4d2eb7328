package com.yelp.fusion.client.models;

import java.io.Serializable;

/**
 * Stand-in for the Yelp Fusion client's address of a business (see YelpFusionApiFactory).
 */
public class Location implements Serializable {

    private String address1;
    private String city;
    private String zipCode;
    private String country;

    public String getAddress1() {
        return address1;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountry() {
        return country;
    }
}
