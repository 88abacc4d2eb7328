/*
 * Contract for the message list screen's presenter: binding a view, loading a channel with its
 * messages and participants, leaving, deleting or clearing a channel, refreshing on resume, and
 * sending text, location and image messages.
 */
package com.alvetor.chat.presenter.messages;

import android.content.Context;

import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.view.fragment.MessageListI;
import com.google.android.gms.maps.model.LatLng;

public interface MessageListPresenterI {

    void unBindView();

    void bindView(MessageListI messageListI);

    void bindDialog(Channel channel);

    void loadChannel(String channelUid);

    void leave(String channelUid);

    void delete(String channelUid);

    void clearMessages(String channelId);

    void onResume();

    void onButtonSendClick(String text);

    void onLocationSend(LatLng coord, String text);

    void onImageDialogButtonSendClick(Context activity, String text, String filePath);

    void loadPartcipants(String channelUid);

}
