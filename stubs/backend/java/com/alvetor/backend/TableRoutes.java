/*
 * Serves the app's league, fixture, standings, scorer, stats and player routes by reading,
 * filtering and sorting the loaded matches and tables data, with each match's date counted forward
 * from today by its "day".
 */
package com.alvetor.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tables of the app's REST API: the leagues bar, a league's fixtures by week and stage and by
 * date, its standings (from its finished league matches), top scorers, player and team stats,
 * player profiles and a player's social posts. Data: matches (leagues, matches with their week or
 * stage) and tables (players, stats filters, season; see its _comment).
 */
final class TableRoutes {

    private TableRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", "api/leagues", (request, data) -> {
            List<JsonObject> leagues = new ArrayList<>();
            data.object("matches").getAsJsonArray("leagues").forEach(l -> leagues.add(l.getAsJsonObject()));
            leagues.sort(Comparator.comparingInt(l -> l.get("sort").getAsInt()));
            List<Map<String, Object>> answer = new ArrayList<>();
            for (JsonObject league : leagues) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("league_id", league.get("id").getAsInt());
                row.put("name", league.get("name").getAsString());
                row.put("region_name", league.get("region_name").getAsString());
                row.put("icon", null);
                answer.add(row);
            }
            return answer;
        });
        backend.route("GET", "api/tables/{league}/fixtures", TableRoutes::fixtures);
        backend.route("GET", "api/tables/{league}/fixtures/date", (request, data) -> withLeague(data, request, league -> {
            String day = request.value("date", null);
            int limit = request.intValue("limit", 40);
            int page = request.intValue("page", 1);
            if (day == null || limit < 1 || page < 1) {
                return Reply.error(422, "A date, a limit and a page from 1 are required");
            }
            List<Map<String, Object>> matches = new ArrayList<>();
            for (JsonObject match : matches(data, league)) {
                if (day.equals(date(match))) {
                    matches.add(row(match));
                }
            }
            matches.sort(Comparator.comparing(m -> m.get("time_begin").toString()));
            int from = Math.min(matches.size(), (page - 1) * limit);
            return Map.of("matches", matches.subList(from, Math.min(matches.size(), from + limit)));
        }));
        backend.route("GET", "api/tables/{league}/standings", (request, data) -> withLeague(data, request, league -> standings(league, data)));
        backend.route("GET", "api/tables/{league}/scorers", (request, data) -> withLeague(data, request, league -> {
            List<JsonObject> scorers = new ArrayList<>();
            for (JsonObject player : players(data)) {
                if (stat(player, league, "goals") > 0) {
                    scorers.add(player);
                }
            }
            scorers.sort(Comparator.comparingInt((JsonObject p) -> -stat(p, league, "goals")).thenComparing(p -> p.get("name").getAsString()));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject player : scorers) {
                Map<String, Object> row = playerRow(player);
                row.put("position", rows.size() + 1);
                row.put("total", stat(player, league, "goals"));
                // The scorer's row opens the player's profile.
                row.put("player", Map.of("id", player.get("id").getAsInt(), "name", player.get("name").getAsString(), "number", player.get("number").getAsInt(),
                        "statistic_list", List.of(Map.of("stat_name", "Appearances", "value", String.valueOf(stat(player, league, "appearances"))),
                                Map.of("stat_name", "Assists", "value", String.valueOf(stat(player, league, "assists"))))));
                rows.add(row);
            }
            return Map.of("scorers", rows);
        }));
        backend.route("GET", "api/tables/{league}/players", (request, data) -> withLeague(data, request, league -> {
            if (!isFilter(data, "player_filters", request.value("field", ""))) {
                return Reply.error(422, "Unknown statistic");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject player : players(data)) {
                if (player.getAsJsonObject("stats").has(league)) {
                    Map<String, Object> row = playerRow(player);
                    player.getAsJsonObject("stats").getAsJsonObject(league).entrySet().forEach(e -> row.put(e.getKey(), e.getValue()));
                    rows.add(row);
                }
            }
            return rows;
        }));
        backend.route("GET", "api/tables/{league}/teams", (request, data) -> withLeague(data, request, league -> {
            // A team's stats are the sums of its players' stats in the league, of the data's season.
            Map<String, Map<String, Object>> teams = new LinkedHashMap<>();
            if (!data.object("tables").get("season").getAsString().equals(request.value("season", ""))) {
                return new ArrayList<>();
            }
            for (JsonObject player : players(data)) {
                JsonObject stats = player.getAsJsonObject("stats").getAsJsonObject(league);
                if (stats == null) {
                    continue;
                }
                Map<String, Object> team = teams.computeIfAbsent(player.get("team_name").getAsString(), name -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("team_name", name);
                    row.put("team_icon", "");
                    return row;
                });
                for (JsonElement f : data.object("tables").getAsJsonArray("team_filters")) {
                    String field = f.getAsJsonObject().get("field_name").getAsString();
                    team.merge(field, stats.has(field) ? stats.get(field).getAsInt() : 0, (a, b) -> (Integer) a + (Integer) b);
                }
            }
            return new ArrayList<>(teams.values());
        }));
        backend.route("GET", "api/tables/player-filters", (request, data) -> data.object("tables").get("player_filters"));
        backend.route("GET", "api/tables/team-filters", (request, data) -> data.object("tables").get("team_filters"));
        backend.route("GET", "api/players/{id}", (request, data) -> withPlayer(data, request, player -> profile(player, data)));
        backend.route("GET", "api/players/{id}/social", (request, data) -> withPlayer(data, request, player -> {
            String type = request.value("type", "");
            int page = request.intValue("page", 1);
            int limit = request.intValue("limit", 15);
            if (page < 1 || limit < 1) {
                return Reply.error(422, "Pages start at 1");
            }
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement p : player.getAsJsonArray("social")) {
                if (p.getAsJsonObject().get("social_network").getAsString().equalsIgnoreCase(type)) {
                    posts.add(p.getAsJsonObject());
                }
            }
            posts.sort(Comparator.comparing((JsonObject p) -> p.get("date_time").getAsString()).reversed());
            int from = Math.min(posts.size(), (page - 1) * limit);
            return posts.subList(from, Math.min(posts.size(), from + limit));
        }));
    }

    /**
     * The league's matches by week and by stage, in playing order; the current week or stage is
     * that of its first match not finished (else of its last match). A week number asks for that
     * week alone.
     */
    private static Object fixtures(Request request, Data data) {
        return withLeague(data, request, league -> {
            String week = request.value("week", "all");
            Map<Integer, List<Object>> weeks = new LinkedHashMap<>();
            Map<String, List<Object>> stages = new LinkedHashMap<>();
            JsonObject current = null;
            for (JsonObject match : matches(data, league)) {
                if (match.has("week") && (week.equals("all") || week.equals(match.get("week").getAsString()))) {
                    weeks.computeIfAbsent(match.get("week").getAsInt(), w -> new ArrayList<>()).add(row(match));
                } else if (match.has("stage") && week.equals("all")) {
                    stages.computeIfAbsent(match.get("stage").getAsString(), s -> new ArrayList<>()).add(row(match));
                } else {
                    continue;
                }
                if (current == null || current.get("state").getAsInt() == 1) {
                    current = match;
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("current_stage", current != null && current.has("stage") ? current.get("stage").getAsString() : null);
            answer.put("current_week", current != null && current.has("week") ? current.get("week").getAsInt() : null);
            answer.put("matches", weeks);
            answer.put("stages", stages);
            return answer;
        });
    }

    /** The table of the league's finished week matches: 3 points a win, 1 a draw. */
    private static Object standings(String league, Data data) {
        Map<String, int[]> teams = new LinkedHashMap<>(); // played, won, drawn, lost, for, against
        for (JsonObject match : matches(data, league)) {
            if (!match.has("week")) {
                continue;
            }
            JsonObject home = match.getAsJsonObject("home_team"), guest = match.getAsJsonObject("guest_team");
            int[] h = teams.computeIfAbsent(home.get("name").getAsString(), n -> new int[6]);
            int[] g = teams.computeIfAbsent(guest.get("name").getAsString(), n -> new int[6]);
            if (match.get("state").getAsInt() != 1) {
                continue;
            }
            int hg = home.get("goals").getAsInt(), gg = guest.get("goals").getAsInt();
            for (int[] t : new int[][]{h, g}) {
                int own = t == h ? hg : gg, other = t == h ? gg : hg;
                t[0]++;
                t[own > other ? 1 : own == other ? 2 : 3]++;
                t[4] += own;
                t[5] += other;
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        teams.forEach((name, t) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("team_name", name);
            row.put("team_icon", "");
            row.put("played", t[0]);
            row.put("won", t[1]);
            row.put("drawn", t[2]);
            row.put("lost", t[3]);
            row.put("goal_difference", t[4] - t[5]);
            row.put("goals_for", t[4]);
            row.put("points", 3 * t[1] + t[2]);
            rows.add(row);
        });
        rows.sort(Comparator.comparingInt((Map<String, Object> r) -> -(int) r.get("points"))
                .thenComparingInt(r -> -(int) r.get("goal_difference"))
                .thenComparingInt(r -> -(int) r.get("goals_for"))
                .thenComparing(r -> r.get("team_name").toString()));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("position", i + 1);
        }
        return Map.of("teams", rows);
    }

    private static Object profile(JsonObject player, Data data) {
        if (!player.has("profile")) {
            return Reply.error(404, "This player has no profile");
        }
        JsonObject facts = player.getAsJsonObject("profile");
        String league = facts.get("league_id").getAsString();
        String birthday = facts.get("birthday").getAsString();
        int season = Integer.parseInt(data.object("tables").get("season").getAsString());
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("height", facts.get("height"));
        profile.put("weight", facts.get("weight"));
        profile.put("age", Period.between(LocalDate.parse(birthday.substring(0, 10)), LocalDate.now()).getYears());
        List<Map<String, String>> stats = new ArrayList<>();
        for (String field : new String[]{"appearances", "goals", "assists"}) {
            stats.add(Map.of("value", String.valueOf(stat(player, league, field))));
        }
        profile.put("stats", stats);
        profile.put("birthday", Map.of("date", birthday));
        profile.put("league_name", leagueName(data, league));
        profile.put("season", season + "/" + (season + 1));
        profile.put("injure_description", facts.get("injure_description"));
        profile.put("expected_return", facts.get("expected_return"));
        profile.put("biography", facts.get("biography"));
        return Map.of("header", Map.of("position", player.get("position").getAsString()), "profile", profile);
    }

    private static Map<String, Object> row(JsonObject match) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String field : new String[]{"id", "league_id", "time_begin", "state", "home_team", "guest_team", "venue"}) {
            row.put(field, match.get(field));
        }
        row.put("date", date(match));
        return row;
    }

    private static Map<String, Object> playerRow(JsonObject player) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", player.get("name").getAsString());
        row.put("icon", "");
        row.put("team_name", player.get("team_name").getAsString());
        row.put("team_icon", "");
        return row;
    }

    /** The league's matches by day and kick-off. */
    private static List<JsonObject> matches(Data data, String league) {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement m : data.object("matches").getAsJsonArray("matches")) {
            if (m.getAsJsonObject().get("league_id").getAsString().equals(league)) {
                matches.add(m.getAsJsonObject());
            }
        }
        matches.sort(Comparator.comparingInt((JsonObject m) -> m.get("day").getAsInt()).thenComparing(m -> m.get("time_begin").getAsString()));
        return matches;
    }

    private static List<JsonObject> players(Data data) {
        List<JsonObject> players = new ArrayList<>();
        data.object("tables").getAsJsonArray("players").forEach(p -> players.add(p.getAsJsonObject()));
        return players;
    }

    private static int stat(JsonObject player, String league, String field) {
        JsonObject stats = player.getAsJsonObject("stats").getAsJsonObject(league);
        return stats != null && stats.has(field) ? stats.get(field).getAsInt() : 0;
    }

    private static boolean isFilter(Data data, String filters, String field) {
        for (JsonElement f : data.object("tables").getAsJsonArray(filters)) {
            if (f.getAsJsonObject().get("field_name").getAsString().equals(field)) {
                return true;
            }
        }
        return false;
    }

    private static String leagueName(Data data, String league) {
        for (JsonElement l : data.object("matches").getAsJsonArray("leagues")) {
            if (l.getAsJsonObject().get("id").getAsString().equals(league)) {
                return l.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    private static Object withLeague(Data data, Request request, java.util.function.Function<String, Object> answer) {
        String league = request.param("league");
        return leagueName(data, league) == null ? Reply.error(404, "League not found") : answer.apply(league);
    }

    private static Object withPlayer(Data data, Request request, java.util.function.Function<JsonObject, Object> answer) {
        for (JsonObject player : players(data)) {
            if (player.get("id").getAsString().equals(request.param("id"))) {
                return answer.apply(player);
            }
        }
        return Reply.error(404, "Player not found");
    }

    /** The match's day: today plus its "day". */
    private static String date(JsonObject match) {
        return LocalDate.now().plusDays(match.get("day").getAsInt()).toString();
    }
}
