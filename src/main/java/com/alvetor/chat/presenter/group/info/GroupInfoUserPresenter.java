/*
 * The row holds the group from bindDialog and the member from bindDialogUser, and both must be
 * bound before onButtonRemoveUserClick. That click asks the server to remove the member and, on
 * success, passes that member to the view.
 */
package com.alvetor.chat.presenter.group.info;

import com.alvetor.chat.model.dao.ChannelDao;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.model.pojo.ChatUser;
import com.alvetor.chat.view.holder.GroupInfoUserI;

/**
 * A member's row of the group's info; the admin removes the member.
 */
public class GroupInfoUserPresenter implements GroupInfoUserPresenterI {

    private GroupInfoUserI view;
    private Channel channel;
    private ChatUser user;

    @Override
    public void bindView(GroupInfoUserI groupInfoUserI) {
        view = groupInfoUserI;
    }

    @Override
    public void bindDialog(Channel channel) {
        this.channel = channel;
    }

    @Override
    public void bindDialogUser(ChatUser dialogUser) {
        user = dialogUser;
        view.setName(dialogUser.getName());
    }

    @Override
    public void onButtonRemoveUserClick() {
        // Captured locally, so the callback reports the member who was actually removed even if
        // the row is rebound to another user before the answer arrives.
        ChatUser removed = user;
        new ChannelDao().removeChannelUser(channel.getId(), removed.getId())
                .subscribe(response -> view.onPartcipantDeleted(removed), Throwable::printStackTrace);
    }
}
