/*
 * Declares the channel data operations as lazy rx Observables. Lookups emit Channel or ChatUser
 * models, while the clearing, deleting and leaving calls emit the raw okhttp ResponseBody for the
 * caller to read.
 */
package com.alvetor.chat.model.dao;

import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.model.pojo.ChannelPost;
import com.alvetor.chat.model.pojo.ChatUser;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;

public interface ChannelDaoI {

    Observable<Channel> postChannel(ChannelPost channelPost);

    Observable<Channel> getChannelByUid(String uid);

    Observable<List<Channel>> getDialogs();

    Observable<ResponseBody> clearMessages(String uid);

    Observable<ResponseBody> deleteChannel(String uid);

    Observable<ResponseBody> leaveChannel(String uid);

    Observable<List<ChatUser>> getChannelUser(String channelUid);
}
