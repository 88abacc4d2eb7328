package com.google.android.gms.location.places;

import android.net.Uri;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the old Places GeoDataApi (see Places): place details and photo lists from the
 * backend stand-in's Places details answer.
 */
public class GeoDataApi {

    private static final OkHttpClient HTTP = new OkHttpClient();

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        // The client is ignored here: the request goes out at once over HTTP on its own thread,
        // whether or not the client is connected, where Places sends it through that client.
        return new BackendResult<>(() -> {
            List<Place> places = new ArrayList<>();
            for (String id : placeIds) {
                JsonObject answer = details(id);
                String status = answer.get("status").getAsString();
                if (!"OK".equals(status)) {
                    return new PlaceBuffer(new Status(CommonStatusCodes.ERROR, status), places);
                }
                JsonElement website = answer.getAsJsonObject("result").get("website");
                places.add(new Place(website == null ? null : Uri.parse(website.getAsString())));
            }
            return new PlaceBuffer(new Status(CommonStatusCodes.SUCCESS), places);
        }, status -> new PlaceBuffer(status, new ArrayList<>()));
    }

    public PendingResult<PlacePhotoMetadataResult> getPlacePhotos(GoogleApiClient client, String placeId) {
        return new BackendResult<>(() -> {
            JsonObject answer = details(placeId);
            JsonObject result = answer.getAsJsonObject("result");
            List<PlacePhotoMetadata> photos = new ArrayList<>();
            if (result != null && result.has("photos")) {
                for (JsonElement photo : result.getAsJsonArray("photos")) {
                    photos.add(new PlacePhotoMetadata(photo.getAsJsonObject().get("photo_reference").getAsString()));
                }
            }
            Status status = photos.isEmpty() ? new Status(CommonStatusCodes.ERROR, "NO_PHOTOS") : new Status(CommonStatusCodes.SUCCESS);
            return new PlacePhotoMetadataResult(status, new PlacePhotoMetadataBuffer(photos));
        }, status -> new PlacePhotoMetadataResult(status, new PlacePhotoMetadataBuffer(new ArrayList<>())));
    }

    private static JsonObject details(String placeId) throws IOException {
        return JsonParser.parseString(new String(get("maps/api/place/details/json?place_id=" + Uri.encode(placeId)), "UTF-8"))
                .getAsJsonObject();
    }

    static byte[] get(String path) throws IOException {
        Request request = new Request.Builder().url(App.getContext().getString(R.string.google_base_url) + path).build();
        try (Response response = HTTP.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().bytes();
        }
    }
}
