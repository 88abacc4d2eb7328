/*
 * Calls for a contact row: name, a photo chosen by numeric id, the setIsGunnerUser string, three
 * status states, an optional section header, and opening a channel's messages or messaging a user.
 */
package com.alvetor.chat.view.holder.contacts.base;

import com.alvetor.chat.model.pojo.Channel;

public interface ContactsPhoneHolderI {
    void setName(String name);
    void setPhoto(long id);
    void setIsGunnerUser(String isGunnerUser);
    void setAvailableStatus();
    void setUnavailableStatus();
    void setInvisibleStatus();
    void showHeader(String header);
    void hideHeader();
    void showMessagesList(Channel channel);
    void showMessageToUser(String name);
}
