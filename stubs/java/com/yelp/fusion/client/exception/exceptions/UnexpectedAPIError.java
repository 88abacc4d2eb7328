package com.yelp.fusion.client.exception.exceptions;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

/**
 * Stand-in for the Yelp Fusion client's error (see YelpFusionApiFactory): an error answer, with
 * the code and description of its {"error": {"code", "description"}} body.
 */
public class UnexpectedAPIError extends IOException {

    private final String code;

    public UnexpectedAPIError(int responseCode, String code, String description) {
        super(description);
        this.code = code;
    }

    public static UnexpectedAPIError of(int responseCode, String body) {
        try {
            JsonObject error = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("error");
            return new UnexpectedAPIError(responseCode, error.get("code").getAsString(), error.get("description").getAsString());
        } catch (RuntimeException notYelpError) {
            return new UnexpectedAPIError(responseCode, "UNEXPECTED_API_ERROR", body);
        }
    }

    public String getCode() {
        return code;
    }
}
