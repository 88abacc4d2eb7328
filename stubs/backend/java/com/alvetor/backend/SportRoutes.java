package com.alvetor.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The match module's other sports ("api/basketball", "api/nfl"): a day's fixtures by tip-off, each
 * team with a plain icon. Data: sports (see its _comment).
 */
final class SportRoutes {

    private SportRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", "api/{sport}/fixtures", (request, data) -> {
            String sport = request.param("sport");
            String day = request.value("date", null);
            if (!data.object("sports").has(sport)) {
                return Reply.error(404, "No such sport");
            }
            List<JsonObject> fixtures = new ArrayList<>();
            for (JsonElement e : data.object("sports").getAsJsonArray(sport)) {
                JsonObject fixture = e.getAsJsonObject();
                String date = LocalDate.now().plusDays(fixture.get("day").getAsInt()).toString();
                if (date.equals(day)) {
                    JsonObject row = new JsonObject();
                    row.add("localteam", team(sport, fixture, "localteam"));
                    row.add("visitorteam", team(sport, fixture, "visitorteam"));
                    row.add("status", fixture.get("status"));
                    JsonObject venue = new JsonObject();
                    venue.add("name", fixture.get("venue"));
                    row.add("venue", venue);
                    row.addProperty("datetime", date + " " + fixture.get("time").getAsString());
                    fixtures.add(row);
                }
            }
            fixtures.sort(Comparator.comparing(f -> f.get("datetime").getAsString()));
            return fixtures;
        });
        backend.route("GET", "api/{sport}/images/{name}", (request, data) -> ShopifyRoutes.image());
    }

    private static JsonObject team(String sport, JsonObject fixture, String side) {
        JsonObject team = fixture.getAsJsonObject(side).deepCopy();
        team.addProperty("icon", "http://localhost:" + Backend.PORT + "/api/" + sport + "/images/" + team.get("name").getAsString() + ".png");
        return team;
    }
}
