package com.alvetor.chat.model.dao;

import android.graphics.BitmapFactory;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.ApiService;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.model.pojo.ChannelPost;
import com.alvetor.chat.model.pojo.ChatUser;
import com.alvetor.chat.networking.Responce.DeleteDialogUserResponce;
import com.alvetor.chat.networking.Service;

import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The signed-in user's chats on the chat server. Each request runs off the main thread and
 * answers on it.
 */
public class ChannelDao implements ChannelDaoI {

    private final ApiService api = ApiRequest.getInstance().getApi();

    /** A one-to-one chat with someone already chatted with is that chat again. */
    @Override
    public Observable<Channel> postChannel(ChannelPost channelPost) {
        return scheduled(api.postChatChannel(channelPost));
    }

    @Override
    public Observable<Channel> getChannelByUid(String uid) {
        return scheduled(api.getChatChannel(uid));
    }

    /** The user's chats, the latest active first. */
    @Override
    public Observable<List<Channel>> getDialogs() {
        return scheduled(api.getChatChannels());
    }

    /** Clears the history for the user only. */
    @Override
    public Observable<ResponseBody> clearMessages(String uid) {
        return scheduled(api.clearChatMessages(uid));
    }

    /** Removes the chat from the user's list. */
    @Override
    public Observable<ResponseBody> deleteChannel(String uid) {
        return scheduled(api.deleteChatChannel(uid));
    }

    /** The user stays able to read the chat but no longer writes to it. */
    @Override
    public Observable<ResponseBody> leaveChannel(String uid) {
        return scheduled(api.leaveChatChannel(uid));
    }

    /** The members still in the chat. */
    @Override
    public Observable<List<ChatUser>> getChannelUser(String channelUid) {
        return scheduled(api.getChatChannelUsers(channelUid));
    }

    /** Sets a group's image from a file; emits the image's URL. */
    public Observable<String> postChannelImage(String channelUid, String imagePath) {
        return scheduled(Observable.defer(() -> api.postChatChannelImage(channelUid,
                Service.jpegPart(BitmapFactory.decodeFile(imagePath)))).map(response -> response.imagePath));
    }

    /** Renames a group; emits the name it now has. */
    public Observable<String> renameChannel(String channelUid, String name) {
        return scheduled(api.renameChatChannel(channelUid, name)).map(response -> response.name);
    }

    /** Adds app users to a group; emits its members. */
    public Observable<List<ChatUser>> addChannelUsers(String channelUid, List<String> userIds) {
        return scheduled(api.addChatChannelUsers(channelUid, Collections.singletonMap("user_ids", userIds)));
    }

    public Observable<DeleteDialogUserResponce> removeChannelUser(String channelUid, String userId) {
        return scheduled(api.deleteChatChannelUser(channelUid, userId));
    }

    private static <T> Observable<T> scheduled(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
