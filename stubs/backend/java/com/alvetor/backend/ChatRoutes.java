package com.alvetor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The chat server: chats with their members and messages, photo and location attachments, the app
 * users among a phone's contacts and SMS invitations. State lives in data/chat.json; the user is
 * the one of the account session (AccountRoutes). A member's status is "active", "left" (reads
 * but no longer writes) or "deleted" (the chat is gone from their list); "cleared" hides the
 * messages up to that id from them. A group's maker is its admin, who alone renames it, adds and
 * removes members.
 */
final class ChatRoutes {

    private ChatRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", "api/chat/channels", (request, data) -> signedIn(data, request, me -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : chat(data).getAsJsonArray("channels")) {
                JsonObject member = member(e.getAsJsonObject(), me);
                if (member != null && !status(member, "deleted")) {
                    list.add(channel(data, e.getAsJsonObject(), me));
                }
            }
            list.sort((a, b) -> activity(b).compareTo(activity(a)));
            return list;
        }));
        backend.route("POST", "api/chat/channels", ChatRoutes::create);
        backend.route("GET", "api/chat/channels/{id}", (request, data) -> inChannel(data, request,
                (me, channel, member) -> channel(data, channel, me)));
        backend.route("DELETE", "api/chat/channels/{id}", (request, data) -> inChannel(data, request, (me, channel, member) -> {
            member.addProperty("status", "deleted");
            return Map.of();
        }));
        backend.route("POST", "api/chat/channels/{id}/leave", (request, data) -> inChannel(data, request, (me, channel, member) -> {
            member.addProperty("status", "left");
            return Map.of();
        }));
        backend.route("DELETE", "api/chat/channels/{id}/messages", (request, data) -> inChannel(data, request, (me, channel, member) -> {
            member.addProperty("cleared", Data.nextId(chat(data).getAsJsonArray("messages")) - 1);
            return Map.of();
        }));
        backend.route("GET", "api/chat/channels/{id}/users", (request, data) -> inChannel(data, request,
                (me, channel, member) -> users(data, channel)));
        // A group's admin renames it, adds app users to it and removes its members.
        backend.route("POST", "api/chat/channels/{id}/name", (request, data) -> asAdmin(data, request, (me, channel, member) -> {
            String name = request.value("name", "").trim();
            if (name.isEmpty()) {
                return AccountRoutes.invalid("name", "Enter the group's subject");
            }
            channel.addProperty("name", name);
            return Map.of("name", name);
        }));
        backend.route("POST", "api/chat/channels/{id}/users", (request, data) -> asAdmin(data, request, (me, channel, member) -> {
            JsonArray ids = request.json().getAsJsonObject().getAsJsonArray("user_ids");
            for (JsonElement id : ids) {
                if (user(data, id.getAsInt()) == null) {
                    return AccountRoutes.invalid("user_ids", "Pick app users to add");
                }
            }
            for (JsonElement id : ids) {
                JsonObject added = member(channel, id.getAsInt());
                if (added == null) {
                    added = new JsonObject();
                    added.addProperty("user", id.getAsInt());
                    added.addProperty("cleared", 0);
                    channel.getAsJsonArray("members").add(added);
                }
                // One who left is back in.
                if (!added.has("status") || status(added, "left")) {
                    added.addProperty("status", "active");
                }
            }
            return users(data, channel);
        }));
        backend.route("DELETE", "api/chat/channels/{id}/users/{user}", (request, data) -> asAdmin(data, request, (me, channel, member) -> {
            JsonObject removed = member(channel, request.intParam("user"));
            if (removed == null) {
                return Reply.error(404, "No such participant");
            }
            if (removed == member) {
                return AccountRoutes.invalid("user", "Leave the group instead");
            }
            channel.getAsJsonArray("members").remove(removed);
            return Map.of();
        }));
        backend.route("POST", "api/chat/channels/{id}/image", (request, data) -> inChannel(data, request, (me, channel, member) -> {
            byte[] image = AccountRoutes.part(request, "image");
            if (image == null || image.length == 0) {
                return AccountRoutes.invalid("image", "Pick an image");
            }
            int version = channel.has("image_version") ? channel.get("image_version").getAsInt() + 1 : 1;
            channel.addProperty("image_version", version);
            channel.addProperty("image", Base64.getEncoder().encodeToString(image));
            return Map.of("image_path", imagePath(request, channel));
        }));
        backend.route("GET", "api/chat/channels/{id}/image/{file}", (request, data) -> {
            JsonObject channel = byId(chat(data).getAsJsonArray("channels"), request.intParam("id"));
            return channel == null || !channel.has("image") ? Reply.error(404, "No such image")
                    : Reply.bytes(Base64.getDecoder().decode(channel.get("image").getAsString()), "image/jpeg");
        });
        backend.route("GET", "api/chat/channels/{id}/messages", (request, data) -> inChannel(data, request, (me, channel, member) -> {
            List<JsonObject> messages = visible(data, channel, member);
            java.util.Collections.reverse(messages);
            List<JsonObject> out = new ArrayList<>();
            messages.forEach(m -> out.add(message(data, request, m)));
            return out;
        }));
        backend.route("POST", "api/chat/messages", ChatRoutes::post);
        backend.route("POST", "api/chat/attachments/image", (request, data) -> signedIn(data, request, me -> {
            byte[] image = AccountRoutes.part(request, "image");
            if (image == null || image.length == 0) {
                return AccountRoutes.invalid("image", "Pick an image");
            }
            JsonObject attachment = attachment(data, "photo");
            attachment.addProperty("image", Base64.getEncoder().encodeToString(image));
            return Map.of("attachment_id", attachment.get("id").getAsInt());
        }));
        backend.route("POST", "api/chat/attachments/location", (request, data) -> signedIn(data, request, me -> {
            double latitude = Double.parseDouble(request.value("latitude", "NaN"));
            double longitude = Double.parseDouble(request.value("longitude", "NaN"));
            if (!(Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180)) {
                return AccountRoutes.invalid("latitude", "This is no place on Earth");
            }
            JsonObject attachment = attachment(data, "location");
            attachment.addProperty("latitude", latitude);
            attachment.addProperty("longitude", longitude);
            return Map.of("attachment_id", attachment.get("id").getAsInt());
        }));
        backend.route("GET", "api/chat/attachments/{id}/{file}", (request, data) -> {
            JsonObject attachment = byId(chat(data).getAsJsonArray("attachments"), request.intParam("id"));
            return attachment == null || !attachment.has("image") ? Reply.error(404, "No such photo")
                    : Reply.bytes(Base64.getDecoder().decode(attachment.get("image").getAsString()), "image/jpeg");
        });
        backend.route("POST", "api/chat/contacts", (request, data) -> signedIn(data, request, me -> {
            JsonArray phones = request.json().getAsJsonObject().getAsJsonArray("phones");
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement u : chat(data).getAsJsonArray("users")) {
                if (phones.contains(u.getAsJsonObject().get("phone")) && u.getAsJsonObject().get("id").getAsInt() != me) {
                    users.add(u.getAsJsonObject());
                }
            }
            return users;
        }));
        backend.route("POST", "api/chat/invite", (request, data) -> signedIn(data, request, me -> {
            String phone = request.value("phone", "");
            // A number with its country code has 8 to 15 digits.
            if (!phone.matches("\\d{8,15}")) {
                return "invalid_phone";
            }
            JsonObject invite = new JsonObject();
            invite.addProperty("phone", phone);
            invite.addProperty("by", me);
            chat(data).getAsJsonArray("invites").add(invite);
            return "success";
        }));
    }

    private static JsonObject chat(Data data) {
        return data.object("chat");
    }

    private interface InChannel {
        Object answer(int me, JsonObject channel, JsonObject member);
    }

    private static Object signedIn(Data data, Request request, java.util.function.IntFunction<Object> answer) {
        JsonObject account = AccountRoutes.user(data, request);
        if (account == null) {
            return AccountRoutes.signIn();
        }
        int me = account.get("id").getAsInt();
        if (byId(chat(data).getAsJsonArray("users"), me) == null) {
            // A new account joins the chat with its name and number.
            JsonObject user = new JsonObject();
            user.addProperty("id", me);
            user.addProperty("name", account.get("first_name").getAsString() + " " + account.get("last_name").getAsString());
            user.addProperty("phone", account.get("phonecode").getAsString() + account.get("phone").getAsString());
            chat(data).getAsJsonArray("users").add(user);
        }
        return answer.apply(me);
    }

    private static Object inChannel(Data data, Request request, InChannel answer) {
        return signedIn(data, request, me -> {
            JsonObject channel = byId(chat(data).getAsJsonArray("channels"), request.intParam("id"));
            JsonObject member = channel == null ? null : member(channel, me);
            return member == null ? Reply.error(404, "No such chat") : answer.answer(me, channel, member);
        });
    }

    private static Object asAdmin(Data data, Request request, InChannel answer) {
        return inChannel(data, request, (me, channel, member) -> admin(channel, member, me) ? answer.answer(me, channel, member)
                : Reply.error(403, "Only the group's admin may do this"));
    }

    /** The group's maker, while still in it. */
    private static boolean admin(JsonObject channel, JsonObject member, int me) {
        return channel.get("type").getAsString().equals("one-to-many") && channel.get("owner").getAsInt() == me
                && !status(member, "left");
    }

    /** The members still in the chat. */
    private static List<JsonObject> users(Data data, JsonObject channel) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement m : channel.getAsJsonArray("members")) {
            if (status(m.getAsJsonObject(), "active") || status(m.getAsJsonObject(), "deleted")) {
                users.add(user(data, m.getAsJsonObject().get("user").getAsInt()));
            }
        }
        return users;
    }

    private static Object create(Request request, Data data) {
        return signedIn(data, request, me -> {
            JsonObject post = request.json().getAsJsonObject();
            String type = post.has("type") ? post.get("type").getAsString() : "";
            String name = post.has("name") && !post.get("name").isJsonNull() ? post.get("name").getAsString().trim() : "";
            List<Integer> others = new ArrayList<>();
            for (JsonElement id : post.has("user_ids") ? post.getAsJsonArray("user_ids") : new JsonArray()) {
                int user = id.isJsonNull() ? 0 : id.getAsInt();
                if (byId(chat(data).getAsJsonArray("users"), user) == null || user == me) {
                    return AccountRoutes.invalid("user_ids", "Pick app users to chat with");
                }
                others.add(user);
            }
            JsonArray channels = chat(data).getAsJsonArray("channels");
            if (type.equals("one-to-one") && others.size() == 1) {
                for (JsonElement e : channels) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject mine = member(c, me);
                    if (c.get("type").getAsString().equals(type) && mine != null && member(c, others.get(0)) != null) {
                        mine.addProperty("status", "active");
                        return channel(data, c, me);
                    }
                }
            } else if (!type.equals("one-to-many") || others.isEmpty()) {
                return AccountRoutes.invalid("user_ids", "Pick app users to chat with");
            } else if (name.isEmpty()) {
                return AccountRoutes.invalid("name", "Enter the group's subject");
            }
            JsonObject channel = new JsonObject();
            channel.addProperty("id", Data.nextId(channels));
            channel.addProperty("type", type);
            channel.addProperty("name", type.equals("one-to-one") ? "" : name);
            channel.addProperty("owner", me);
            channel.addProperty("created", now());
            JsonArray members = new JsonArray();
            others.add(0, me);
            for (int user : others) {
                JsonObject member = new JsonObject();
                member.addProperty("user", user);
                member.addProperty("status", "active");
                member.addProperty("cleared", 0);
                members.add(member);
            }
            channel.add("members", members);
            channels.add(channel);
            return channel(data, channel, me);
        });
    }

    private static Object post(Request request, Data data) {
        return signedIn(data, request, me -> {
            JsonObject post = request.json().getAsJsonObject();
            JsonObject channel = byId(chat(data).getAsJsonArray("channels"),
                    post.has("channel_id") ? post.get("channel_id").getAsInt() : 0);
            JsonObject member = channel == null ? null : member(channel, me);
            if (member == null) {
                return Reply.error(404, "No such chat");
            }
            if (!status(member, "active") && !status(member, "deleted")) {
                return Reply.error(403, "You left this chat");
            }
            String type = post.has("type") ? post.get("type").getAsString() : "default";
            JsonObject attachment = post.has("attachment_id") && !post.get("attachment_id").isJsonNull()
                    ? byId(chat(data).getAsJsonArray("attachments"), post.get("attachment_id").getAsInt()) : null;
            if (!type.equals("default") && (attachment == null || !attachment.get("type").getAsString().equals(type))) {
                return AccountRoutes.invalid("attachment_id", "The " + type + " is missing");
            }
            JsonArray messages = chat(data).getAsJsonArray("messages");
            JsonObject message = new JsonObject();
            message.addProperty("id", Data.nextId(messages));
            message.addProperty("channel", channel.get("id").getAsInt());
            message.addProperty("user", me);
            message.add("text", post.get("text") == null ? JsonNull.INSTANCE : post.get("text"));
            message.addProperty("type", type);
            message.addProperty("date", now());
            if (attachment != null) {
                message.addProperty("attachment", attachment.get("id").getAsInt());
            }
            messages.add(message);
            // A chat that a member deleted comes back to them with the new message.
            for (JsonElement m : channel.getAsJsonArray("members")) {
                if (status(m.getAsJsonObject(), "deleted")) {
                    m.getAsJsonObject().addProperty("status", "active");
                }
            }
            return message(data, request, message);
        });
    }

    /** The chat as its member sees it. */
    private static JsonObject channel(Data data, JsonObject channel, int me) {
        JsonObject out = new JsonObject();
        out.addProperty("id", channel.get("id").getAsString());
        out.add("type", channel.get("type"));
        String name = channel.get("name").getAsString();
        if (channel.get("type").getAsString().equals("one-to-one")) {
            for (JsonElement m : channel.getAsJsonArray("members")) {
                int user = m.getAsJsonObject().get("user").getAsInt();
                if (user != me) {
                    name = user(data, user).get("name").getAsString();
                }
            }
        }
        out.addProperty("name", name);
        out.addProperty("image_path", channel.has("image") ? imagePath(null, channel) : null);
        out.addProperty("left", status(member(channel, me), "left"));
        out.addProperty("admin", admin(channel, member(channel, me), me));
        List<JsonObject> messages = visible(data, channel, member(channel, me));
        out.add("last_message", messages.isEmpty() ? JsonNull.INSTANCE : message(data, null, messages.get(messages.size() - 1)));
        out.addProperty("created", channel.get("created").getAsString());
        return out;
    }

    private static String activity(JsonObject channel) {
        return channel.get("last_message").isJsonNull() ? channel.get("created").getAsString()
                : channel.getAsJsonObject("last_message").get("date").getAsString();
    }

    /** The chat's messages that the member sees, oldest first. */
    private static List<JsonObject> visible(Data data, JsonObject channel, JsonObject member) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : chat(data).getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("channel").getAsInt() == channel.get("id").getAsInt() && m.get("id").getAsInt() > member.get("cleared").getAsInt()) {
                list.add(m);
            }
        }
        return list;
    }

    private static JsonObject message(Data data, Request request, JsonObject stored) {
        JsonObject out = new JsonObject();
        out.add("id", stored.get("id"));
        out.addProperty("channel_id", stored.get("channel").getAsString());
        out.addProperty("user_id", stored.get("user").getAsString());
        out.add("user_name", user(data, stored.get("user").getAsInt()).get("name"));
        out.add("text", stored.get("text"));
        out.add("type", stored.get("type"));
        out.add("date", stored.get("date"));
        JsonObject attachment = stored.has("attachment")
                ? byId(chat(data).getAsJsonArray("attachments"), stored.get("attachment").getAsInt()) : null;
        if (attachment != null) {
            JsonObject a = new JsonObject();
            if (attachment.has("image")) {
                a.addProperty("path", "http://" + host(request) + "/api/chat/attachments/" + attachment.get("id").getAsInt() + "/photo.jpg");
            }
            a.add("latitude", attachment.get("latitude"));
            a.add("longitude", attachment.get("longitude"));
            out.add("attachment", a);
        }
        return out;
    }

    private static JsonObject attachment(Data data, String type) {
        JsonArray attachments = chat(data).getAsJsonArray("attachments");
        JsonObject attachment = new JsonObject();
        attachment.addProperty("id", Data.nextId(attachments));
        attachment.addProperty("type", type);
        attachments.add(attachment);
        return attachment;
    }

    private static String imagePath(Request request, JsonObject channel) {
        return "http://" + host(request) + "/api/chat/channels/" + channel.get("id").getAsInt() + "/image/"
                + channel.get("image_version").getAsInt() + ".jpg";
    }

    private static String host(Request request) {
        return request != null && request.header("Host") != null ? request.header("Host") : "localhost:" + Backend.PORT;
    }

    private static JsonObject member(JsonObject channel, int user) {
        for (JsonElement m : channel.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("user").getAsInt() == user) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean status(JsonObject member, String status) {
        return member.get("status").getAsString().equals(status);
    }

    private static JsonObject user(Data data, int id) {
        return byId(chat(data).getAsJsonArray("users"), id);
    }

    private static JsonObject byId(JsonArray array, int id) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
