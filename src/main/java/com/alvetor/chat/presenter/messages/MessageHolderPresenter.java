/*
 * Fills one message row. bindView supplies the row, then bindMessage writes the message's local
 * time, text and tail, and adds a picture or a map depending on the message type. The view must be
 * bound first, since bindMessage calls it directly.
 */
package com.alvetor.chat.presenter.messages;

import android.util.Log;

import com.alvetor.chat.model.pojo.Message;
import com.alvetor.chat.utils.TimeDateUtilsChat;
import com.alvetor.chat.view.holder.MessageHolderI;

public class MessageHolderPresenter implements MessageHolderPresenterI {

    public static final String LOG_TAG = "@@MessageHolderP";

    private MessageHolderI view;

    private Message message;

    @Override
    public void bindView(MessageHolderI messageHolderI) {
        view = messageHolderI;
    }

    @Override
    public void bindMessage(Message message, Message nextMessage, int pos) {
        this.message = message;


        // The message date is treated as UTC and converted to local time text.
        String time = TimeDateUtilsChat.convertUtcToLocalTimeDialog(message.getDate());

        view.setTime(time);

        // Only position 1 shows the sender's name; every other position skips setUserName.
        if (pos == 1) {
            setUserName();
        }
        view.setText(message.getText());
        view.setTailVisibility(true);
        // The two type checks are independent, and getType must not be null; a photo also needs a
        // non-null attachment, whose path is the image source. Any other type gets only time, text
        // and tail.
        if(message.getType().equals("photo")) {
            String msgUrl = message.getAttachment().getPath();
            Log.i(LOG_TAG,"msgUrl="+msgUrl);
            view.setMsgImage(msgUrl);
        }
        if(message.getType().equals("location")) {
            view.setMapVisible();

            view.setMapLocation(message);
        }
    }

    private void setUserName() {
        String userName = message.getUserName();
        view.setUserName(userName);
    }

}
