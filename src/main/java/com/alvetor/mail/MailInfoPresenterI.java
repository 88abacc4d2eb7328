/*
 * Presenter contract for mail details. MailInfoActivity binds the view and the mail, forwards
 * lifecycle and button events, and reports the chosen move target.
 */
package com.alvetor.mail;

import com.alvetor.arsenal.models.mail.model.Mails;

interface MailInfoPresenterI {

    void onStart();
    void onStop();
    void onStarredClick();
    void onForwardMailButtonClick();
    void onRemoveMailButtonClick();
    void bindMail(Mails mail);
    void bindView(MailDetailsViewI view);
    void onButtonSetUnreadClick();
    void onMoveButtonClick();
    void onSelectFolder(String toDisplayName);
}
