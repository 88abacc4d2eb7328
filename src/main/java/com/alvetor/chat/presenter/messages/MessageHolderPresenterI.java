/*
 * Contract for a message row presenter: bind the row, then bind a message together with the next
 * message and its position.
 */
package com.alvetor.chat.presenter.messages;

import com.alvetor.chat.model.pojo.Message;
import com.alvetor.chat.view.holder.MessageHolderI;

public interface MessageHolderPresenterI {

    void bindView(MessageHolderI messageHolderI);

    void bindMessage(Message message, Message nextMessage, int pos);
}
