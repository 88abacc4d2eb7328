package com.alvetor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The betting part of the app's REST API ("api/betting"): the leagues and matches of each tab
 * (in play, competitions, fixtures of a day) with their full-time-result odds, the live odds of
 * in-play leagues, a match's markets with their statistics, and the providers' prices for a set
 * of picks, worked out from the odds sent. A live match's odds move with each live request (its
 * tick). Data: betting (see its _comment).
 */
final class BettingRoutes {

    private BettingRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", "api/betting/{tab}/leagues", (request, data) -> leagues(data, request.param("tab"), request.value("date", null)));
        backend.route("GET", "api/betting/{tab}/leagues/{id}/matches", (request, data) -> {
            List<Object> matches = new ArrayList<>();
            for (JsonObject match : matches(data, request.param("tab"), request.value("date", null))) {
                if (match.get("league_id").getAsInt() == request.intParam("id")) {
                    matches.add(match(data, match));
                }
            }
            return matches;
        });
        backend.route("GET", "api/betting/live", (request, data) -> {
            List<Object> leagues = new ArrayList<>();
            for (String id : request.values("league_ids")) {
                List<Object> matches = new ArrayList<>();
                for (JsonObject match : matches(data, "inplay", null)) {
                    if (match.get("league_id").getAsString().equals(id)) {
                        tick(match);
                        matches.add(match(data, match));
                    }
                }
                if (!matches.isEmpty()) {
                    leagues.add(Map.of("league_id", Integer.parseInt(id), "matches", matches));
                }
            }
            return leagues;
        });
        backend.route("GET", "api/betting/matches/{id}/markets", BettingRoutes::markets);
        backend.route("POST", "api/betting/combo", (request, data) -> {
            Object prices = prices(request, data);
            // The best price of all.
            return prices instanceof Reply ? prices : ((List<?>) prices).get(0);
        });
        backend.route("POST", "api/betting/slip", BettingRoutes::prices);
        backend.route("GET", "api/betting/providers/{id}/logo", (request, data) -> {
            JsonObject provider = data.object("betting").getAsJsonArray("providers").get(request.intParam("id") - 1).getAsJsonObject();
            return Reply.bytes(logo(provider.get("colour").getAsString()), "image/png");
        });
    }

    /** The matches of a tab: live ones in play, coming ones in competitions, a day's in fixtures. */
    private static List<JsonObject> matches(Data data, String tab, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.object("betting").getAsJsonArray("matches")) {
            JsonObject match = e.getAsJsonObject();
            boolean live = match.has("live");
            if ("inplay".equals(tab) ? live
                    : "competitions".equals(tab) ? !live
                    : !live && date(match).equals(date)) {
                out.add(match);
            }
        }
        return out;
    }

    private static Object leagues(Data data, String tab, String date) {
        List<JsonElement> leagues = new ArrayList<>();
        for (JsonElement league : data.object("betting").getAsJsonArray("leagues")) {
            for (JsonObject match : matches(data, tab, date)) {
                if (match.get("league_id").equals(league.getAsJsonObject().get("id"))) {
                    leagues.add(league);
                    break;
                }
            }
        }
        return leagues;
    }

    private static String date(JsonObject match) {
        return LocalDate.now().plusDays(match.get("day").getAsInt()).toString();
    }

    private static void tick(JsonObject match) {
        JsonObject live = match.getAsJsonObject("live");
        live.addProperty("tick", live.get("tick").getAsInt() + 1);
    }

    /** A match as the lists show it, with its full-time-result odds. */
    private static Map<String, Object> match(Data data, JsonObject match) {
        JsonObject live = match.getAsJsonObject("live");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", match.get("id").getAsInt());
        out.put("state", live == null ? 0 : 2);
        out.put("total", live == null ? null : live.get("score").getAsString());
        out.put("current_time_match", live == null ? null : live.get("minute").getAsString());
        out.put("datetime", date(match) + " " + match.get("time").getAsString());
        out.put("home_team", team(data, match.get("home").getAsString()));
        out.put("guest_team", team(data, match.get("guest").getAsString()));
        List<Object> odds = new ArrayList<>();
        String[] names = {match.get("home").getAsString(), "Draw", match.get("guest").getAsString()};
        JsonArray prices = match.getAsJsonArray("odds");
        for (int k = 0; k < prices.size(); k++) {
            long[] price = price(match, k);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("display_name", names[k]);
            o.put("odds", price[0] + "/" + price[1]);
            o.put("odds_raw", decimal(price[0], price[1]));
            o.put("column_number", k + 1);
            odds.add(o);
        }
        out.put("odds", odds);
        return out;
    }

    /**
     * The odds of a match's k-th result: as in the data, and for a live match moved by half a
     * point up, down or back with each tick, so every result changes on each live request.
     */
    private static long[] price(JsonObject match, int k) {
        String[] base = match.getAsJsonArray("odds").get(k).getAsString().split("/");
        long n = Long.parseLong(base[0]);
        long d = Long.parseLong(base[1]);
        if (!match.has("live")) {
            return new long[]{n, d};
        }
        int delta = (match.getAsJsonObject("live").get("tick").getAsInt() + k) % 3 - 1;
        return reduce(BigInteger.valueOf(2 * n + delta), BigInteger.valueOf(2 * d));
    }

    private static Map<String, Object> team(Data data, String name) {
        JsonObject stats = stats(data, name);
        Map<String, Object> team = new LinkedHashMap<>();
        team.put("name", name);
        team.put("icon", null);
        team.put("recent_games", stats == null ? null : stats.get("recent"));
        return team;
    }

    private static JsonObject stats(Data data, String team) {
        JsonObject teams = data.object("betting").getAsJsonObject("teams");
        return teams.has(team) ? teams.getAsJsonObject(team) : null;
    }

    /** A match's markets: the templates with the match's sides and players, and its own odds. */
    private static Object markets(Request request, Data data) {
        JsonObject match = null;
        for (JsonElement e : data.object("betting").getAsJsonArray("matches")) {
            if (e.getAsJsonObject().get("id").getAsInt() == request.intParam("id")) {
                match = e.getAsJsonObject();
            }
        }
        if (match == null) {
            return Reply.error(404, "Match not found");
        }
        if (match.has("live")) {
            tick(match);
        }
        String home = match.get("home").getAsString();
        String guest = match.get("guest").getAsString();
        JsonObject homeStats = stats(data, home);
        JsonObject guestStats = stats(data, guest);
        String event = home + " v " + guest;
        List<Object> markets = new ArrayList<>();
        for (JsonElement e : data.object("betting").getAsJsonArray("markets")) {
            JsonObject template = e.getAsJsonObject();
            int marketId = template.get("id").getAsInt();
            List<String[]> choices = new ArrayList<>();
            if (template.has("outcomes")) {
                for (JsonElement o : template.getAsJsonArray("outcomes")) {
                    choices.add(new String[]{o.getAsJsonArray().get(0).getAsString().replace("{home}", home).replace("{guest}", guest),
                            o.getAsJsonArray().get(1).getAsString()});
                }
            } else if ("match".equals(template.get("from").getAsString())) {
                String[] names = {home, "Draw", guest};
                for (int k = 0; k < match.getAsJsonArray("odds").size(); k++) {
                    long[] price = price(match, k);
                    choices.add(new String[]{names[k], price[0] + "/" + price[1]});
                }
            } else {
                for (JsonObject side : new JsonObject[]{homeStats, guestStats}) {
                    for (JsonElement p : side == null || !side.has("players") ? new JsonArray() : side.getAsJsonArray("players")) {
                        choices.add(new String[]{p.getAsJsonArray().get(0).getAsString(), p.getAsJsonArray().get(1).getAsString()});
                    }
                }
            }
            if (choices.isEmpty()) {
                continue;
            }
            List<Object> outcomes = new ArrayList<>();
            for (int i = 0; i < choices.size(); i++) {
                String[] price = choices.get(i)[1].split("/");
                Map<String, Object> outcome = new LinkedHashMap<>();
                outcome.put("id", match.get("id").getAsInt() * 1000 + marketId * 20 + i);
                outcome.put("match_id", match.get("id").getAsInt());
                outcome.put("name", choices.get(i)[0]);
                outcome.put("odds", choices.get(i)[1]);
                outcome.put("odds_raw", decimal(Long.parseLong(price[0]), Long.parseLong(price[1])));
                outcome.put("market", template.get("name").getAsString());
                outcome.put("event", event);
                outcomes.add(outcome);
            }
            Map<String, Object> widgets = new LinkedHashMap<>();
            for (JsonElement w : template.has("widgets") ? template.getAsJsonArray("widgets") : new JsonArray()) {
                Object widget = widget(w.getAsString(), match, homeStats, guestStats);
                if (widget != null) {
                    widgets.put(w.getAsString(), widget);
                }
            }
            Map<String, Object> bets = new LinkedHashMap<>();
            bets.put("outcomes", outcomes);
            bets.put("widgets", widgets);
            markets.add(Map.of("id", marketId, "name", template.get("name").getAsString(),
                    "category_id", template.get("category_id").getAsInt(), "bets", bets));
        }
        JsonObject live = match.getAsJsonObject("live");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", match.get("id").getAsInt());
        info.put("competition", league(data, match.get("league_id").getAsInt()));
        info.put("datetime", date(match) + " " + match.get("time").getAsString());
        info.put("home_team", team(data, home));
        info.put("guest_team", team(data, guest));
        info.put("betting_markets", markets);
        info.put("timer", live == null ? null : live.get("minute").getAsString());
        info.put("total", live == null ? null : live.get("score").getAsString());
        return info;
    }

    private static String league(Data data, int id) {
        for (JsonElement league : data.object("betting").getAsJsonArray("leagues")) {
            if (league.getAsJsonObject().get("id").getAsInt() == id) {
                return league.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    /**
     * A statistic from the sides' records: results as counts with their share of the games,
     * cards and goals by 15-minute band as counts with their share of the side's total. A side
     * without the record has none; the cards need both sides.
     */
    private static Object widget(String kind, JsonObject match, JsonObject home, JsonObject guest) {
        switch (kind) {
            case "head_to_head":
                return match.get("h2h");
            case "half_full_time":
                return sides(home, guest, s -> s.has("ht_ft") ? Map.of("outcome_full_time_data", results(s.getAsJsonArray("ht_ft"), 1)) : null);
            case "half_time_result":
                return sides(home, guest, s -> s.has("ht") ? results(s.getAsJsonArray("ht"), 100) : null);
            case "time_of_goals":
                return Map.of("home_team", bands(home, "goals"), "away_team", bands(guest, "goals"));
            case "time_of_cards":
                if (home == null || guest == null || !home.has("yellow") || !guest.has("yellow")) {
                    return null;
                }
                return Map.of("home_team", Map.of("yellow_cards", bands(home, "yellow"), "red_cards", bands(home, "red")),
                        "away_team", Map.of("yellow_cards", bands(guest, "yellow"), "red_cards", bands(guest, "red")));
            default:
                return null;
        }
    }

    private static Object sides(JsonObject home, JsonObject guest, java.util.function.Function<JsonObject, Object> of) {
        Map<String, Object> sides = new LinkedHashMap<>();
        sides.put("home", home == null ? null : of.apply(home));
        sides.put("away", guest == null ? null : of.apply(guest));
        return sides;
    }

    /** Wins, draws and losses: each count and its share of the games (scale 1 or 100). */
    private static Map<String, Object> results(JsonArray counts, int scale) {
        int total = 0;
        for (JsonElement c : counts) {
            total += c.getAsInt();
        }
        Map<String, Object> out = new LinkedHashMap<>();
        String[] names = {"win", "draw", "lose"};
        for (int i = 0; i < 3; i++) {
            int count = counts.get(i).getAsInt();
            out.put(names[i], Map.of("value", String.valueOf(count), "pct", total == 0 ? 0 : (float) count * scale / total));
        }
        return out;
    }

    private static Object bands(JsonObject side, String record) {
        if (side == null || !side.has(record)) {
            return Map.of();
        }
        JsonArray counts = side.getAsJsonArray(record);
        int total = 0;
        for (JsonElement c : counts) {
            total += c.getAsInt();
        }
        Map<String, Object> out = new LinkedHashMap<>();
        String[] bands = {"0_15", "15_30", "30_45", "45_60", "60_75", "75_90"};
        for (int i = 0; i < bands.length; i++) {
            int count = counts.get(i).getAsInt();
            out.put(bands[i], Map.of("count", count, "pct", total == 0 ? 0 : Math.round(100f * count / total)));
        }
        return out;
    }

    /**
     * Each provider's price for the picks together: the product of their decimal odds, its
     * winnings part cut by the provider's margin (factor, in hundredths); best first.
     */
    private static Object prices(Request request, Data data) {
        JsonObject body = request.json().getAsJsonObject();
        JsonArray picks = body.has("combinations") ? body.getAsJsonArray("combinations") : new JsonArray();
        if (picks.size() == 0) {
            return Reply.error(422, "No selections");
        }
        BigInteger num = BigInteger.ONE;
        BigInteger den = BigInteger.ONE;
        for (JsonElement pick : picks) {
            String[] odds = pick.getAsJsonObject().get("odds").getAsString().split("/");
            if (odds.length != 2 || !odds[0].matches("\\d+") || !odds[1].matches("[1-9]\\d*")) {
                return Reply.error(422, "Invalid odds " + pick.getAsJsonObject().get("odds").getAsString());
            }
            BigInteger d = new BigInteger(odds[1]);
            num = num.multiply(new BigInteger(odds[0]).add(d));
            den = den.multiply(d);
        }
        List<Map<String, Object>> prices = new ArrayList<>();
        JsonArray providers = data.object("betting").getAsJsonArray("providers");
        for (int i = 0; i < providers.size(); i++) {
            JsonObject provider = providers.get(i).getAsJsonObject();
            BigInteger factor = BigInteger.valueOf(provider.get("factor").getAsInt());
            long[] win = reduce(num.subtract(den).multiply(factor), den.multiply(BigInteger.valueOf(100)));
            Map<String, Object> price = new LinkedHashMap<>();
            price.put("name", provider.get("name").getAsString());
            price.put("odds", win[0] + "/" + win[1]);
            price.put("offered_value", decimal(win[0], win[1]));
            price.put("url", provider.get("url").getAsString());
            price.put("image_url", "http://localhost:" + Backend.PORT + "/api/betting/providers/" + (i + 1) + "/logo");
            prices.add(price);
        }
        prices.sort((a, b) -> Double.compare((double) b.get("offered_value"), (double) a.get("offered_value")));
        return prices;
    }

    /** n/d in lowest terms; past the app's int range, to the nearest hundredth. */
    private static long[] reduce(BigInteger n, BigInteger d) {
        BigInteger gcd = n.gcd(d);
        n = n.divide(gcd);
        d = d.divide(gcd);
        if (n.bitLength() < 31 && d.bitLength() < 31) {
            return new long[]{n.longValue(), d.longValue()};
        }
        long hundredths = n.multiply(BigInteger.valueOf(100)).add(d.shiftRight(1)).divide(d).longValue();
        return reduce(BigInteger.valueOf(hundredths), BigInteger.valueOf(100));
    }

    private static double decimal(long n, long d) {
        return Math.round(100.0 * (n + d) / d) / 100.0;
    }

    /** A provider's logo: its colour, plain. */
    private static byte[] logo(String colour) {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(colour).getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
