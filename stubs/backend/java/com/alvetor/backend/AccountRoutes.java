package com.alvetor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The account: users and their sessions (login, sign-up, password reset, logout), the profile and
 * its avatar, mail settings, notification settings and filter, privacy choices, and the Firebase
 * token server. State lives in data/account.json; a signed-in request carries "Authorization:
 * Bearer TOKEN" of a session.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", "api/countries", (request, data) -> account(data).get("countries"));
        backend.route("POST", "api/login", AccountRoutes::login);
        backend.route("POST", "api/signup", AccountRoutes::signUp);
        backend.route("POST", "api/forgot-password", (request, data) -> {
            JsonObject user = byLogin(data, request.value("email", ""));
            if (user == null) {
                return Reply.error(404, "No account with this e-mail login");
            }
            account(data).getAsJsonArray("password_resets").add(user.get("id"));
            return Map.of("success", true, "message", "We sent a link to set a new password to " + user.get("email").getAsString());
        });
        backend.route("POST", "api/logout", (request, data) -> {
            if (user(data, request) == null) {
                return signIn();
            }
            account(data).getAsJsonObject("sessions").remove(token(request));
            return Map.of("success", true);
        });
        backend.route("GET", "api/profile", (request, data) -> signedIn(data, request, AccountRoutes::profile));
        backend.route("POST", "api/profile", (request, data) -> signedIn(data, request, user -> {
            for (String field : new String[]{"first_name", "last_name"}) {
                if (request.value(field, "").trim().isEmpty()) {
                    return invalid(field, field.equals("first_name") ? "Enter your first name" : "Enter your last name");
                }
            }
            for (String field : new String[]{"first_name", "last_name", "phone", "country"}) {
                user.addProperty(field, request.value(field, "").trim());
            }
            return profile(user);
        }));
        backend.route("POST", "api/profile/image", (request, data) -> signedIn(data, request, user -> {
            byte[] image = part(request, "profile_image");
            if (image == null || image.length == 0) {
                return invalid("profile_image", "Pick an image");
            }
            int version = user.has("avatar_version") ? user.get("avatar_version").getAsInt() + 1 : 1;
            user.addProperty("avatar_version", version);
            user.addProperty("avatar", Base64.getEncoder().encodeToString(image));
            user.addProperty("profile_image", "http://" + request.header("Host") + "/api/profile/image/"
                    + user.get("id").getAsInt() + "/" + version + ".jpg");
            return profile(user);
        }));
        backend.route("GET", "api/profile/image/{id}/{file}", (request, data) -> {
            JsonObject user = byId(data, request.param("id"));
            if (user == null || !user.has("avatar")) {
                return Reply.error(404, "No such image");
            }
            return Reply.bytes(Base64.getDecoder().decode(user.get("avatar").getAsString()), "image/jpeg");
        });
        backend.route("GET", "api/profile/status", (request, data) -> signedIn(data, request,
                user -> Map.of("user_status", user.get("status").getAsString())));
        backend.route("GET", "api/profile/email", (request, data) -> signedIn(data, request, user -> {
            JsonObject email = new JsonObject();
            email.add("email", user.get("email"));
            email.add("email_notification", user.get("email_notification"));
            email.add("email_signature", user.get("email_signature"));
            return email;
        }));
        backend.route("POST", "api/profile/email/notification", (request, data) -> signedIn(data, request, user -> {
            user.addProperty("email_notification", request.value("email_notification", "0").equals("1"));
            return Map.of("success", true);
        }));
        backend.route("POST", "api/profile/email/signature", (request, data) -> signedIn(data, request, user -> {
            String signature = request.value("signature", "");
            if (signature.length() > 200) {
                return invalid("signature", "A signature has at most 200 characters");
            }
            user.addProperty("email_signature", signature);
            return Map.of("success", true);
        }));
        backend.route("GET", "api/profile/notifications", (request, data) -> {
            JsonObject user = request.value("user_id", null) != null ? byId(data, request.value("user_id", null)) : user(data, request);
            return user == null ? signIn() : notificationTree(data, user);
        });
        backend.route("POST", "api/profile/notifications/region/{id}", (request, data) -> signedIn(data, request,
                user -> saveNotifications(user, "region_" + request.param("id"), request)));
        backend.route("POST", "api/profile/notifications/league/{id}", (request, data) -> signedIn(data, request,
                user -> saveNotifications(user, "league_" + request.param("id"), request)));
        backend.route("POST", "api/profile/notifications/team", (request, data) -> signedIn(data, request,
                user -> saveNotifications(user, "team_" + request.json().getAsJsonObject().get("team_id").getAsInt(), request)));
        backend.route("GET", "api/profile/notification-filter", (request, data) -> {
            JsonObject user = byId(data, request.value("user_id", ""));
            if (user == null) {
                return Reply.error(404, "No such user");
            }
            JsonObject answer = new JsonObject();
            answer.add("data", user.get("filter"));
            return answer;
        });
        backend.route("POST", "api/profile/notification-filter", (request, data) -> {
            JsonObject filter = request.json().getAsJsonObject();
            JsonObject user = byId(data, filter.has("user_id") ? filter.get("user_id").getAsString() : "");
            if (user == null) {
                return Reply.error(404, "No such user");
            }
            filter.remove("user_id");
            filter.entrySet().forEach(e -> user.getAsJsonObject("filter").add(e.getKey(), e.getValue()));
            return Map.of("success", true);
        });
        backend.route("GET", "api/gdpr/partners", (request, data) -> account(data).get("gdpr_partners"));
        backend.route("GET", "api/gdpr/texts", (request, data) -> Map.of("texts", account(data).get("gdpr_texts")));
        backend.route("GET", "api/gdpr/settings", (request, data) -> gdpr(data, request));
        backend.route("POST", "api/gdpr/settings", (request, data) -> mergeGdpr(data, request, "settings"));
        backend.route("POST", "api/gdpr/partners", (request, data) -> mergeGdpr(data, request, "partners"));
        backend.route("GET", "firebase/token", (request, data) -> {
            JsonObject user = byId(data, request.value("user_id", ""));
            if (request.value("key", null) == null || user == null) {
                return Reply.error(404, "No Firebase user for this account");
            }
            JsonObject tokens = account(data).getAsJsonObject("firebase_tokens");
            String token = "fir-" + user.get("id").getAsInt() + "-" + (tokens.size() + 1);
            tokens.addProperty(token, user.get("id").getAsInt());
            return Map.of("token", token, "user_id", user.get("id").getAsString());
        });
    }

    private static JsonObject account(Data data) {
        return data.object("account");
    }

    private static Object login(Request request, Data data) {
        JsonObject user;
        if (request.value("email", null) != null) {
            user = byLogin(data, request.value("email", ""));
        } else if (request.value("phone", null) != null) {
            user = null;
            for (JsonElement e : account(data).getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("phone").getAsString().equals(request.value("phone", ""))
                        && u.get("phonecode").getAsString().equals(request.value("phonecode", ""))) {
                    user = u;
                }
            }
        } else {
            return invalid("email", "Enter your e-mail login or your phone");
        }
        if (user == null) {
            return Reply.error(401, "No account with this login");
        }
        if (!user.get("password").getAsString().equals(request.value("password", ""))) {
            return Reply.error(401, "The password is not correct");
        }
        return session(data, user);
    }

    private static Object signUp(Request request, Data data) {
        for (String field : new String[]{"first_name", "last_name", "email", "password"}) {
            if (request.value(field, "").trim().isEmpty()) {
                return invalid(field, "Please fill in every field");
            }
        }
        String login = request.value("email", "").trim();
        if (byLogin(data, login) != null) {
            return invalid("email", "This e-mail login is already taken");
        }
        JsonArray users = account(data).getAsJsonArray("users");
        JsonObject user = new JsonObject();
        user.addProperty("id", Data.nextId(users));
        user.addProperty("login", login);
        user.addProperty("password", request.value("password", ""));
        user.addProperty("email", login + "@mail.example");
        user.addProperty("first_name", request.value("first_name", "").trim());
        user.addProperty("last_name", request.value("last_name", "").trim());
        user.addProperty("phonecode", 0);
        user.addProperty("phone", "");
        user.addProperty("country", "");
        user.add("birthday", null);
        user.addProperty("profile_image", "");
        user.addProperty("currency", "GBP");
        user.addProperty("default_betting_stake", 10.0);
        // Pro only through a store purchase, which nothing here can verify: never on the request's word.
        user.addProperty("status", "free");
        user.addProperty("email_notification", true);
        user.addProperty("email_signature", "");
        user.add("notifications", new JsonObject());
        user.add("filter", new JsonObject());
        JsonObject gdpr = new JsonObject();
        gdpr.add("settings", new JsonObject());
        gdpr.add("partners", new JsonObject());
        user.add("gdpr", gdpr);
        users.add(user);
        MailRoutes.newAccount(data, user.get("id").getAsString());
        return session(data, user);
    }

    /** A new session of the user: the answer of a login or sign-up. */
    private static Map<String, Object> session(Data data, JsonObject user) {
        JsonObject sessions = account(data).getAsJsonObject("sessions");
        String token = "tok-" + user.get("id").getAsInt() + "-" + (sessions.size() + 1) + "-" + System.nanoTime();
        sessions.addProperty(token, user.get("id").getAsInt());
        Map<String, Object> answer = new HashMap<>();
        answer.put("token", token);
        answer.put("user_id", user.get("id").getAsString());
        answer.put("domain_id", "unitedreds");
        answer.put("display_name", user.get("first_name").getAsString() + " " + user.get("last_name").getAsString());
        for (String field : new String[]{"email", "phone", "phonecode", "first_name", "last_name"}) {
            answer.put(field, user.get(field));
        }
        answer.put("birthday", user.get("birthday").isJsonNull() ? null : Map.of("date", user.get("birthday").getAsString()));
        return answer;
    }

    private static Map<String, Object> profile(JsonObject user) {
        Map<String, Object> profile = new HashMap<>();
        for (String field : new String[]{"id", "first_name", "last_name", "email", "phone", "country", "profile_image",
                "currency", "default_betting_stake"}) {
            profile.put(field, user.get(field));
        }
        return profile;
    }

    /** The league types, leagues and teams, each with the user's switches for it. */
    private static JsonArray notificationTree(Data data, JsonObject user) {
        JsonObject saved = user.getAsJsonObject("notifications");
        JsonArray tree = account(data).getAsJsonArray("league_types").deepCopy();
        for (JsonElement type : tree) {
            JsonObject leagueType = type.getAsJsonObject();
            leagueType.add("notifications", switches(saved, "region_" + leagueType.get("region_id").getAsInt()));
            for (JsonElement l : leagueType.getAsJsonArray("leagues")) {
                JsonObject league = l.getAsJsonObject();
                league.add("notifications", switches(saved, "league_" + league.get("league_id").getAsInt()));
                for (JsonElement t : league.getAsJsonArray("teams")) {
                    t.getAsJsonObject().add("notifications", switches(saved, "team_" + t.getAsJsonObject().get("id").getAsInt()));
                }
            }
        }
        return tree;
    }

    private static JsonElement switches(JsonObject saved, String key) {
        return saved.has(key) ? saved.get(key) : new JsonObject();
    }

    private static Object saveNotifications(JsonObject user, String key, Request request) {
        JsonObject switches = request.json().getAsJsonObject();
        for (String id : new String[]{"league_id", "region_id", "team_id", "user_id"}) {
            switches.remove(id);
        }
        user.getAsJsonObject("notifications").add(key, switches);
        return Map.of("success", true);
    }

    /** The privacy choices of the signed-in user, or of this device's guest. */
    private static JsonObject gdpr(Data data, Request request) {
        JsonObject user = user(data, request);
        return user == null ? account(data).getAsJsonObject("guest_gdpr") : user.getAsJsonObject("gdpr");
    }

    private static Object mergeGdpr(Data data, Request request, String part) {
        JsonObject choices = gdpr(data, request).getAsJsonObject(part);
        request.json().getAsJsonObject().entrySet().forEach(e -> choices.add(e.getKey(), e.getValue()));
        return Map.of("success", true);
    }

    private static String token(Request request) {
        String header = request.header("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    /** The user of the request's session, or null. */
    static JsonObject user(Data data, Request request) {
        String token = token(request);
        JsonObject sessions = account(data).getAsJsonObject("sessions");
        return token == null || !sessions.has(token) ? null : byId(data, sessions.get(token).getAsString());
    }

    private static Object signedIn(Data data, Request request, java.util.function.Function<JsonObject, Object> answer) {
        JsonObject user = user(data, request);
        return user == null ? signIn() : answer.apply(user);
    }

    static Reply signIn() {
        return Reply.error(401, "Please sign in again");
    }

    static Reply invalid(String field, String message) {
        return Reply.status(422, Map.of("success", false, "message", message,
                "errors", List.of(Map.of("field", field, "message", message))));
    }

    private static JsonObject byId(Data data, String id) {
        for (JsonElement e : account(data).getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byLogin(Data data, String login) {
        for (JsonElement e : account(data).getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("login").getAsString().equalsIgnoreCase(login.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The bytes of a part of a multipart/form-data body, or null. */
    static byte[] part(Request request, String name) {
        String type = request.contentType();
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                String content = part.substring(headersEnd + 4);
                content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
