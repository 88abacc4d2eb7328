/*
 * Contract for user-channel records: looking them up by key or by channel, loading a channel's
 * users, and removing or archiving a user's membership.
 */
package com.alvetor.chat.model.dao;

import com.alvetor.chat.model.pojo.FbUser;
import com.alvetor.chat.model.pojo.FbUserChannel;

import java.util.List;

import rx.Observable;
import rx.Single;

public interface UserChannelDaoI {
    Single<Boolean> removeUserFromChannel(String userUid, String channelUid);
    Single<Boolean> removeUserFromChannel(String userChannelUid);
    Observable<FbUserChannel> getUserChannelByUid(String userChannelUid);
    Observable<List<FbUser>> getFbUsers(String chanelUid);
    Observable<List<FbUserChannel>> getUserChannelByChannel(String chanelUid);
    public void leaveDialog(String id, String chanelId);

}
