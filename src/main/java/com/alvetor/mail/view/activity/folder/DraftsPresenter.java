/*
 * Names the list "Drafts" and adds the drafts picture after the shared empty-folder setup of
 * ListEmailPresenter.
 */
package com.alvetor.mail.view.activity.folder;

import com.alvetor.mail.ListEmailPresenter;

class DraftsPresenter extends ListEmailPresenter {
    @Override
    protected String getTitle() {
        return "Drafts";
    }

    @Override
    public void applyEmptyMode() {
        super.applyEmptyMode();
        view.showDraftsBackground();
    }

}
