/*
 * Contract for the contact info screen's presenter: bound to a view and a channel, it clears the
 * chat, leaves the dialog, sets the shown name and creation time, and navigates back.
 */
package com.alvetor.chat.presenter.info;

import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.view.fragment.ContactInfoI;

public interface ContactInfoPresenterI {

    void bindView(ContactInfoI contactInfoI);

    void bindChannel(Channel channel);

    void onButtonClearChatClick();

    void setChannelName(String name);

    void setCreatedTime(String time);

    void navigateBack();

    void onButtonLeaveDialog();

    void unbindView();
}
