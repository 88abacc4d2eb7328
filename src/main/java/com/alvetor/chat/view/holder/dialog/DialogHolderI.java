/*
 * Calls for a conversation row: image, channel name, relative time text and last message.
 */
package com.alvetor.chat.view.holder.dialog;

public interface DialogHolderI {
    void setImage(String image);
    void setChannelName(String name);
    void setTimeAgo(String text);
    void setLastMessage(String messageText);
}
