package com.alvetor.chat.networking;

import android.graphics.Bitmap;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.ApiService;
import com.alvetor.chat.model.pojo.ChatUser;
import com.alvetor.chat.model.pojo.Message;
import com.alvetor.chat.model.pojo.MessagePost;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The chat server's messages, uploads and contact lookup (the app's REST API). Only getMessages
 * and syncContacts pick their threads; the callers schedule the rest.
 */
public class Service {

    private final ApiService api = ApiRequest.getInstance().getApi();

    public Observable<Message> postMessage(MessagePost messagePost) {
        return api.postChatMessage(messagePost);
    }

    /** The chat's messages, newest first. */
    public Observable<List<Message>> getMessages(String channelUid) {
        return api.getChatMessages(channelUid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Uploads the photo as a JPEG; emits its attachment id. */
    public Observable<Integer> postMessageImage(Bitmap bitmap) {
        return api.postChatImage(jpegPart(bitmap)).map(response -> response.attachmentId);
    }

    /** Emits the attachment id of the location. */
    public Observable<Integer> postMessageLocation(Double latitude, Double longitude) {
        return api.postChatLocation(latitude, longitude).map(response -> response.attachmentId);
    }

    /** The app users among the numbers (digits with the country code). */
    public Observable<List<ChatUser>> syncContacts(List<String> phones) {
        return api.syncChatContacts(Collections.singletonMap("phones", phones))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static MultipartBody.Part jpegPart(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return MultipartBody.Part.createFormData("image", "image.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray()));
    }
}
