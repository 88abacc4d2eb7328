package com.alvetor.chat.presenter.contacts.list;

import com.alvetor.chat.view.fragment.contacts.base.ContactsPhoneListI;

/**
 * Presenter for the phone contact list; bindView comes before sync and search calls.
 */
public interface ContactsPhoneListPresenterI {

    void bindView(ContactsPhoneListI view);

    void syncContacts();

    void setSearchText(String text);
}
