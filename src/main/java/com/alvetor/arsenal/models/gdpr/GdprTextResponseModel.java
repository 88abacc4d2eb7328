/*
 * Wraps the privacy setting texts that Gson reads from the texts key.
 */
package com.alvetor.arsenal.models.gdpr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The texts of the privacy settings.
 */
public class GdprTextResponseModel {

    /**
     * Starts empty, so a reply without a texts key gives an empty list rather than null.
     */
    @SerializedName("texts")
    private ArrayList<GdprTextModel> texts = new ArrayList<>();

    public ArrayList<GdprTextModel> getTexts() {
        return texts;
    }
}
