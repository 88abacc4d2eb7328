/*
 * Contract for the group rename screen's presenter: it is given a view and a channel, then renames
 * the channel.
 */
package com.alvetor.chat.presenter.group.info;

import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.view.fragment.group.GroupRenameFragmentI;

public interface GroupRenamePresenterI {

    void bindView(GroupRenameFragmentI groupRenameFragmentI);

    void bindChannel(Channel dialog);

    void rename(String newName);

}
