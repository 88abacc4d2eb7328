/*
 * Callbacks for showing or hiding a toolbar and for deleting a folder by name.
 */
package com.alvetor.arsenal.fragments.mails;

@Deprecated
public interface MailCategoriesClickCallback {

    void hideToolbar();
    void showToolbar();
    void deleteFolder(String name);
}
