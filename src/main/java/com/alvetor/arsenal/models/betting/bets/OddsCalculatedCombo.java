package com.alvetor.arsenal.models.betting.bets;

import com.google.gson.annotations.SerializedName;

/**
 * A provider's price for the picks together: fractional odds ("n/d"), the decimal value offered,
 * its logo and the page where the bet is placed.
 */
public class OddsCalculatedCombo {

    private String name;
    private String odds;
    @SerializedName("offered_value")
    private double offeredValue;
    private String url;
    @SerializedName("image_url")
    private String imageUrl;

    public String getName() {
        return name;
    }

    public String getOdds() {
        return odds;
    }

    public double getOfferedValue() {
        return offeredValue;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
