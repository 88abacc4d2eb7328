/*
 * Three named constants for kinds of contact list, with no behaviour attached.
 */
package com.alvetor.chat.model.dao;

public enum ContactListType {
    SINGLE,
    MULTIPLE,
    MULTIPLE_GROUP_CONTACT
}
