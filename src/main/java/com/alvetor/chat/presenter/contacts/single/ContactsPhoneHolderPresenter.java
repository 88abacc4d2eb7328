/*
 * Handles taps on a contact row when starting a single chat.
 */
package com.alvetor.chat.presenter.contacts.single;

import com.alvetor.chat.model.ChannelType;
import com.alvetor.chat.model.dao.ChannelDao;
import com.alvetor.chat.model.dao.ChannelDaoI;
import com.alvetor.chat.model.pojo.ChannelPost;
import com.alvetor.chat.presenter.contacts.BaseContactsPhoneHolderPresenter;

public class ContactsPhoneHolderPresenter extends BaseContactsPhoneHolderPresenter{


    @Override
    public void onContactItemClick() {
        // A status of "true" posts a new one-to-one channel named after the contact, with an array
        // holding just the contact's id, and opens its message list when the channel comes back;
        // errors are only printed. Any other status sends an invite.
        if (contact.status.equals("true")) {
            ChannelDaoI dao = new ChannelDao();
            dao.postChannel(new ChannelPost(contact.name, ChannelType.ONE_TO_ONE, new String[]{contact.id}))
                    .subscribe(
                            channel -> view.showMessagesList(channel),
                            Throwable::printStackTrace);
        } else {
            sendInviteToNewUser(contact.name);
        }
    }
}
