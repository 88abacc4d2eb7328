package com.alvetor.chat.presenter.contacts;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;
import com.alvetor.chat.model.dao.UserInvitationDao;
import com.alvetor.chat.model.pojo.ContactPhone;
import com.alvetor.chat.view.holder.contacts.base.ContactsPhoneHolderI;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows a contact row; a tap is up to the subclass. Contacts who are not app users get an SMS
 * invitation.
 */
public abstract class BaseContactsPhoneHolderPresenter implements ContactsPhoneHolderPresenterI {

    protected ContactsPhoneHolderI view;
    protected ContactPhone contact;

    public BaseContactsPhoneHolderPresenter() {
    }

    @Override
    public void bindView(ContactsPhoneHolderI view) {
        this.view = view;
    }

    @Override
    public void bindContact(ContactPhone contact) {
        this.contact = contact;
        view.setName(contact.name);
        view.setPhoto(contact.contactId);
        view.setIsGunnerUser(contact.status);
        if ("true".equals(contact.status)) {
            view.setAvailableStatus();
        } else {
            view.setUnavailableStatus();
        }
    }

    /** Invites the bound contact, named name, to the app by SMS and tells the user how it went. */
    protected void sendInviteToNewUser(String name) {
        new UserInvitationDao().inviteUser(contact.phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sent -> view.showMessageToUser(App.getContext().getString(
                        sent ? R.string.chat_invite_sent : R.string.chat_invite_failed, name)),
                        e -> view.showMessageToUser(App.getContext().getString(R.string.chat_invite_failed, name)));
    }
}
