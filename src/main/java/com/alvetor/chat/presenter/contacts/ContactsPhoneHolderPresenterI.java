/*
 * Contract for the presenter behind one phone contact row: it receives its view and its contact,
 * then reacts when the row is tapped.
 */
package com.alvetor.chat.presenter.contacts;

import com.alvetor.chat.model.pojo.ContactPhone;
import com.alvetor.chat.view.holder.contacts.base.ContactsPhoneHolderI;

public interface ContactsPhoneHolderPresenterI {

    void bindView(ContactsPhoneHolderI view);

    void bindContact(ContactPhone contact);

    void onContactItemClick();

}
