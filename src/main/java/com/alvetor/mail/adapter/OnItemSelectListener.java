package com.alvetor.mail.adapter;

import com.alvetor.arsenal.models.mails.Mail;

import java.util.Set;

/**
 * Listener for registering selected items.
 */
public interface OnItemSelectListener {

     /**
      * Takes a Set, so each mail appears in the selection at most once.
      */
     void changeSelectedItems(Set<Mail> selectedItems);
}
