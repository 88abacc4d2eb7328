/*
 * Gson model of a match summary; the events field stays null when the key is absent.
 */
package com.alvetor.arsenal.models.summary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A match's key events.
 */
public class Summary {

    @SerializedName("events")
    private List<Event> events;

    public List<Event> getEvents() {
        return events;
    }
}
