/*
 * Sends and reads chat messages by two routes: REST calls through Service, and direct access to
 * Firebase Realtime Database and Storage. Database nodes live under FB_ROOT. Messages are stored
 * at messages/<channel>/<key>, and each channel's last-message time is stored at
 * channels/<channel>/timestamp. Image and location messages first call Service to get an id, then
 * post a message that carries that id, chained with flatMap. Most methods return lazy rx streams,
 * but sendTextMessage and the delete inside clearChannel write at once.
 */
package com.alvetor.chat.model.dao;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.alvetor.chat.model.pojo.FbMessage;
import com.alvetor.chat.model.pojo.Message;
import com.alvetor.chat.model.pojo.MessagePost;
import com.alvetor.chat.networking.Service;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.kelvinapps.rxfirebase.DataSnapshotMapper;
import com.kelvinapps.rxfirebase.RxFirebaseDatabase;
import com.kelvinapps.rxfirebase.RxFirebaseStorage;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.alvetor.chat.ChatData.FB_CHANEL;
import static com.alvetor.chat.ChatData.FB_MESSAGES;
import static com.alvetor.chat.ChatData.FB_MESSAGES_TIMESTAMP;
import static com.alvetor.chat.ChatData.FB_ROOT;
import static com.alvetor.chat.ChatData.FB_STORAGE_ROOT;

public class MessageDao implements MessageDaoI {
    public static final String LOG_TAG = "@@MessageDao";

    /**
     * One Service per DAO instance, shared by every REST-backed method here.
     */
    private Service service = new Service();

    public MessageDao() {
    }

    @Override
    public Observable<Message> postMessage(MessagePost messagePost) {
        // Runs the request on a new thread and delivers the result on the Android main thread.
        return service.postMessage(messagePost).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<Message>> getMessages(String uid) {
        return service.getMessages(uid).map(messages -> {
            // Reverses the emitted list in place, so [a, b, c] reaches subscribers as [c, b, a].
            Collections.reverse(messages);
            return messages;
        });
    }

    public Observable<Message> postMessageImage(Bitmap bitmap, String text, String channelUid) {
        // The message is posted only after the image call emits its id. There is no observeOn, so
        // results arrive on whatever thread the inner calls emit on.
        return service.postMessageImage(bitmap).flatMap(id -> {
            MessagePost messagePost = new MessagePost(text, channelUid, "photo", id);
            return service.postMessage(messagePost);
        }).subscribeOn(Schedulers.newThread());
    }

    public Observable<Message> postMessageLocation(String channelUid, Double latitude, Double longitude, String text) {
        return service.postMessageLocation(latitude, longitude).flatMap(id -> {
            // Same chain as the image case, but the message is tagged "location" and the result is
            // delivered on the main thread.
            MessagePost messagePost = new MessagePost(text, channelUid, "location", id);
            return service.postMessage(messagePost);
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    @Override
    public void sendTextMessage(final FbMessage fbMessage, final String chanelUid) {
        // This line and the two that follow fill in the caller's own FbMessage object before it is
        // written.
        String currentUserUid = new CurrentUserDao().getUserTokenId();

        // The channel timestamp written further down comes from a second currentTimeMillis call,
        // so it can be a few milliseconds later than this one.
        fbMessage.timestamp = System.currentTimeMillis();
        fbMessage.user = currentUserUid;

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();

        // push() makes a unique, time-ordered key on the client, so the message node can be named
        // before anything is written.
        String messageKey = databaseReference.child(FB_ROOT).child(FB_MESSAGES).child(chanelUid).push().getKey();

        //FB_MESSAGES отправка сообщения в чат
        databaseReference.child(FB_ROOT)
                .child(FB_MESSAGES)
                .child(chanelUid)
                .child(messageKey)
                .setValue(fbMessage);

        //FB_CHANEL обновление в канале timestamp последнего сообщения
        databaseReference.child(FB_ROOT)
                .child(FB_CHANEL)
                .child(chanelUid)
                .child(FB_MESSAGES_TIMESTAMP)
                .setValue(System.currentTimeMillis());
    }


    @Override
    public Observable<byte[]> getFileFromFBStorage(String fileUid) {
        // The file uid is appended directly under FB_STORAGE_ROOT.
        StorageReference firebaseStorage = FirebaseStorage.getInstance().getReference().child(FB_STORAGE_ROOT).child(fileUid);

        // 1024 × 100 = 102,400 bytes; getBytes fails for a larger file rather than returning part
        // of it.
        long MAX_SIZE = 1024 * 100;
        return RxFirebaseStorage.getBytes(firebaseStorage, MAX_SIZE);
    }

    @Override
    public Single<String> saveFileToFBStorage(String filePath) {
        StorageReference firebaseStorage = FirebaseStorage.getInstance().getReference().child(FB_STORAGE_ROOT).child(FB_MESSAGES);
        // A random UUID names the stored object, so each call uploads a new file rather than
        // replacing an existing one.
        String fileUid = UUID.randomUUID().toString();

        StorageReference storageReference = firebaseStorage.child(fileUid);

        // The upload only starts on subscribe. The Single emits the generated name once the upload
        // has succeeded, else the upload's error.
        return Single.create(singleSubscriber -> {
            // filePath is a local file system path, which is turned into a file Uri for putFile.
            Uri file = Uri.fromFile(new File(filePath));
            storageReference.putFile(file).addOnCompleteListener(task -> {
                if (task.isSuccessful()) singleSubscriber.onSuccess(fileUid);
                else singleSubscriber.onError(task.getException());
            });
        });
    }

    @Override
    public Observable<FbMessage> getLastChannelMessage(String channelUid) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child(FB_ROOT).child(FB_MESSAGES).child(channelUid);
        // limitToLast(1) yields at most one message, so the list has zero or one entry; an empty
        // channel emits null.
        return RxFirebaseDatabase
                .observeSingleValueEvent(databaseReference.limitToLast(1), DataSnapshotMapper.listOf(FbMessage.class))
                .flatMap(fbMessages ->
                        Observable.just(fbMessages.size() > 0 ?
                                fbMessages.get(0) : null));
    }

    @Override
    public Observable<FbMessage> clearChannel(String channelUid) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child(FB_ROOT).child(FB_MESSAGES).child(channelUid);
        // Deletes the channel's messages; the last message read after it is then null.
        databaseReference.setValue(null);
        // Runs the same last-message query as getLastChannelMessage, with the same null-on-empty
        // mapping.
        return RxFirebaseDatabase
                .observeSingleValueEvent(databaseReference.limitToLast(1), DataSnapshotMapper.listOf(FbMessage.class))
                .flatMap(fbMessages ->
                        Observable.just(fbMessages.size() > 0 ?
                                fbMessages.get(0) : null));
    }


    /**
     * Returns MIME type by HTTP URL.
     */
    private String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // MimeTypeMap returns null for an extension it does not know, so the result may be null.
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }
}
