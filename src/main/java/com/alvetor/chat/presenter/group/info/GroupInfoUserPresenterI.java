/*
 * Contract for the presenter of one member row on the group info screen; it is given the channel
 * and the member, and has a button that removes that user.
 */
package com.alvetor.chat.presenter.group.info;

import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.model.pojo.ChatUser;
import com.alvetor.chat.view.holder.GroupInfoUserI;

public interface GroupInfoUserPresenterI {

    void bindView(GroupInfoUserI groupInfoUserI);

    void bindDialog(Channel channel);

    void bindDialogUser(ChatUser dialogUser);

    void onButtonRemoveUserClick();

}
