package com.alvetor.arsenal.models.gdpr;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The user's privacy choices: each setting's text key with "1.00" (on) or "0.00" (off), and each
 * partner's id with 1 (allowed) or 0.
 */
public class GdprSettingResponse {

    @SerializedName("settings")
    private HashMap<String, String> settings = new HashMap<>();

    @SerializedName("partners")
    private HashMap<String, Integer> partners = new HashMap<>();

    public HashMap<String, String> getSettings() {
        return settings;
    }

    public HashMap<String, Integer> getPartners() {
        return partners;
    }
}
