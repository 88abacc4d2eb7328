/*
 * Names the list "Inbox" and adds the inbox picture after the shared empty-folder setup of
 * ListEmailPresenter.
 */
package com.alvetor.mail.view.activity.folder;

import com.alvetor.mail.ListEmailPresenter;

class InboxPresenter extends ListEmailPresenter {

    @Override
    protected String getTitle() {
        return "Inbox";
    }

    @Override
    public void applyEmptyMode() {
        super.applyEmptyMode();
        view.showInboxBackground();
    }

}
