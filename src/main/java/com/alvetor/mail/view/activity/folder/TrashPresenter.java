package com.alvetor.mail.view.activity.folder;

import com.alvetor.mail.ListEmailPresenter;

/**
 * Trash folder: sets the title, offers to empty the trash while it holds mails, and shows the
 * trash empty-folder image.
 */
class TrashPresenter extends ListEmailPresenter {
    @Override
    protected String getTitle() {
        return "Trash";
    }

    @Override
    public void applyListMode() {
        super.applyListMode();
        view.showTrashIcon();
        view.configEmptyTrashButton();
    }

    @Override
    public void applyEmptyMode() {
        super.applyEmptyMode();
        view.hideTrashIcon();
        view.showTrashBackground();
    }
}
