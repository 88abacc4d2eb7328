/*
 * Contract for message access: posting and listing messages over the REST service, writing text
 * messages, reading or clearing a channel's last message, and moving files through Firebase.
 */
package com.alvetor.chat.model.dao;

import com.alvetor.chat.model.pojo.FbMessage;
import com.alvetor.chat.model.pojo.Message;
import com.alvetor.chat.model.pojo.MessagePost;

import java.util.List;

import rx.Observable;
import rx.Single;

public interface MessageDaoI {
    public Observable<Message> postMessage(MessagePost messagePost);

    public Observable<List<Message>> getMessages(String uid);

    public void sendTextMessage(FbMessage fbMessage, String chanelUid);

    public Observable<byte[]> getFileFromFBStorage(String fileUid);

    public Single<String> saveFileToFBStorage(String fileUri);

    Observable<FbMessage> getLastChannelMessage(String channelUids);

    Observable<FbMessage> clearChannel(String channelUid);
}
