/*
 * Declares the callbacks a presenter uses to drive the mail list screen: title, count, list data,
 * toolbar mode, empty views and the per-folder empty pictures.
 */
package com.alvetor.mail.view.activity.folder;

import com.alvetor.arsenal.models.mails.Mail;

import java.util.List;

public interface ListEmailI {
	/**
	 * Toolbar modes for setToolbarMode; ListEmailActivity acts only on these three values.
	 */
	int TOOLBAR_MODE_MAIN = 10;
	int TOOLBAR_MODE_SEARCH = 11;
	int TOOLBAR_MODE_SELECT_ITEMS = 12;

	void setTitle(String title);

	void setProgressVisability(boolean visible);

	void showEmailsNotFound();

	void showErrorMsg(String msg);

	void setRecyclerData(List<Mail> mails);

	void removeMailFromList(Mail mail);

	void setMailListMode();

	void setToolbarMode(int mode);

	/**
	 * The count arrives as ready text and is shown as given.
	 */
	void setMessageCount(String messageCount);

	void showEmptyFolderView();

	void hideEmptyFolderView();

	void setFolderTitle(String title);

	void hideTrashIcon();

	void showTrashIcon();

	void hideEmptySpamView();

	void showEmptySpamView();

	void hideListView();

	void configEmptyTrashButton();

	void configEmptySpamButton();

	void showSpamBackground();

	void showInboxBackground();

	void showDraftsBackground();

	void showStarredBackground();

	void showTrashBackground();

	void showSentBackground();
}
