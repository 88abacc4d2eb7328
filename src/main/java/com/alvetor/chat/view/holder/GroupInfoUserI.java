/*
 * Calls for a group member row: image, name, a delete confirmation dialog, and a callback after
 * the participant is deleted.
 */
package com.alvetor.chat.view.holder;

import android.content.Context;

import com.alvetor.chat.model.pojo.ChatUser;

public interface GroupInfoUserI {
    void setImage(String image);
    void setName(String name);
    void showDeleteUserAlertDialog(Context context);
    void onPartcipantDeleted(ChatUser user);
}
