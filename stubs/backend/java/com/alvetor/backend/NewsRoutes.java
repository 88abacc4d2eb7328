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
import java.util.Map;

/**
 * The news of the app's REST API (also the news module's): a league's news, newest first and paged
 * by before_id, with its pinned flag, likes (a signed-in user likes an item once; an unlike takes
 * it back) and the league's name and colours; the gossips; a league's social posts page by page
 * (from 0). Data: news (see its _comment). Posting times are counted back from now.
 */
final class NewsRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private NewsRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", "api/news", (request, data) -> {
            String league = request.value("league_id", null);
            int limit = request.intValue("limit", 18);
            int before = request.intValue("before_id", Integer.MAX_VALUE);
            if (league == null || limit < 1) {
                return Reply.error(422, "A league and a limit from 1 are required");
            }
            JsonObject user = AccountRoutes.user(data, request);
            List<JsonObject> page = new ArrayList<>();
            for (JsonElement e : news(data)) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("league_id").getAsString().equals(league) && item.get("id").getAsInt() < before) {
                    page.add(item);
                }
            }
            page.sort(Comparator.comparingInt((JsonObject item) -> item.get("id").getAsInt()).reversed());
            List<JsonObject> answer = new ArrayList<>();
            for (JsonObject item : page.subList(0, Math.min(limit, page.size()))) {
                answer.add(answer(data, request, item, user));
            }
            return answer;
        });
        backend.route("POST", "api/news/{id}/like", (request, data) -> like(data, request, true));
        backend.route("DELETE", "api/news/{id}/like", (request, data) -> like(data, request, false));
        backend.route("GET", "api/news/images/{name}", (request, data) -> ShopifyRoutes.image());
        backend.route("GET", "api/news/gossips", (request, data) -> data.object("news").get("gossips"));
        backend.route("GET", "api/social", (request, data) -> {
            String league = request.value("league_id", null);
            int page = request.intValue("page", 0);
            int limit = request.intValue("limit", 15);
            if (league == null || page < 0 || limit < 1) {
                return Reply.error(422, "A league, a page from 0 and a limit from 1 are required");
            }
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : data.object("news").getAsJsonArray("social")) {
                if (e.getAsJsonObject().get("league_id").getAsString().equals(league)) {
                    JsonObject post = e.getAsJsonObject().deepCopy();
                    post.addProperty("author_photo", image(request, post.get("author_photo").getAsString()));
                    post.addProperty("image", image(request, post.get("image").getAsString()));
                    posts.add(post);
                }
            }
            posts.sort(Comparator.comparing((JsonObject p) -> p.get("date_time").getAsString()).reversed());
            int from = Math.min(posts.size(), page * limit);
            return posts.subList(from, Math.min(posts.size(), from + limit));
        });
    }

    private static JsonArray news(Data data) {
        return data.object("news").getAsJsonArray("news");
    }

    /** The item as the apps read it: posting time, liked by this user, full image links, league. */
    private static JsonObject answer(Data data, Request request, JsonObject item, JsonObject user) {
        JsonObject answer = item.deepCopy();
        answer.remove("liked_by");
        answer.remove("hours_ago");
        answer.addProperty("datetime", ZonedDateTime.now(ZoneOffset.UTC).minusHours(item.get("hours_ago").getAsInt()).format(TIME));
        answer.addProperty("is_liked", user != null && item.getAsJsonArray("liked_by").contains(user.get("id")));
        answer.addProperty("image", image(request, item.get("image").getAsString()));
        answer.getAsJsonObject("publisher").addProperty("icon", image(request, item.getAsJsonObject("publisher").get("icon").getAsString()));
        answer.add("league", data.object("news").getAsJsonObject("leagues").get(item.get("league_id").getAsString()));
        return answer;
    }

    private static String image(Request request, String name) {
        return name.isEmpty() ? "" : "http://" + request.header("Host") + "/api/news/images/" + name;
    }

    private static Object like(Data data, Request request, boolean like) {
        JsonObject user = AccountRoutes.user(data, request);
        if (user == null) {
            return Reply.error(401, "Please sign in to like");
        }
        // Videos and podcasts are liked through this route too.
        List<JsonArray> lists = new ArrayList<>(List.of(news(data)));
        lists.addAll(VideoRoutes.likeable(data));
        for (JsonArray list : lists) {
            for (JsonElement e : list) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("id").getAsString().equals(request.param("id"))) {
                    JsonArray likedBy = item.getAsJsonArray("liked_by");
                    JsonPrimitive id = user.get("id").getAsJsonPrimitive();
                    if (like != likedBy.contains(id)) {
                        if (like) likedBy.add(id);
                        else likedBy.remove(id);
                        item.addProperty("likes_count", item.get("likes_count").getAsInt() + (like ? 1 : -1));
                    }
                    return Map.of("likes_count", item.get("likes_count").getAsInt());
                }
            }
        }
        return Reply.error(404, "No such news");
    }
}
