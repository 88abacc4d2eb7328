/*
 * Calls a presenter makes to drive a group info screen. They cover the name, setPersipientInfo
 * text, image, count and creation time, and the participant list and its visibility. They also
 * switch progress, read-only mode and admin mode on or off, close the image dialog and navigate
 * back.
 */
package com.alvetor.chat.view.fragment.group;

import com.alvetor.chat.model.pojo.ChatUser;

import java.util.List;

public interface GroupInfoI {
    void setChannelName(String name);
    void setPersipientInfo(String info);
    void setReadOnlyMode();
    void showParticipants(boolean isVisible);
    void setGroupImage(String imageUri);
    void setCount(String count);
    void setCreatedTime(String date);
    void hideProgressBar();
    void showProgressBar();
    void navigateBack();
    void setParticipantsUserList(List<ChatUser> usersList);
    void dismissSelectImageDialog();
    void turnOffAdminMode();
    void turnOnAdminMode();
}
