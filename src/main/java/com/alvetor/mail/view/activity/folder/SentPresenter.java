package com.alvetor.mail.view.activity.folder;

import com.alvetor.mail.ListEmailPresenter;

/**
 * Sent folder: sets the title and the sent empty-folder image.
 */
class SentPresenter extends ListEmailPresenter {
    @Override
    protected String getTitle() {
        return "Sent";
    }

    @Override
    public void applyEmptyMode() {
        super.applyEmptyMode();
        view.showSentBackground();
    }
}
