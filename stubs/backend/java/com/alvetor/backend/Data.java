package com.alvetor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The backend's state: one JSON document per data file (stubs/backend/data/NAME.json), read on
 * first use and changed in place by the routes.
 */
public final class Data {

    private final Map<String, JsonElement> files = new HashMap<>();

    public JsonElement file(String name) {
        return files.computeIfAbsent(name, Data::load);
    }

    public JsonArray array(String name) {
        return file(name).getAsJsonArray();
    }

    public JsonObject object(String name) {
        return file(name).getAsJsonObject();
    }

    /** The next free "id" of the objects in an array. */
    public static int nextId(JsonArray array) {
        int max = 0;
        for (JsonElement e : array) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private static JsonElement load(String name) {
        try (InputStream in = Data.class.getResourceAsStream("/backend/" + name + ".json")) {
            if (in == null) {
                throw new IllegalArgumentException("no data file " + name + ".json");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
