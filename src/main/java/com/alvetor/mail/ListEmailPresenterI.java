/*
 * Calls for a presenter behind a mail folder list. It binds and unbinds a ListEmailI view and
 * follows start and stop. It also sets the folder, tracks the selected mails, trashes them or the
 * whole folder, and switches between list mode and empty mode.
 */
package com.alvetor.mail;

import com.alvetor.arsenal.models.mails.Mail;
import com.alvetor.mail.view.activity.folder.ListEmailI;

import java.util.Set;

public interface ListEmailPresenterI {

    void bindView(ListEmailI view);

    void unbindView();

    void onStart();

    void onStop();

    void setFolder(String mFolder);

    void changeSelectedItems(Set<Mail> selected);

    void onTrashButtonClick();

    void onTrashAllMailsButtonClick();

    void onSwapRvSwap();

    void applyListMode();

    void applyEmptyMode();
}
