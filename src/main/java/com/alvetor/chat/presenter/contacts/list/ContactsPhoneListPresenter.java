/*
 * Builds the contact list in one chain. readContacts runs on an I/O thread, its numbers go to
 * Service.syncContacts, markUsers flags the matches, and the marked list reaches the view on the
 * main thread. A SecurityException from reading the contacts shows the permission message; any
 * other failure shows the connection message. bindView must come before syncContacts, because both
 * callbacks use the view.
 */
package com.alvetor.chat.presenter.contacts.list;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;
import com.alvetor.chat.model.pojo.ChatUser;
import com.alvetor.chat.model.pojo.ContactPhone;
import com.alvetor.chat.networking.Service;
import com.alvetor.chat.view.fragment.contacts.base.ContactsPhoneListI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads the phone's contacts and asks the chat server which of them are app users.
 */
public class ContactsPhoneListPresenter implements ContactsPhoneListPresenterI {

    private final Service service;
    private ContactsPhoneListI view;

    public ContactsPhoneListPresenter(Service service) {
        this.service = service;
    }

    @Override
    public void bindView(ContactsPhoneListI view) {
        this.view = view;
    }

    @Override
    public void syncContacts() {
        // fromCallable defers the contacts query until subscription, so it runs on the I/O thread
        // chosen next rather than on the caller's thread.
        Observable.fromCallable(ContactsPhoneListPresenter::readContacts)
                .subscribeOn(Schedulers.io())
                .flatMap(contacts -> {
                    List<String> phones = new ArrayList<>();
                    for (ContactPhone contact : contacts) {
                        phones.add(contact.phone);
                    }
                    // The same ContactPhone objects are marked in place and returned, so the view
                    // gets the list that was read, now with ids and statuses.
                    return service.syncContacts(phones).map(users -> markUsers(contacts, users));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showContacts, e -> {
                    e.printStackTrace();
                    view.onError(App.getContext().getString(e instanceof SecurityException
                            ? R.string.chat_contacts_denied : R.string.checkInetConnection));
                });
    }

    @Override
    public void setSearchText(String text) {
        view.setSearchText(text);
    }

    /** One entry per contact with a number, by name; the number as digits. */
    private static List<ContactPhone> readContacts() {
        // Keyed by contact id and kept in insertion order. A contact with several numbers keeps
        // only its first non-empty one, and the name order from the query survives.
        Map<Long, ContactPhone> contacts = new LinkedHashMap<>();
        try (Cursor cursor = App.getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE NOCASE")) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // Strips every non-digit, then a leading 00. "0044 20" becomes "004420" and then
                // "4420". A null number becomes empty and is skipped below.
                String phone = cursor.getString(2) == null ? "" : cursor.getString(2).replaceAll("\\D", "").replaceFirst("^00", "");
                if (!contacts.containsKey(id) && !phone.isEmpty()) {
                    contacts.put(id, new ContactPhone(id, cursor.getString(1), phone));
                }
            }
        }
        return new ArrayList<>(contacts.values());
    }

    private static List<ContactPhone> markUsers(List<ContactPhone> contacts, List<ChatUser> users) {
        for (ContactPhone contact : contacts) {
            for (ChatUser user : users) {
                // Matching needs the exact same digit string. Every contact is compared with every
                // user, so the cost grows as contacts times users.
                if (contact.phone.equals(user.getPhone())) {
                    contact.id = user.getId();
                    contact.status = "true";
                }
            }
        }
        return contacts;
    }
}
