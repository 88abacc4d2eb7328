package com.alvetor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The mail server of the signed-in user (api/mail/...): folders with their counts, mails per folder
 * by page and search, a mail's content and attachments, star, seen, move, trash, emptying a folder,
 * drafts, sending (to other users of this backend too), mailboxes, labels and their colours. State
 * lives in data/mail.json, one account per user id (a user who signs up gets an empty one). As in
 * IMAP, "INBOX" is the inbox's name in any letter case; "Flagged" is no folder of its own but the
 * starred mails of all folders.
 */
final class MailRoutes {

    private static final int PAGE_SIZE = 12;
    private static final String INBOX = "INBOX";
    private static final String FLAGGED = "Flagged";
    private static final String TRASH = "Trash";

    private MailRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", "api/mail/folders", (request, data) -> signedIn(data, request, account -> {
            JsonArray folders = new JsonArray();
            for (JsonElement f : account.getAsJsonArray("folders")) {
                JsonObject folder = f.getAsJsonObject().deepCopy();
                List<JsonObject> mails = mailsIn(account, folder.get("name").getAsString());
                folder.addProperty("total", mails.size());
                folder.addProperty("unseen", mails.stream().filter(m -> !m.get("seen").getAsBoolean()).count());
                folders.add(folder);
            }
            return Map.of("folders", folders);
        }));
        backend.route("POST", "api/mail/folders", (request, data) -> signedIn(data, request, account -> {
            String name = request.value("name", "").trim();
            if (name.isEmpty()) {
                return invalid("name", "Name the folder");
            }
            if (folder(account, name) != null) {
                return invalid("name", "There is a folder named " + name + " already");
            }
            int order = 0;
            for (JsonElement f : account.getAsJsonArray("folders")) {
                order = Math.max(order, f.getAsJsonObject().get("order").getAsInt());
            }
            JsonObject folder = new JsonObject();
            folder.addProperty("name", name);
            folder.addProperty("order", order + 1);
            account.getAsJsonArray("folders").add(folder);
            return Map.of("success", true);
        }));
        backend.route("DELETE", "api/mail/folders/{folder}", (request, data) -> signedIn(data, request, account -> {
            String name = folder(account, folderParam(request));
            if (name == null) {
                return Reply.error(404, "No such folder");
            }
            if (isSystem(data, name)) {
                return invalid("name", name + " cannot be removed");
            }
            mailsIn(account, name).forEach(m -> m.addProperty("folder", TRASH));
            account.getAsJsonArray("folders").remove(find(account.getAsJsonArray("folders"), "name", name));
            return Map.of("success", true);
        }));
        backend.route("GET", "api/mail/folders/{folder}/mails", (request, data) -> inFolder(data, request, (account, name) -> {
            String search = request.value("search", "").toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : mailsIn(account, name)) {
                if (search.isEmpty() || (m.get("subject").getAsString() + " " + m.getAsJsonObject("from").get("name").getAsString()
                        + " " + m.getAsJsonObject("from").get("email").getAsString() + " " + text(m)).toLowerCase().contains(search)) {
                    found.add(m);
                }
            }
            int page = Math.max(1, request.intValue("page", 1));
            JsonArray mails = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                mails.add(summary(found.get(i)));
            }
            return Map.of("mails", mails, "pagination", Map.of("page", page, "total", found.size(),
                    "total_pages", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        }));
        backend.route("GET", "api/mail/folders/{folder}/summaries", (request, data) -> inFolder(data, request, (account, name) -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : mailsIn(account, name)) {
                JsonObject s = summary(m);
                s.addProperty("from", m.getAsJsonObject("from").get("name").getAsString());
                s.addProperty("to", String.join(", ", strings(m.getAsJsonArray("to"))));
                JsonArray labels = new JsonArray();
                for (JsonElement id : m.getAsJsonArray("labels")) {
                    labels.add(label(data, find(account.getAsJsonArray("labels"), "id", id.getAsString())));
                }
                s.add("labels", labels);
                out.add(s);
            }
            return out;
        }));
        backend.route("DELETE", "api/mail/folders/{folder}/mails", (request, data) -> inFolder(data, request, (account, name) -> {
            mailsIn(account, name).forEach(account.getAsJsonArray("mails")::remove);
            return Map.of("success", true);
        }));
        // Reading a mail's content marks it seen.
        backend.route("GET", "api/mail/folders/{folder}/mails/{uid}", (request, data) -> withMail(data, request, (account, mail) -> {
            mail.addProperty("seen", true);
            JsonArray attachments = new JsonArray();
            for (JsonElement a : mail.getAsJsonArray("attachments")) {
                JsonObject attachment = new JsonObject();
                attachment.add("id", a.getAsJsonObject().get("id"));
                attachment.add("name", a.getAsJsonObject().get("name"));
                attachment.add("mimeType", a.getAsJsonObject().get("mime_type"));
                attachment.addProperty("filePath", "http://" + request.header("Host") + "/api/mail/attachments/" + a.getAsJsonObject().get("id"));
                attachments.add(attachment);
            }
            JsonObject content = new JsonObject();
            content.add("text_html", mail.get("html"));
            content.add("attachments", attachments);
            return content;
        }));
        // From the trash a mail goes for good; from anywhere else, to the trash.
        backend.route("DELETE", "api/mail/folders/{folder}/mails/{uid}", (request, data) -> withMail(data, request, (account, mail) -> {
            if (mail.get("folder").getAsString().equals(TRASH)) {
                account.getAsJsonArray("mails").remove(mail);
            } else {
                mail.addProperty("folder", TRASH);
            }
            return Map.of("success", true);
        }));
        backend.route("POST", "api/mail/folders/{folder}/mails/{uid}/star", (request, data) -> withMail(data, request, (account, mail) -> flag(mail, "flagged", true)));
        backend.route("DELETE", "api/mail/folders/{folder}/mails/{uid}/star", (request, data) -> withMail(data, request, (account, mail) -> flag(mail, "flagged", false)));
        backend.route("POST", "api/mail/folders/{folder}/mails/{uid}/seen", (request, data) -> withMail(data, request,
                (account, mail) -> flag(mail, "seen", Boolean.parseBoolean(request.value("seen", "true")))));
        backend.route("POST", "api/mail/folders/{folder}/mails/{uid}/move", (request, data) -> withMail(data, request, (account, mail) -> {
            String to = folder(account, request.value("to", ""));
            if (to == null || to.equals(FLAGGED)) {
                return invalid("to", "No folder " + request.value("to", "") + " to move the mail to");
            }
            mail.addProperty("folder", to.equalsIgnoreCase(INBOX) ? INBOX : to);
            return summary(mail);
        }));
        backend.route("POST", "api/mail/folders/{folder}/mails/{uid}/labels/{id}", (request, data) -> withMail(data, request, (account, mail) -> {
            JsonObject label = find(account.getAsJsonArray("labels"), "id", request.param("id"));
            if (label == null) {
                return Reply.error(404, "No such label");
            }
            if (!mail.getAsJsonArray("labels").contains(label.get("id"))) {
                mail.getAsJsonArray("labels").add(label.get("id"));
            }
            return Map.of("success", true);
        }));
        backend.route("GET", "api/mail/attachments/{id}", (request, data) -> {
            for (Map.Entry<String, JsonElement> account : mail(data).getAsJsonObject("accounts").entrySet()) {
                for (JsonElement m : account.getValue().getAsJsonObject().getAsJsonArray("mails")) {
                    JsonObject a = find(m.getAsJsonObject().getAsJsonArray("attachments"), "id", request.param("id"));
                    if (a != null) {
                        return Reply.bytes(Base64.getDecoder().decode(a.get("data").getAsString()), a.get("mime_type").getAsString());
                    }
                }
            }
            return Reply.error(404, "No such attachment");
        });
        backend.route("POST", "api/mail/send", MailRoutes::send);
        backend.route("POST", "api/mail/drafts", (request, data) -> signedIn(data, request, account -> {
            JsonObject in = request.json().getAsJsonObject();
            JsonObject draft = in.has("uid") ? find(account.getAsJsonArray("mails"), "uid", in.get("uid").getAsString()) : null;
            if (draft == null || !draft.get("folder").getAsString().equals("Drafts")) {
                draft = newMail(data, account, "Drafts", from(request, data), in);
            } else {
                fill(data, draft, in);
            }
            return summary(draft);
        }));
        backend.route("GET", "api/mail/labels", (request, data) -> signedIn(data, request, account -> {
            JsonArray out = new JsonArray();
            account.getAsJsonArray("labels").forEach(l -> out.add(label(data, l.getAsJsonObject())));
            return out;
        }));
        backend.route("POST", "api/mail/labels", (request, data) -> signedIn(data, request, account -> {
            String name = request.value("name", "").trim();
            JsonObject color = find(mail(data).getAsJsonArray("label_colors"), "id", request.value("color_id", ""));
            if (name.isEmpty()) {
                return invalid("name", "Name the label");
            }
            if (color == null) {
                return invalid("color_id", "Pick one of the label colours");
            }
            for (JsonElement l : account.getAsJsonArray("labels")) {
                if (l.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(name)) {
                    return invalid("name", "There is a label named " + name + " already");
                }
            }
            JsonObject label = new JsonObject();
            label.addProperty("id", next(data, "next_label"));
            label.addProperty("name", name);
            label.add("color_id", color.get("id"));
            account.getAsJsonArray("labels").add(label);
            return label(data, label);
        }));
        backend.route("DELETE", "api/mail/labels/{id}", (request, data) -> signedIn(data, request, account -> {
            JsonObject label = find(account.getAsJsonArray("labels"), "id", request.param("id"));
            if (label == null) {
                return Reply.error(404, "No such label");
            }
            account.getAsJsonArray("labels").remove(label);
            account.getAsJsonArray("mails").forEach(m -> m.getAsJsonObject().getAsJsonArray("labels").remove(label.get("id")));
            return Map.of("success", true);
        }));
        backend.route("GET", "api/mail/label-colors", (request, data) -> mail(data).get("label_colors"));
    }

    /** A new user's mailbox, as a mail server opens it: the system folders, empty, and no labels. */
    static void newAccount(Data data, String userId) {
        JsonArray folders = new JsonArray();
        for (String name : strings(mail(data).getAsJsonArray("system_folders"))) {
            JsonObject folder = new JsonObject();
            folder.addProperty("name", name);
            folder.addProperty("order", folders.size() + 1);
            folders.add(folder);
        }
        JsonObject account = new JsonObject();
        account.add("folders", folders);
        account.add("labels", new JsonArray());
        account.add("mails", new JsonArray());
        mail(data).getAsJsonObject("accounts").add(userId, account);
    }

    /** Sends the mail: a copy in the sender's Sent folder, one in the inbox of each recipient who has an account here. */
    private static Object send(Request request, Data data) {
        return signedIn(data, request, account -> {
            JsonObject in = request.json().getAsJsonObject();
            List<String> to = addresses(in, "to");
            if (to.isEmpty()) {
                return invalid("to", "Add a recipient");
            }
            for (String field : new String[]{"to", "cc", "bcc"}) {
                for (String address : addresses(in, field)) {
                    if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                        return invalid(field, address + " is not an e-mail address");
                    }
                }
            }
            JsonObject from = from(request, data);
            JsonObject sent = newMail(data, account, "Sent", from, in);
            List<String> recipients = new ArrayList<>(to);
            recipients.addAll(addresses(in, "cc"));
            recipients.addAll(addresses(in, "bcc"));
            for (JsonElement u : data.object("account").getAsJsonArray("users")) {
                JsonObject recipientAccount = mail(data).getAsJsonObject("accounts").getAsJsonObject(u.getAsJsonObject().get("id").getAsString());
                if (recipientAccount != null && recipients.contains(u.getAsJsonObject().get("email").getAsString())) {
                    JsonObject copy = newMail(data, recipientAccount, INBOX, from, in);
                    copy.addProperty("seen", false);
                    copy.add("bcc", new JsonArray());
                }
            }
            return Map.of("success", true, "uid", sent.get("uid").getAsInt());
        });
    }

    private static JsonObject newMail(Data data, JsonObject account, String folder, JsonObject from, JsonObject in) {
        JsonObject mail = new JsonObject();
        mail.addProperty("uid", next(data, "next_uid"));
        mail.addProperty("folder", folder);
        mail.add("from", from);
        mail.addProperty("flagged", false);
        mail.addProperty("is_reply", false);
        mail.add("labels", new JsonArray());
        mail.addProperty("seen", true);
        fill(data, mail, in);
        account.getAsJsonArray("mails").add(mail);
        return mail;
    }

    /** Puts the composed fields into the mail, each attachment under a new id. */
    private static void fill(Data data, JsonObject mail, JsonObject in) {
        for (String field : new String[]{"to", "cc", "bcc"}) {
            JsonArray list = new JsonArray();
            addresses(in, field).forEach(list::add);
            mail.add(field, list);
        }
        mail.addProperty("subject", in.has("subject") ? in.get("subject").getAsString() : "");
        mail.addProperty("html", in.has("html") ? in.get("html").getAsString() : "");
        mail.addProperty("udate", System.currentTimeMillis() / 1000);
        JsonArray attachments = new JsonArray();
        if (in.has("attachments")) {
            for (JsonElement a : in.getAsJsonArray("attachments")) {
                JsonObject attachment = a.getAsJsonObject().deepCopy();
                attachment.addProperty("id", next(data, "next_attachment"));
                if (attachment.get("mime_type") == null || attachment.get("mime_type").isJsonNull()) {
                    attachment.addProperty("mime_type", "application/octet-stream");
                }
                attachments.add(attachment);
            }
        }
        mail.add("attachments", attachments);
    }

    /** A mail as the lists give it. */
    private static JsonObject summary(JsonObject mail) {
        JsonObject s = new JsonObject();
        for (String field : new String[]{"uid", "subject", "from", "to", "cc", "bcc", "flagged", "udate", "folder", "seen", "is_reply"}) {
            s.add(field, mail.get(field));
        }
        s.addProperty("deleted", false);
        s.addProperty("has_attachment", mail.getAsJsonArray("attachments").size() > 0);
        String text = text(mail);
        s.addProperty("description", text.length() > 80 ? text.substring(0, 80) : text);
        return s;
    }

    private static String text(JsonObject mail) {
        return mail.get("html").getAsString().replaceAll("<[^>]*>", " ").replaceAll("&nbsp;", " ").replaceAll("\\s+", " ").trim();
    }

    private static JsonObject label(Data data, JsonObject label) {
        JsonObject out = new JsonObject();
        out.add("id", label.get("id"));
        out.add("name", label.get("name"));
        out.add("color", find(mail(data).getAsJsonArray("label_colors"), "id", label.get("color_id").getAsString()));
        return out;
    }

    private static Object flag(JsonObject mail, String flag, boolean value) {
        mail.addProperty(flag, value);
        return value;
    }

    /** The mails of a folder, newest first. */
    private static List<JsonObject> mailsIn(JsonObject account, String folder) {
        List<JsonObject> mails = new ArrayList<>();
        for (JsonElement e : account.getAsJsonArray("mails")) {
            JsonObject m = e.getAsJsonObject();
            String in = m.get("folder").getAsString();
            if (folder.equals(FLAGGED) ? m.get("flagged").getAsBoolean() && !in.equals(TRASH)
                    : in.equals(folder) || folder.equalsIgnoreCase(INBOX) && in.equalsIgnoreCase(INBOX)) {
                mails.add(m);
            }
        }
        mails.sort(Comparator.comparingLong((JsonObject m) -> m.get("udate").getAsLong()).thenComparingInt(m -> m.get("uid").getAsInt()).reversed());
        return mails;
    }

    /** The account's folder of that name (the inbox's in any letter case), or null. */
    private static String folder(JsonObject account, String name) {
        for (JsonElement f : account.getAsJsonArray("folders")) {
            String folder = f.getAsJsonObject().get("name").getAsString();
            if (folder.equals(name) || folder.equalsIgnoreCase(INBOX) && name.equalsIgnoreCase(INBOX)) {
                return folder;
            }
        }
        return null;
    }

    private static String folderParam(Request request) {
        return URLDecoder.decode(request.param("folder"), StandardCharsets.UTF_8);
    }

    private static boolean isSystem(Data data, String folder) {
        return strings(mail(data).getAsJsonArray("system_folders")).contains(folder);
    }

    private static List<String> addresses(JsonObject in, String field) {
        List<String> out = new ArrayList<>();
        if (in.has(field)) {
            for (JsonElement p : in.getAsJsonArray(field)) {
                String address = p.isJsonObject() ? p.getAsJsonObject().get("email").getAsString() : p.getAsString();
                if (!address.trim().isEmpty()) {
                    out.add(address.trim());
                }
            }
        }
        return out;
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static JsonObject from(Request request, Data data) {
        JsonObject user = AccountRoutes.user(data, request);
        JsonObject from = new JsonObject();
        from.addProperty("name", user.get("first_name").getAsString() + " " + user.get("last_name").getAsString());
        from.add("email", user.get("email"));
        return from;
    }

    private static int next(Data data, String counter) {
        int id = mail(data).get(counter).getAsInt();
        mail(data).addProperty(counter, id + 1);
        return id;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject mail(Data data) {
        return data.object("mail");
    }

    private static Object signedIn(Data data, Request request, Function<JsonObject, Object> answer) {
        JsonObject user = AccountRoutes.user(data, request);
        JsonObject account = user == null ? null : mail(data).getAsJsonObject("accounts").getAsJsonObject(user.get("id").getAsString());
        if (account == null) {
            return Reply.error(401, "Please sign in again");
        }
        return answer.apply(account);
    }

    private static Object inFolder(Data data, Request request, java.util.function.BiFunction<JsonObject, String, Object> answer) {
        return signedIn(data, request, account -> {
            String name = folder(account, folderParam(request));
            return name == null ? Reply.error(404, "No such folder") : answer.apply(account, name.equalsIgnoreCase(INBOX) ? INBOX : name);
        });
    }

    private static Object withMail(Data data, Request request, java.util.function.BiFunction<JsonObject, JsonObject, Object> answer) {
        return inFolder(data, request, (account, folder) -> {
            JsonObject mail = find(account.getAsJsonArray("mails"), "uid", request.param("uid"));
            return mail == null || !mailsIn(account, folder).contains(mail) ? Reply.error(404, "No such mail in " + folder) : answer.apply(account, mail);
        });
    }

    private static Reply invalid(String field, String message) {
        return Reply.status(422, Map.of("success", false, "message", message,
                "errors", List.of(Map.of("field", field, "message", message))));
    }
}
