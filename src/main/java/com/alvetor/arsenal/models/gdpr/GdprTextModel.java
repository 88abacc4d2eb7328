package com.alvetor.arsenal.models.gdpr;

import com.google.gson.annotations.SerializedName;

/**
 * One privacy setting: its label, the key it is stored under and its description (HTML).
 */
public class GdprTextModel {

    @SerializedName("label")
    private String label;

    @SerializedName("text_key")
    private String textKey;

    @SerializedName("description")
    private String description;

    public String getLabel() {
        return label;
    }

    public String getTextKey() {
        return textKey;
    }

    public String getDescription() {
        return description;
    }
}
