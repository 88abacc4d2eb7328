/*
 * Wraps one contact in an observable field for a list row; the constructor seeds it and setContact
 * swaps the value inside the same field, so existing observers see the change.
 */
package com.alvetor.arsenal.viewmodels.items;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.models.Contact;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ItemContactViewModel extends BaseViewModel {
    public ObservableField<Contact> contact;

    public ItemContactViewModel(Context context, Contact contact) {
        super(context);
        this.contact = new ObservableField<>();
        this.contact.set(contact);
    }

    public void setContact(Contact contact) {
        this.contact.set(contact);
    }

}
