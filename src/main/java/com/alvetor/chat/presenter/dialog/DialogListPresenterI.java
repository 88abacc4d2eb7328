/*
 * Contract for the dialog list presenter: loading and searching dialogs, leaving or deleting one
 * or several channels, and reacting to the screen's buttons and to view creation.
 */
package com.alvetor.chat.presenter.dialog;

import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.view.fragment.dialogs.DialogListI;

import java.util.List;

public interface DialogListPresenterI {

    void bindView(DialogListI dialogsListI);

    void loadDialogs();

    void leaveChannels(List<Channel> channels);

    void deleteChannels(List<Channel> channels);

    void leaveChannel(Channel channel);

    void setSearchText(String text);

    void onButtonEddContactClick();

    void onButtonNewGroupClick();

    void onButtonEditClick();

    void onButtonChatsClick();

    void onButtonCameraClick();

    void onCraetView();
}
