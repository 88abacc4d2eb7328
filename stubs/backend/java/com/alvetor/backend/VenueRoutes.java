/*
 * Answers Yelp- and Google-shaped venue requests, plus the app's major-category lookup, from the
 * loaded venue data, with distances, category trees and filters all worked out here.
 */
package com.alvetor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The venues' servers: Yelp Fusion's business search, details and reviews ("yelp/"), Google's
 * geocoding and place details ("google/"), and the app API's major category of a Yelp category.
 * Data: venues_yelp_businesses (with their reviews), venues_yelp_categories (the category tree)
 * and venues_google_places (the places Google knows, with their websites).
 */
final class VenueRoutes {

    private VenueRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", "yelp/v3/businesses/search", VenueRoutes::search);
        backend.route("GET", "yelp/v3/businesses/{id}", (request, data) -> {
            JsonObject business = business(data, request.param("id"));
            return business == null ? notFound() : publicView(business);
        });
        backend.route("GET", "yelp/v3/businesses/{id}/reviews", (request, data) -> {
            JsonObject business = business(data, request.param("id"));
            if (business == null) {
                return notFound();
            }
            if (business.has("reviews_unavailable") && business.get("reviews_unavailable").getAsBoolean()) {
                return yelpError(400, "BUSINESS_UNAVAILABLE", "We may not be able to provide details for certain businesses, for example if they do not have any reviews yet.");
            }
            // Reviews in the language of the locale ("en_GB" -> "en"), newest first, three at most.
            String language = request.value("locale", "en_US").split("_")[0];
            List<JsonObject> reviews = new ArrayList<>();
            for (JsonElement e : business.getAsJsonArray("reviews")) {
                JsonObject review = e.getAsJsonObject();
                if (language.equals(review.has("language") ? review.get("language").getAsString() : "en")) {
                    reviews.add(review);
                }
            }
            reviews.sort(Comparator.comparing((JsonObject r) -> r.get("time_created").getAsString()).reversed());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("reviews", reviews.subList(0, Math.min(3, reviews.size())));
            // This total counts only the reviews in the asked language, while Yelp's total is the
            // business's full review count.
            answer.put("total", reviews.size());
            return answer;
        });

        // No API key is checked here, unlike Google's geocoding, which answers REQUEST_DENIED
        // without a valid key; an address matches by plain substrings rather than by address
        // parsing.
        backend.route("GET", "google/maps/api/geocode/json", (request, data) -> {
            String address = request.value("address", null);
            if (address == null) {
                return Map.of("status", "INVALID_REQUEST", "results", List.of());
            }
            List<Map<String, Object>> results = new ArrayList<>();
            for (JsonObject place : geocode(data, address)) {
                // Each result carries only the place id, formatted address and location, where
                // Google's results also hold address components, types and more.
                results.add(Map.of("place_id", place.get("place_id").getAsString(),
                        "formatted_address", place.get("formatted_address").getAsString(),
                        "geometry", Map.of("location", Map.of("lat", place.get("lat").getAsDouble(), "lng", place.get("lng").getAsDouble()))));
            }
            return Map.of("status", results.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results);
        });
        backend.route("GET", "google/maps/api/place/details/json", (request, data) -> {
            String id = request.value("place_id", "");
            for (JsonElement e : data.array("venues_google_places")) {
                JsonObject place = e.getAsJsonObject();
                if (place.get("place_id").getAsString().equals(id)) {
                    Map<String, Object> all = new LinkedHashMap<>();
                    all.put("place_id", id);
                    all.put("name", place.get("name").getAsString());
                    all.put("formatted_address", place.get("formatted_address").getAsString());
                    all.put("geometry", Map.of("location", Map.of("lat", place.get("lat").getAsDouble(), "lng", place.get("lng").getAsDouble())));
                    if (place.has("website")) {
                        all.put("website", place.get("website").getAsString());
                    }
                    // Only the asked fields, when some are named.
                    Set<String> fields = split(request.value("fields", ""));
                    if (!fields.isEmpty()) {
                        all.keySet().retainAll(fields);
                    }
                    return Map.of("status", "OK", "result", all);
                }
            }
            return Map.of("status", "NOT_FOUND");
        });

