/*
 * Screen calls for renaming a group: show the title, read and replace the Channel, and navigate
 * back.
 */
package com.alvetor.chat.view.fragment.group;

import com.alvetor.chat.model.pojo.Channel;

public interface GroupRenameFragmentI {
    void setGroupTitle(String name);
    void navigateBack();
    Channel getChannel();
    void updateChannel(Channel channel);
}
