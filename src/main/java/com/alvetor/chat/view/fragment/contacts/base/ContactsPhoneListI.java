/*
 * Methods a contacts-list screen exposes to its presenter: show loaded contacts, open a channel,
 * apply search text, and report a failure.
 */
package com.alvetor.chat.view.fragment.contacts.base;

import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.model.pojo.ContactPhone;

import java.util.List;

public interface ContactsPhoneListI {
    void showContacts(List<ContactPhone> list);

    void openMessagesFragment(Channel channelPojo);

    void setSearchText(String s);

    void onError(String msg);
}
