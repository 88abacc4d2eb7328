package com.alvetor.arsenal.networking;

import android.content.Context;
import android.util.Base64;

import com.alvetor.arsenal.R;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.ApiService;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.api.response.MailboxFolders;
import com.alvetor.arsenal.models.Person;
import com.alvetor.arsenal.models.mail.model.Mails;
import com.alvetor.arsenal.models.mails.Attachment;
import com.alvetor.arsenal.models.mails.Color;
import com.alvetor.arsenal.models.mails.Label;
import com.alvetor.arsenal.models.mails.Mail;
import com.alvetor.arsenal.models.mails.NewMail;
import com.alvetor.arsenal.utils.FileUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The mail calls of the app's API for the signed-in user. Each request runs off the main thread
 * and answers on it, so callers that add no schedulers may touch views.
 */
public class EmailDataRequestManager {

    private static EmailDataRequestManager instance;

    public static synchronized EmailDataRequestManager getInstanse() {
        if (instance == null) {
            instance = new EmailDataRequestManager();
        }
        return instance;
    }

    private static ApiService api() {
        return ApiRequest.getInstance().getApi();
    }

    /** What to tell the user of a failed request: the server's message, else a general one. */
    public static String errorMessage(Context context, Throwable e) {
        String message = ErrorResponseParser.getErrors(e).getMessage();
        return message == null ? context.getString(R.string.smth_goes_wrong) : message;
    }

    private static <T> Observable<T> onMain(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MailboxFolders> getMailboxFolders() {
        return onMain(api().getMailboxFolders());
    }

    public Observable<ResponseBody> addMailbox(String name) {
        return onMain(api().addMailbox(name));
    }

    public Observable<ResponseBody> removeMailbox(String name) {
        return onMain(api().removeMailbox(name));
    }

    public Observable<List<Mail>> getMailsByFolder(String folder) {
        return onMain(api().getMailsByFolder(folder));
    }

    /**
     * Stars the mail and gives its new flag. The flag passed is the caller's view of the mail; a
     * star is asked whatever it says.
     */
    public Observable<Boolean> setMailStarred(String folder, String uid, boolean flagged) {
        return onMain(api().starMail(folder, uid));
    }

    /** Takes the star off the mail and gives its new flag. */
    public Observable<Boolean> resetMailStarred(String folder, String uid, boolean flagged) {
        return onMain(api().unstarMail(folder, uid));
    }

    public Observable<Boolean> setMailSeen(String folder, int uid, boolean seen) {
        return onMain(api().setMailSeen(folder, uid, seen));
    }

    /** Moves the mail and gives it as it now is. */
    public Observable<Mails> move(String from, String to, int uid) {
        return onMain(api().moveMail(from, uid, to));
    }

    /** Moves the mail to the trash; in the trash it is deleted for good. */
    public Observable<ResponseBody> delete(String folder, int uid) {
        return onMain(api().deleteMail(folder, uid));
    }

    /** Deletes every mail of the folder for good. */
    public Observable<ResponseBody> emptyFolder(String folder) {
        return onMain(api().emptyFolder(folder));
    }

    public Observable<ResponseBody> sendMail(NewMail mail) {
        return onMain(Observable.fromCallable(() -> toJson(mail, null)).flatMap(api()::sendMail));
    }

    /** Keeps the mail in the drafts: a new draft, or the draft of that uid replaced. */
    public Observable<Mails> saveToDraft(NewMail mail, Integer uid) {
        return onMain(Observable.fromCallable(() -> toJson(mail, uid)).flatMap(api()::saveDraft));
    }

    public Observable<List<Label>> getLabels() {
        return onMain(api().getLabels());
    }

    public Observable<List<Color>> getLabelColors() {
        return onMain(api().getLabelColors());
    }

    public Observable<Label> createLabel(String name, int colorId) {
        return onMain(api().createLabel(name, colorId));
    }

    public Observable<ResponseBody> deleteLabel(long id) {
        return onMain(api().deleteLabel(id));
    }

    public Observable<ResponseBody> addLabelToMail(String folder, int uid, long labelId) {
        return onMain(api().addLabelToMail(folder, uid, labelId));
    }

    /** The mail as the API takes it, each attachment's content in base64. */
    private static JsonObject toJson(NewMail mail, Integer uid) throws IOException {
        JsonObject json = new JsonObject();
        if (uid != null) {
            json.addProperty("uid", uid);
        }
        json.add("to", people(mail.getTo()));
        json.add("cc", people(mail.getCc()));
        json.add("bcc", people(mail.getBcc()));
        json.addProperty("subject", mail.getSubject());
        json.addProperty("html", mail.getHtml());
        JsonArray attachments = new JsonArray();
        for (Attachment a : mail.getAttachments()) {
            JsonObject attachment = new JsonObject();
            attachment.addProperty("name", a.getName());
            attachment.addProperty("mime_type", FileUtils.getMimeType(a.getName()));
            try (BufferedSource in = Okio.buffer(Okio.source(a.getFile()))) {
                attachment.addProperty("data", Base64.encodeToString(in.readByteArray(), Base64.NO_WRAP));
            }
            attachments.add(attachment);
        }
        json.add("attachments", attachments);
        return json;
    }

    private static JsonArray people(List<Person> people) {
        JsonArray array = new JsonArray();
        for (Person p : people) {
            JsonObject person = new JsonObject();
            person.addProperty("name", p.getName());
            person.addProperty("email", p.getEmail());
            array.add(person);
        }
        return array;
    }
}
