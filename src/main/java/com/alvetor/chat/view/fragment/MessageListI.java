/*
 * Lists the calls the conversation screen accepts: loading state, the channel and its messages,
 * group title and image, the participants, the message input, the bottom menu and errors. It holds
 * no state of its own, and the implementing view decides how each call appears.
 */
package com.alvetor.chat.view.fragment;

import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.model.pojo.ChatUser;
import com.alvetor.chat.model.pojo.Message;

import java.util.List;

/**
 * The conversation screen as MessageListPresenter drives it.
 */
public interface MessageListI {
    void onChannelReady(Channel channel);

    void showProgressBar();

    void hideProgressBar();

    void showMessagesList(List<Message> messages);

    void setGroupImage(String imagePath);

    void addGroupEditClickListener();

    void blockMessagePanel();

    void setTitle(String title);

    void hideKeyboard();

    void showBottomMenu();

    void showSentMessage(Message message);

    void setMessageText(String text);

    void showParticipants(List<ChatUser> users);

    void onError(String message);
}
