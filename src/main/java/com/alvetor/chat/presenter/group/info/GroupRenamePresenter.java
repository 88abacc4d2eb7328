package com.alvetor.chat.presenter.group.info;

import com.alvetor.chat.model.dao.ChannelDao;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.view.fragment.group.GroupRenameFragmentI;

/**
 * Renames a group on the chat server, then hands the renamed group back.
 */
public class GroupRenamePresenter implements GroupRenamePresenterI {

    private GroupRenameFragmentI view;
    private Channel channel;

    @Override
    public void bindView(GroupRenameFragmentI groupRenameFragmentI) {
        view = groupRenameFragmentI;
    }

    @Override
    public void bindChannel(Channel dialog) {
        channel = dialog;
        view.setGroupTitle(dialog.getName());
    }

    /** A name of only spaces is no name: nothing is sent. */
    @Override
    public void rename(String newName) {
        if (newName.trim().isEmpty()) {
            return;
        }
        new ChannelDao().renameChannel(channel.getId(), newName.trim()).subscribe(name -> {
            channel.setName(name);
            view.updateChannel(channel);
            view.navigateBack();
        }, Throwable::printStackTrace);
    }
}