        backend.route("GET", "api/yelp-major-category", (request, data) -> {
            Map<String, JsonArray> parents = categoryParents(data);
            String category = request.value("category", "");
            if (!parents.containsKey(category)) {
                return Reply.error(404, "Unknown category " + category);
            }
            // The root above the category, through its first parents.
            while (parents.get(category).size() > 0) {
                category = parents.get(category).get(0).getAsString();
            }
            return Map.of("major_category", category);
        });
    }

    /**
     * Businesses within the radius of a place (latitude/longitude, or an address looked up like
     * Google's geocoding), in any of the categories (or categories under them) and prices asked,
     * matching the term, sorted and paged.
     */
    private static Object search(Request request, Data data) {
        double lat;
        double lng;
        if (request.value("latitude", null) != null && request.value("longitude", null) != null) {
            lat = Double.parseDouble(request.value("latitude", null));
            lng = Double.parseDouble(request.value("longitude", null));
        } else if (request.value("location", null) != null) {
            List<JsonObject> places = geocode(data, request.value("location", null));
            if (places.isEmpty()) {
                return yelpError(400, "LOCATION_NOT_FOUND", "Could not execute search, try specifying a more exact location.");
            }
            lat = places.get(0).get("lat").getAsDouble();
            lng = places.get(0).get("lng").getAsDouble();
        } else {
            return yelpError(400, "VALIDATION_ERROR", "Please specify a location or a latitude and longitude");
        }
        // Any radius is accepted, unlike Yelp, which rejects a radius above 40,000 metres.
        int radius = request.intValue("radius", 10000);
        Set<String> categories = split(request.value("categories", ""));
        Set<String> prices = split(request.value("price", ""));
        String term = request.value("term", "").toLowerCase(Locale.ROOT);
        Map<String, JsonArray> parents = categoryParents(data);

        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.array("venues_yelp_businesses")) {
            JsonObject business = e.getAsJsonObject();
            JsonObject at = business.getAsJsonObject("coordinates");
            double distance = distance(lat, lng, at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble());
            List<String> own = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            for (JsonElement c : business.getAsJsonArray("categories")) {
                own.add(c.getAsJsonObject().get("alias").getAsString());
                titles.add(c.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT));
            }
            boolean inCategories = categories.isEmpty() || own.stream().anyMatch(c -> !disjoint(ancestors(parents, c), categories));
            boolean inPrice = prices.isEmpty() || (business.has("price") && prices.contains(String.valueOf(business.get("price").getAsString().length())));
            boolean hasTerm = term.isEmpty() || business.get("name").getAsString().toLowerCase(Locale.ROOT).contains(term)
                    || titles.stream().anyMatch(t -> t.contains(term));
            if (distance <= radius && inCategories && inPrice && hasTerm) {
                JsonObject shown = publicView(business);
                shown.addProperty("distance", distance);
                found.add(shown);
            }
        }
        Comparator<JsonObject> nearest = Comparator.comparingDouble(b -> b.get("distance").getAsDouble());
        Comparator<JsonObject> bestRated = Comparator.comparingDouble((JsonObject b) -> -b.get("rating").getAsDouble());
        switch (request.value("sort_by", "best_match")) {
            case "distance":
                found.sort(nearest);
                break;
            case "review_count":
                found.sort(Comparator.comparingInt((JsonObject b) -> -b.get("review_count").getAsInt()).thenComparing(nearest));
                break;
            // Here best_match sorts exactly as rating does, while Yelp's best_match is its own
            // relevance ranking.
            default: // rating, best_match
                found.sort(bestRated.thenComparing(nearest));
        }
        int offset = Math.min(request.intValue("offset", 0), found.size());
        int limit = Math.min(request.intValue("limit", 20), 50);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", found.size());
        answer.put("businesses", found.subList(offset, Math.min(found.size(), offset + limit)));
        answer.put("region", Map.of("center", Map.of("latitude", lat, "longitude", lng)));
        return answer;
    }

    /** Places whose name and address hold every comma-separated part of the address. */
    private static List<JsonObject> geocode(Data data, String address) {
        List<String> parts = Arrays.stream(address.toLowerCase(Locale.ROOT).split(","))
                .map(String::trim).filter(p -> !p.isEmpty()).collect(Collectors.toList());
        List<JsonObject> places = new ArrayList<>();
        for (JsonElement e : data.array("venues_google_places")) {
            JsonObject place = e.getAsJsonObject();
            String text = (place.get("name").getAsString() + " " + place.get("formatted_address").getAsString()).toLowerCase(Locale.ROOT);
            if (!parts.isEmpty() && parts.stream().allMatch(text::contains)) {
                places.add(place);
            }
        }
        return places;
    }

    private static JsonObject business(Data data, String id) {
        for (JsonElement e : data.array("venues_yelp_businesses")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A business as Yelp shows it: without the reviews it keeps. */
    private static JsonObject publicView(JsonObject business) {
        JsonObject shown = business.deepCopy();
        shown.remove("reviews");
        shown.remove("reviews_unavailable");
        return shown;
    }

    private static Map<String, JsonArray> categoryParents(Data data) {
        Map<String, JsonArray> parents = new LinkedHashMap<>();
        for (JsonElement e : data.array("venues_yelp_categories")) {
            parents.put(e.getAsJsonObject().get("alias").getAsString(), e.getAsJsonObject().getAsJsonArray("parents"));
        }
        return parents;
    }

    /** The category and every category above it. */
    private static Set<String> ancestors(Map<String, JsonArray> parents, String alias) {
        Set<String> all = new HashSet<>();
        List<String> next = new ArrayList<>(List.of(alias));
        while (!next.isEmpty()) {
            String c = next.remove(0);
            if (all.add(c) && parents.containsKey(c)) {
                parents.get(c).forEach(p -> next.add(p.getAsString()));
            }
        }
        return all;
    }

    private static boolean disjoint(Set<String> a, Set<String> b) {
        return a.stream().noneMatch(b::contains);
    }

    private static Set<String> split(String list) {
        return Arrays.stream(list.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toSet());
    }

    /** Metres between two points (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
    }

    private static Reply notFound() {
        return yelpError(404, "BUSINESS_NOT_FOUND", "The requested business could not be found.");
    }

    private static Reply yelpError(int status, String code, String description) {
        return Reply.status(status, Map.of("error", Map.of("code", code, "description", description)));
    }
}
