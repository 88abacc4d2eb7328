/*
 * Parses the answer once, then checks it in order: GraphQL errors first, then a failed status or
 * missing data, and only then reads the data.
 */
package com.shopify.buy3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.function.Function;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for buy3's GraphCall (Shopify's SDK is not served by any registry): posts
 * {"query"|"mutation": selection} and hands the answer's data, or a GraphError, to the callback on
 * the HTTP client's own thread, not the main thread.
 */
public class GraphCall<T> {

    public interface Callback<T> {
        void onResponse(GraphResponse<T> response);

        void onFailure(GraphError error);
    }

    private final GraphClient client;
    private final String operation;
    private final JsonObject selection;
    private final Function<JsonObject, T> reader;

    GraphCall(GraphClient client, String operation, JsonObject selection, Function<JsonObject, T> reader) {
        this.client = client;
        this.operation = operation;
        this.selection = selection;
        this.reader = reader;
    }

    public void enqueue(Callback<T> callback) {
        JsonObject body = new JsonObject();
        body.add(operation, selection);
        Request request = new Request.Builder().url(client.endpoint)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body.toString()))
                .build();
        client.http.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new GraphError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject answer;
                try (Response r = response) {
                    answer = JsonParser.parseString(r.body().string()).getAsJsonObject();
                } catch (RuntimeException e) {
                    callback.onFailure(new GraphError("unreadable answer: " + e.getMessage()));
                    return;
                }
                JsonElement errors = answer.get("errors");
                // Here an answer that carries errors goes to onFailure with only the first
                // message, whereas buy3 hands such errors to onResponse through
                // GraphResponse.errors().
                if (errors != null && errors.isJsonArray() && errors.getAsJsonArray().size() > 0) {
                    callback.onFailure(new GraphError(errors.getAsJsonArray().get(0).getAsJsonObject().get("message").getAsString()));
                } else if (!response.isSuccessful() || !answer.has("data")) {
                    callback.onFailure(new GraphError("HTTP " + response.code()));
                } else {
                    callback.onResponse(new GraphResponse<>(reader.apply(answer.getAsJsonObject("data"))));
                }
            }
        });
    }
}
