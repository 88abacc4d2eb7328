/*
 * Contract for user lookups by phone or uid, saving a user, finding a joint dialog of two users,
 * and loading a contact photo.
 */
package com.alvetor.chat.model.dao;

import android.graphics.Bitmap;

import com.alvetor.chat.model.pojo.FbChannel;
import com.alvetor.chat.model.pojo.FbUser;

import rx.Observable;

public interface UserDaoI {

    void saveUserToFb(FbUser user);

    Observable<FbUser> isGunnerUserExist(String phone);

    Observable<FbChannel> getJointDialog(String user1Uid, String user2Uid);

    Observable<FbUser> getUserByUid(String userUid);

    Bitmap getContactPhotoByPhone(String phone);

}
