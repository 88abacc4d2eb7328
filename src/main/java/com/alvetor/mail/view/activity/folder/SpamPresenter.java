package com.alvetor.mail.view.activity.folder;

import com.alvetor.mail.ListEmailPresenter;

/**
 * Spam folder: sets the title, offers to empty the spam while it holds mails, and shows the spam
 * empty-folder image.
 */
class SpamPresenter extends ListEmailPresenter {
    @Override
    protected String getTitle() {
        return "Spam";
    }

    @Override
    public void applyListMode() {
        super.applyListMode();
        view.showEmptySpamView();
        view.configEmptySpamButton();
    }

    @Override
    public void applyEmptyMode() {
        super.applyEmptyMode();
        view.hideEmptySpamView();
        view.showSpamBackground();
    }
}
