package com.google.android.libraries.places.api.model;

import com.google.gson.JsonObject;

/**
 * Stand-in for the Places SDK's place (see api.Places): the fields the app asks for.
 */
public class Place {

    private final String id;
    private final String name;

    public Place(JsonObject result) {
        this.id = result.has("place_id") ? result.get("place_id").getAsString() : null;
        this.name = result.has("name") ? result.get("name").getAsString() : null;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** A field of a place, with its name in the Places web answer. */
    public enum Field {
        ID("place_id"), NAME("name"), LAT_LNG("geometry");

        public final String apiName;

        Field(String apiName) {
            this.apiName = apiName;
        }
    }
}
