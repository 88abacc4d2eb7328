/*
 * Extends the contact row with a selection mark and swaps in the group presenter. The selected
 * list is owned by the fragment and shared by every row. bind shows the mark from current
 * membership, and onContactSelected toggles a contact in the list and then runs the fragment's
 * callback.
 */
package com.alvetor.chat.view.holder.contacts.group;

import android.view.View;

import com.alvetor.arsenal.R;
import com.alvetor.chat.model.pojo.ContactPhone;
import com.alvetor.chat.presenter.contacts.BaseContactsPhoneHolderPresenter;
import com.alvetor.chat.presenter.contacts.group.GroupContactsPhoneHolderPresenter;
import com.alvetor.chat.view.fragment.contacts.base.ContactsPhoneListI;
import com.alvetor.chat.view.holder.contacts.single.ContactsPhoneHolder;

import java.util.List;

/**
 * A contact row of the group's participant picker: a tap on an app user picks or unpicks them.
 */
public class GroupContactsPhoneHolder extends ContactsPhoneHolder {

    private final List<ContactPhone> selected;
    private final Runnable onSelectionChanged;
    private final View ivSelected;

    public GroupContactsPhoneHolder(View itemView, ContactsPhoneListI list, List<ContactPhone> selected, Runnable onSelectionChanged) {
        super(itemView, list);
        this.selected = selected;
        this.onSelectionChanged = onSelectionChanged;
        ivSelected = itemView.findViewById(R.id.ivSelected);
    }

    /**
     * Called from the superclass constructor, before selected, onSelectionChanged and ivSelected
     * are assigned, so this method must not use them.
     */
    @Override
    protected BaseContactsPhoneHolderPresenter newPresenter() {
        return new GroupContactsPhoneHolderPresenter();
    }

    @Override
    public void bind(ContactPhone contact) {
        super.bind(contact);
        // Both branches are needed because a recycled row may still carry an earlier contact's
        // mark.
        if (isSelected(contact)) {
            markAsSelected();
        } else {
            markAsNotSelected();
        }
    }

    public boolean isSelected(ContactPhone contact) {
        return selected.contains(contact);
    }

    public void markAsSelected() {
        ivSelected.setVisibility(View.VISIBLE);
    }

    public void markAsNotSelected() {
        ivSelected.setVisibility(View.GONE);
    }

    /** Picks the contact, or unpicks them when they were picked. */
    public void onContactSelected(ContactPhone contact) {
        // Membership is checked by equals. If remove returns false, the contact was not picked, so
        // it is added.
        if (!selected.remove(contact)) {
            selected.add(contact);
        }
        onSelectionChanged.run();
    }
}
