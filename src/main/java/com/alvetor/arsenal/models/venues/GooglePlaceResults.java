package com.alvetor.arsenal.models.venues;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a Google geocode answer: the places found for an address.
 */
public class GooglePlaceResults {

    @SerializedName("results")
    private List<Result> resultList;

    public List<Result> getResultList() {
        return resultList;
    }

    public static class Result {

        @SerializedName("place_id")
        private String placeId;

        public String getPlaceId() {
            return placeId;
        }
    }
}
