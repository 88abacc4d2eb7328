/*
 * Handles taps on a contact row while a group is being built. The bound view must be a
 * GroupContactsPhoneHolder, or the cast throws a ClassCastException.
 */
package com.alvetor.chat.presenter.contacts.group;

import com.alvetor.chat.presenter.contacts.BaseContactsPhoneHolderPresenter;
import com.alvetor.chat.view.holder.contacts.group.GroupContactsPhoneHolder;

public class GroupContactsPhoneHolderPresenter extends BaseContactsPhoneHolderPresenter {

    @Override
    public void onContactItemClick() {
        GroupContactsPhoneHolder contactsPhoneHolder = (GroupContactsPhoneHolder) view;


        // Status must not be null. The string "true" toggles the row between selected and not
        // selected and then reports the contact to the holder; any other status sends that contact
        // an invite instead.
        if (contact.status.equals("true")) {

            if (!contactsPhoneHolder.isSelected(contact)) {
                contactsPhoneHolder.markAsSelected();
            } else {
                contactsPhoneHolder.markAsNotSelected();
            }

            contactsPhoneHolder.onContactSelected(contact);

        } else {
            sendInviteToNewUser(contact.name);
        }

    }
}
