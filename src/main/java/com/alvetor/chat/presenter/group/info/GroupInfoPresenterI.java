/*
 * Contract for the group info screen's presenter: once bound to a view and a channel, it handles
 * leaving, clearing the chat, renaming and image upload, and can release the view.
 */
package com.alvetor.chat.presenter.group.info;

import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.view.fragment.group.GroupInfoI;

public interface GroupInfoPresenterI {

    void bindView(GroupInfoI groupInfoI);

    void bindChannel(Channel dialog);

    void onButtonLeaveDialog();

    void onButtonClearChatClick();

    void onButtonRenameGroupClick(String name);

    void onButtonImageSendClick(String imagePath);

    void unbindView();
}
