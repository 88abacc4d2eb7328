package com.alvetor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The videos and podcasts of the app's REST API and the video module's server. Videos (pages from
 * 0) and podcasts (pages from 1), ten a page, searched by title, filtered by upload date
 * (any_time, today, this_week, this_month) and sorted by published_at or likes_count; their likes
 * go through the news like route (see like). The module's videos of a sport by league, team type,
 * newest, classics, match highlights and goal events; its "skip" is the page counter (from 1) and
 * its likes and dislikes are kept by user id. Data: videos (see its _comment). Publication times
 * are counted back from now.
 */
final class VideoRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSS");
    private static final int PAGE = 10;

    private VideoRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", "api/videos", (request, data) -> list(data, request, "videos", 0));
        backend.route("GET", "api/podcasts", (request, data) -> list(data, request, "podcasts", 1));
        backend.route("GET", "api/videos/images/{name}", (request, data) -> ShopifyRoutes.image());

        backend.route("GET", "api/video-module/{sport}/videos", (request, data) ->
                module(data, request, v -> request.value("league_id", "").equals(v.get("league_id").getAsString())));
        backend.route("GET", "api/video-module/{sport}/team-videos", (request, data) ->
                module(data, request, v -> v.has("team_type") && v.get("team_type").getAsString().equals(request.value("team_type", ""))));
        backend.route("GET", "api/video-module/{sport}/latest", (request, data) -> module(data, request, v -> true));
        backend.route("GET", "api/video-module/{sport}/classics", (request, data) ->
                module(data, request, v -> v.has("classic") && request.value("league_name", "").equals(v.get("league_id").getAsString())));
        backend.route("GET", "api/video-module/{sport}/highlights", (request, data) -> withVideo(data, request, "highlights"));
        backend.route("GET", "api/video-module/{sport}/goals", (request, data) -> withVideo(data, request, "goals"));
        backend.route("POST", "api/video-module/{sport}/videos/{id}/like", (request, data) -> vote(data, request, "liked_by", "disliked_by"));
        backend.route("POST", "api/video-module/{sport}/videos/{id}/dislike", (request, data) -> vote(data, request, "disliked_by", "liked_by"));
    }

    /** A page of videos or podcasts: search, upload date, sort, page. */
    private static Object list(Data data, Request request, String kind, int firstPage) {
        int page = request.intValue("page", firstPage);
        int maxHours = maxHours(request.value("upload_date", "any_time"));
        String sort = request.value("sort_by", "published_at");
        if (page < firstPage || maxHours < 0 || !(sort.equals("published_at") || sort.equals("likes_count"))) {
            return Reply.error(422, "A page from " + firstPage + ", a known upload date and sort are required");
        }
        String search = request.value("search", "").toLowerCase(Locale.ROOT);
        JsonObject user = AccountRoutes.user(data, request);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.object("videos").getAsJsonArray(kind)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("hours_ago").getAsInt() < maxHours && item.get("title").getAsString().toLowerCase(Locale.ROOT).contains(search)) {
                found.add(item);
            }
        }
        found.sort(sort.equals("likes_count")
                ? Comparator.comparingInt((JsonObject item) -> -item.get("likes_count").getAsInt())
                : Comparator.comparingInt((JsonObject item) -> item.get("hours_ago").getAsInt()));
        int from = Math.min(found.size(), (page - firstPage) * PAGE);
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject item : found.subList(from, Math.min(found.size(), from + PAGE))) {
            JsonObject copy = item.deepCopy();
            copy.remove("liked_by");
            copy.remove("hours_ago");
            copy.add("published_at", published(item));
            copy.addProperty("is_liked", user != null && item.getAsJsonArray("liked_by").contains(user.get("id")));
            String image = kind.equals("videos") ? "preview_image" : "image_url";
            copy.addProperty(image, "http://" + request.header("Host") + "/api/videos/images/" + item.get(image).getAsString());
            answer.add(copy);
        }
        return answer;
    }

    /** The hours within which an upload date lies, or -1 for an unknown one. */
    private static int maxHours(String uploadDate) {
        switch (uploadDate) {
            case "any_time": return Integer.MAX_VALUE;
            case "today": return 24;
            case "this_week": return 24 * 7;
            case "this_month": return 24 * 30;
            default: return -1;
        }
    }

    private static JsonObject published(JsonObject item) {
        JsonObject at = new JsonObject();
        at.addProperty("date", ZonedDateTime.now(ZoneOffset.UTC).minusHours(item.get("hours_ago").getAsInt()).format(TIME));
        return at;
    }

    /**
     * The videos and the podcasts: the app likes them through the news route, by id, so
     * NewsRoutes looks for the liked item among these too.
     */
    static List<JsonArray> likeable(Data data) {
        JsonObject videos = data.object("videos");
        return List.of(videos.getAsJsonArray("videos"), videos.getAsJsonArray("podcasts"));
    }

    /** A page of the module's videos of the sport that pass the filter, newest first. */
    private static Object module(Data data, Request request, Predicate<JsonObject> filter) {
        String search = request.value("search", "").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : moduleData(data).getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            if (video.get("sport").getAsString().equals(request.param("sport")) && filter.test(video)
                    && video.get("title").getAsString().toLowerCase(Locale.ROOT).contains(search)) {
                found.add(video);
            }
        }
        if (found.isEmpty() && search.isEmpty()) {
            return Reply.error(404, "No videos for this " + request.param("sport") + " selection");
        }
        found.sort(Comparator.comparingInt((JsonObject v) -> v.get("hours_ago").getAsInt()));
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject video : page(found, request)) {
            answer.add(moduleVideo(video, request.value("user_id", "")));
        }
        return answer;
    }

    /** A page of the sport's matches (highlights) or goal events, each with its video. */
    private static Object withVideo(Data data, Request request, String kind) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : moduleData(data).getAsJsonArray(kind)) {
            found.add(e.getAsJsonObject());
        }
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject item : page(found, request)) {
            JsonObject copy = item.deepCopy();
            copy.remove("video_id");
            copy.add("video", moduleVideo(moduleVideo(data, item.get("video_id").getAsString()), ""));
            if (copy.get("video").getAsJsonObject().get("sport").getAsString().equals(request.param("sport"))) {
                answer.add(copy);
            }
        }
        return answer;
    }

    /** The page that "skip" counts (from 1) of "limit" items. */
    private static List<JsonObject> page(List<JsonObject> items, Request request) {
        int limit = Math.max(1, request.intValue("limit", 15));
        int from = Math.min(items.size(), Math.max(0, request.intValue("skip", 1) - 1) * limit);
        return items.subList(from, Math.min(items.size(), from + limit));
    }

    private static JsonObject moduleVideo(JsonObject video, String userId) {
        JsonObject copy = video.deepCopy();
        copy.remove("liked_by");
        copy.remove("disliked_by");
        copy.addProperty("likes", video.getAsJsonArray("liked_by").size());
        copy.addProperty("dislikes", video.getAsJsonArray("disliked_by").size());
        copy.addProperty("is_liked", video.getAsJsonArray("liked_by").contains(new JsonPrimitive(userId)));
        copy.addProperty("is_disliked", video.getAsJsonArray("disliked_by").contains(new JsonPrimitive(userId)));
        copy.addProperty("published_at", ZonedDateTime.now(ZoneOffset.UTC).minusHours(video.get("hours_ago").getAsInt()).format(TIME));
        copy.remove("hours_ago");
        return copy;
    }

    /** A user's like (or dislike) of a module video, which takes back the other. */
    private static Object vote(Data data, Request request, String to, String from) {
        JsonObject video = moduleVideo(data, request.param("id"));
        if (video == null) {
            return Reply.error(404, "No such video");
        }
        JsonPrimitive user = new JsonPrimitive(request.value("user_id", ""));
        video.getAsJsonArray(from).remove(user);
        if (!video.getAsJsonArray(to).contains(user)) {
            video.getAsJsonArray(to).add(user);
        }
        return moduleVideo(video, user.getAsString());
    }

    private static JsonObject moduleVideo(Data data, String id) {
        for (JsonElement e : moduleData(data).getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject moduleData(Data data) {
        return data.object("videos").getAsJsonObject("module");
    }
}
