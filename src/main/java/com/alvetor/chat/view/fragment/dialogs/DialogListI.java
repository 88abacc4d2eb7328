package com.alvetor.chat.view.fragment.dialogs;

import com.alvetor.chat.model.pojo.Channel;

import java.util.List;

/**
 * The chats screen as its presenter drives it.
 */
public interface DialogListI {
    void showDialogs(List<Channel> channels);

    void showProgressBar();

    void hideProgressBar();

    void onError(String message);

    void setSearchText(String text);

    void setEditMode(boolean editMode);

    /** The phone's contacts, to start a chat with one or, for a group, to pick several. */
    void showContacts(boolean group);

    void showChats();
}
