package com.google.android.libraries.places.api;

import android.content.Context;
import android.net.Uri;

import com.alvetor.arsenal.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the Places SDK (com.google.android.libraries.places; the served versions need
 * newer androidx than this build's API 29 resources): its client fetches a place's details from
 * the "google/" part of the backend stand-in (string resource google_base_url).
 */
public final class Places {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private Places() {
    }

    /**
     * No Places.initialize call or API key is needed first, unlike the real SDK, whose
     * createClient throws when it is uninitialized.
     */
    public static PlacesClient createClient(Context context) {
        String baseUrl = context.getString(R.string.google_base_url);
        return request -> {
            TaskCompletionSource<FetchPlaceResponse> answer = new TaskCompletionSource<>();
            new Thread(() -> {
                List<String> fields = new ArrayList<>();
                for (Place.Field field : request.getPlaceFields()) {
                    fields.add(field.apiName);
                }
                Request http = new Request.Builder().url(baseUrl + "maps/api/place/details/json?place_id="
                        + Uri.encode(request.getPlaceId()) + "&fields=" + Uri.encode(String.join(",", fields))).build();
                try (Response response = HTTP.newCall(http).execute()) {
                    JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    String status = body.get("status").getAsString();
                    if ("OK".equals(status)) {
                        answer.setResult(new FetchPlaceResponse(new Place(body.getAsJsonObject("result"))));
                    } else {
                        // Every status other than OK shares CommonStatusCodes.ERROR, and only the
                        // message tells them apart.
                        answer.setException(new ApiException(new Status(CommonStatusCodes.ERROR, status)));
                    }
                } catch (Exception e) {
                    answer.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, String.valueOf(e.getMessage()))));
                }
            }).start();
            return answer.getTask();
        };
    }
}
