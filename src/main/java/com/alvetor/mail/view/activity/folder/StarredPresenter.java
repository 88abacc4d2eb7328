package com.alvetor.mail.view.activity.folder;

import com.alvetor.mail.ListEmailPresenter;

/**
 * Starred folder: sets the title and the starred empty-folder image.
 */
class StarredPresenter extends ListEmailPresenter {
    @Override
    protected String getTitle() {
        return "Starred";
    }

    @Override
    public void applyEmptyMode() {
        super.applyEmptyMode();
        view.showStarredBackground();
    }
}
