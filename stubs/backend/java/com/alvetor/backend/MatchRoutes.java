package com.alvetor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The match centre of the app's REST API ("api/matches"): the matches of a day by league, a
 * match's summary, commentary, line-up, statistics and analysis, the result votes (a vote changes
 * the counts; a signed-in user votes once), a signed-in user's match and league notifications,
 * and the match module's preview, overview and prediction. Data: matches (see its _comment).
 */
final class MatchRoutes {

    private static final Map<String, String> PREDICTION_VOTES = Map.of("home", "local", "draw", "draw", "away", "visitor");

    private MatchRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", "api/matches", MatchRoutes::day);
        backend.route("GET", "api/matches/{id}/summary", (request, data) -> withMatch(data, request, match ->
                Map.of("events", orEmpty(match, "summary"))));
        backend.route("GET", "api/matches/{id}/commentaries", (request, data) -> withMatch(data, request, match -> orEmpty(match, "commentaries")));
        backend.route("GET", "api/matches/{id}/stats", (request, data) -> withMatch(data, request, match -> orEmpty(match, "stats")));
        backend.route("GET", "api/matches/{id}/lineup", (request, data) -> withMatch(data, request, match ->
                match.has("lineup") ? match.get("lineup") : Map.of()));
        backend.route("GET", "api/matches/{id}/analysis", (request, data) -> withMatch(data, request, match -> {
            JsonObject recent = match.has("recent_games") ? match.getAsJsonObject("recent_games") : new JsonObject();
            Map<String, Object> analysis = new LinkedHashMap<>();
            analysis.put("prediction", prediction(match, userId(data, request)));
            analysis.put("recent_games", Map.of("local_team", orEmpty(recent, "local_team"), "visitor_team", orEmpty(recent, "visitor_team")));
            return analysis;
        }));
        backend.route("POST", "api/matches/{id}/vote", (request, data) -> withMatch(data, request, match -> {
            String user = userId(data, request);
            Object refused = vote(match, request.value("vote", ""), user);
            if (refused != null) {
                return refused;
            }
            // The answer carries the vote just cast, a guest's too.
            Map<String, Object> prediction = prediction(match, user);
            prediction.put("user_vote", request.value("vote", ""));
            return prediction;
        }));
        backend.route("GET", "api/matches/{id}/notification", (request, data) -> withMatch(data, request, match -> {
            String user = userId(data, request);
            return user == null ? signIn() : notification(data, user, match);
        }));
        backend.route("POST", "api/matches/notification", MatchRoutes::saveNotification);

