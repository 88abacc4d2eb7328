/*
 * Fills a chat row from a Channel: always its image and name. If the chat has a message, it adds
 * that message prefixed with its author and its date in local time; if not, both fields are blank.
 */
package com.alvetor.chat.presenter.dialog;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.model.pojo.Message;
import com.alvetor.chat.utils.TimeDateUtilsChat;
import com.alvetor.chat.view.holder.dialog.DialogHolderI;

/**
 * Shows a chat row: image, name, and the last message with its time.
 */
public class DialogHolderPresenter implements DialogHolderPresenterI {

    private DialogHolderI view;

    @Override
    public void bindView(DialogHolderI dialogHolderI) {
        view = dialogHolderI;
    }

    @Override
    public void bindChannel(Channel channel) {
        view.setImage(channel.getImagePath());
        view.setChannelName(channel.getName());
        Message last = channel.getLastMessage();
        if (last == null) {
            view.setLastMessage("");
            view.setTimeAgo("");
            return;
        }
        String text = last.getText();
        // A message with no text is shown by its kind: "location" gets the location label, and any
        // other type gets the photo label.
        if (text == null || text.isEmpty()) {
            text = App.getContext().getString("location".equals(last.getType()) ? R.string.chat_location : R.string.chat_photo);
        }
        view.setLastMessage(last.getUserName() + ": " + text);
        view.setTimeAgo(TimeDateUtilsChat.convertUtcToLocalTimeDialog(last.getDate()));
    }
}