        // the match module (com.alvetor.androidmatch)
        backend.route("GET", "api/matches/{id}/preview", (request, data) -> withMatch(data, request, match -> {
            Map<String, Object> preview = new LinkedHashMap<>();
            preview.put("match_id", match.get("id").getAsInt());
            preview.put("league", league(data, match.get("league_id").getAsInt()).get("name").getAsString());
            preview.put("home_team", team(match, "home_team"));
            preview.put("away_team", team(match, "guest_team"));
            preview.put("venue", match.getAsJsonObject("venue").get("name").getAsString());
            preview.put("kick_off", date(match) + " " + match.get("time_begin").getAsString());
            return preview;
        }));
        backend.route("GET", "api/matches/{id}/overview", (request, data) -> withMatch(data, request, match -> {
            List<JsonObject> goals = new ArrayList<>();
            for (JsonElement e : orEmpty(match, "summary")) {
                if ("Goal".equals(e.getAsJsonObject().get("type").getAsString())) {
                    goals.add(e.getAsJsonObject());
                }
            }
            goals.sort(Comparator.comparingInt(e -> Integer.parseInt(e.get("minute").getAsString())));
            List<String> home = new ArrayList<>(), away = new ArrayList<>();
            goals.forEach(g -> (g.get("home").getAsBoolean() ? home : away).add(g.get("minute").getAsString() + "' " + g.get("player").getAsString()));
            int state = match.get("state").getAsInt();
            Map<String, Object> overview = new LinkedHashMap<>();
            overview.put("match_id", match.get("id").getAsInt());
            overview.put("status", state == 1 ? "Finished" : state == 2 ? "Live" : "Not Started");
            overview.put("home_score", match.getAsJsonObject("home_team").get("goals").getAsInt());
            overview.put("away_score", match.getAsJsonObject("guest_team").get("goals").getAsInt());
            overview.put("home_goals", home);
            overview.put("away_goals", away);
            return overview;
        }));
        backend.route("POST", "api/matches/prediction", (request, data) -> {
            JsonObject body = request.json().getAsJsonObject();
            JsonObject match = match(data, body.get("match_id").getAsInt());
            if (match == null) {
                return Reply.error(404, "Match not found");
            }
            String vote = PREDICTION_VOTES.get(body.get("prediction").getAsString());
            Object refused = vote(match, vote == null ? "" : vote, userId(data, request));
            if (refused != null) {
                return refused;
            }
            JsonObject votes = match.getAsJsonObject("votes");
            int home = votes.get("local").getAsInt(), draw = votes.get("draw").getAsInt(), away = votes.get("visitor").getAsInt();
            int all = home + draw + away;
            return Map.of("match_id", match.get("id").getAsInt(), "home_percent", Math.round(100f * home / all),
                    "draw_percent", Math.round(100f * draw / all), "away_percent", Math.round(100f * away / all), "total_votes", all);
        });
    }

    /** The leagues with matches on the day asked for, each with its matches by kick-off. */
    private static Object day(Request request, Data data) {
        String day = request.value("date", null);
        if (day == null) {
            return Reply.error(422, "The date is required");
        }
        String user = userId(data, request);
        List<Map<String, Object>> leagues = new ArrayList<>();
        for (JsonElement l : data.object("matches").getAsJsonArray("leagues")) {
            JsonObject league = l.getAsJsonObject();
            int leagueId = league.get("id").getAsInt();
            List<JsonObject> matches = new ArrayList<>();
            for (JsonElement m : data.object("matches").getAsJsonArray("matches")) {
                if (m.getAsJsonObject().get("league_id").getAsInt() == leagueId && day.equals(date(m.getAsJsonObject()))) {
                    matches.add(m.getAsJsonObject());
                }
            }
            if (matches.isEmpty()) {
                continue;
            }
            matches.sort(Comparator.comparing(m -> m.get("time_begin").getAsString()));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject match : matches) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String field : new String[]{"id", "league_id", "time_begin", "state", "home_team", "guest_team", "venue"}) {
                    row.put(field, match.get(field));
                }
                row.put("date", day);
                row.put("has_notification", user != null && active(notification(data, user, match)));
                rows.add(row);
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("league_id", leagueId);
            entry.put("name", league.get("name").getAsString());
            entry.put("sort", league.get("sort").getAsInt());
            entry.put("date", day);
            entry.put("has_notification", user != null && active(settings(data, user, "leagues").get(String.valueOf(leagueId))));
            entry.put("matches", rows);
            leagues.add(entry);
        }
        return leagues;
    }

    /** Counts a vote ("local", "draw" or "visitor"); an answer of refusal, or null when counted. */
    private static Object vote(JsonObject match, String vote, String user) {
        JsonObject votes = match.getAsJsonObject("votes");
        if (!votes.has(vote)) {
            return Reply.error(422, "Vote for local, draw or visitor");
        }
        if (match.get("state").getAsInt() == 1) {
            return Reply.error(422, "Voting has closed for this match");
        }
        JsonObject voters = match.getAsJsonObject("voters");
        if (user != null && voters.has(user)) {
            return Reply.error(409, "You have already voted on this match");
        }
        votes.addProperty(vote, votes.get(vote).getAsInt() + 1);
        if (user != null) {
            voters.addProperty(user, vote);
        }
        return null;
    }

    private static Map<String, Object> prediction(JsonObject match, String user) {
        JsonObject votes = match.getAsJsonObject("votes");
        JsonObject voters = match.getAsJsonObject("voters");
        Map<String, Object> prediction = new LinkedHashMap<>();
        prediction.put("vote_home", votes.get("local").getAsInt());
        prediction.put("vote_draw", votes.get("draw").getAsInt());
        prediction.put("vote_away", votes.get("visitor").getAsInt());
        prediction.put("user_vote", user != null && voters.has(user) ? voters.get(user) : JsonNull.INSTANCE);
        return prediction;
    }

    /** The user's alerts for a match: its own, else its league's, else none. */
    private static JsonObject notification(Data data, String user, JsonObject match) {
        String id = match.get("id").getAsString();
        String leagueId = match.get("league_id").getAsString();
        JsonElement own = settings(data, user, "matches").get(id);
        JsonElement league = settings(data, user, "leagues").get(leagueId);
        JsonObject answer = own != null ? own.getAsJsonObject().deepCopy()
                : league != null ? league.getAsJsonObject().deepCopy() : new JsonObject();
        answer.addProperty("match_id", match.get("id").getAsInt());
        answer.addProperty("league_id", match.get("league_id").getAsInt());
        answer.addProperty("date", date(match));
        return answer;
    }

    /**
     * Saves a signed-in user's alerts: a match's (match_id), or a league's (no match_id), which
     * then stand for the league's matches of that date in place of their own.
     */
    private static Object saveNotification(Request request, Data data) {
        String user = userId(data, request);
        if (user == null) {
            return signIn();
        }
        JsonObject body = request.json().getAsJsonObject();
        JsonObject choice = new JsonObject();
        for (String event : new String[]{"kick_off", "goals", "full_time"}) {
            choice.addProperty(event, body.has(event) && body.get(event).getAsBoolean());
        }
        int leagueId = body.get("league_id").getAsInt();
        if (league(data, leagueId) == null) {
            return Reply.error(404, "League not found");
        }
        JsonObject answer = choice.deepCopy();
        answer.addProperty("league_id", leagueId);
        if (body.has("match_id") && !body.get("match_id").isJsonNull()) {
            JsonObject match = match(data, body.get("match_id").getAsInt());
            if (match == null) {
                return Reply.error(404, "Match not found");
            }
            settings(data, user, "matches").add(match.get("id").getAsString(), choice);
            answer.addProperty("match_id", match.get("id").getAsInt());
        } else {
            settings(data, user, "leagues").add(String.valueOf(leagueId), choice);
            String day = body.has("date") ? body.get("date").getAsString() : null;
            for (JsonElement m : data.object("matches").getAsJsonArray("matches")) {
                JsonObject match = m.getAsJsonObject();
                if (match.get("league_id").getAsInt() == leagueId && date(match).equals(day)) {
                    settings(data, user, "matches").remove(match.get("id").getAsString());
                }
            }
        }
        return answer;
    }

    private static boolean active(JsonElement choice) {
        if (choice == null) {
            return false;
        }
        JsonObject c = choice.getAsJsonObject();
        return (c.has("kick_off") && c.get("kick_off").getAsBoolean()) || (c.has("goals") && c.get("goals").getAsBoolean())
                || (c.has("full_time") && c.get("full_time").getAsBoolean());
    }

    private static JsonObject settings(Data data, String user, String kind) {
        JsonObject all = data.object("matches").getAsJsonObject("notifications");
        if (!all.has(user)) {
            JsonObject fresh = new JsonObject();
            fresh.add("leagues", new JsonObject());
            fresh.add("matches", new JsonObject());
            all.add(user, fresh);
        }
        return all.getAsJsonObject(user).getAsJsonObject(kind);
    }

    private static Object withMatch(Data data, Request request, java.util.function.Function<JsonObject, Object> answer) {
        JsonObject match = match(data, request.intParam("id"));
        return match == null ? Reply.error(404, "Match not found") : answer.apply(match);
    }

    private static JsonObject match(Data data, int id) {
        for (JsonElement m : data.object("matches").getAsJsonArray("matches")) {
            if (m.getAsJsonObject().get("id").getAsInt() == id) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject league(Data data, int id) {
        for (JsonElement l : data.object("matches").getAsJsonArray("leagues")) {
            if (l.getAsJsonObject().get("id").getAsInt() == id) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    /** The match's day: today plus its "day". */
    private static String date(JsonObject match) {
        return LocalDate.now().plusDays(match.get("day").getAsInt()).toString();
    }

    private static String team(JsonObject match, String side) {
        return match.getAsJsonObject(side).get("name").getAsString();
    }

    private static JsonArray orEmpty(JsonObject object, String field) {
        return object.has(field) ? object.getAsJsonArray(field) : new JsonArray();
    }

    /** The signed-in user of the request's session ("Authorization: Bearer TOKEN"), or null. */
    private static String userId(Data data, Request request) {
        String header = request.header("Authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
        JsonObject sessions = data.object("account").getAsJsonObject("sessions");
        return token != null && sessions.has(token) ? sessions.get(token).getAsString() : null;
    }

    private static Reply signIn() {
        return Reply.error(401, "Please sign in again");
    }
}
