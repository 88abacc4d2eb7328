package com.alvetor.mail;

import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.models.mails.Folder;
import com.alvetor.arsenal.models.mails.Mail;
import com.alvetor.arsenal.networking.EmailDataRequestManager;
import com.alvetor.mail.view.activity.folder.ListEmailI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Drives the list screen of one folder: its title, the count of its mails, the list or the empty
 * view, and the trash actions. A folder with a look of its own has a subclass.
 */
public class ListEmailPresenter implements ListEmailPresenterI {

    protected ListEmailI view;
    protected String folder;
    private Set<Mail> selected = new HashSet<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void bindView(ListEmailI view) {
        this.view = view;
    }

    @Override
    public void unbindView() {
        subscriptions.clear();
        view = null;
    }

    /** Asks how many mails the folder holds: none shows the empty view, else the list. */
    @Override
    public void onStart() {
        subscriptions.add(EmailDataRequestManager.getInstanse().getMailboxFolders()
                .subscribe(folders -> showCount(folders.getFolders()), this::showError));
    }

    private void showCount(List<Folder> folders) {
        for (Folder f : folders) {
            if (f.getName().equalsIgnoreCase(folder)) {
                view.setMessageCount(String.valueOf(f.getTotal()));
                if (f.getTotal() == 0) {
                    view.showEmailsNotFound();
                } else {
                    view.setMailListMode();
                }
            }
        }
    }

    @Override
    public void onStop() {
        subscriptions.clear();
    }

    @Override
    public void setFolder(String folder) {
        this.folder = folder;
        view.setTitle(getTitle());
    }

    protected String getTitle() {
        return folder;
    }

    @Override
    public void changeSelectedItems(Set<Mail> selected) {
        this.selected = selected;
        view.setToolbarMode(selected.isEmpty() ? ListEmailI.TOOLBAR_MODE_MAIN : ListEmailI.TOOLBAR_MODE_SELECT_ITEMS);
    }

    /**
     * Moves the selected mails to the trash, each tried even when another fails; once all have
     * been tried, the folder is asked for again.
     */
    @Override
    public void onTrashButtonClick() {
        subscriptions.add(Observable.from(new ArrayList<>(selected))
                .concatMap(mail -> EmailDataRequestManager.getInstanse().delete(mail.getFolder(), mail.getUid())
                        .doOnNext(done -> view.removeMailFromList(mail))
                        .doOnError(this::showError).onErrorResumeNext(Observable.empty()))
                .subscribe(done -> { }, this::showError, this::onSwapRvSwap));
        selected.clear();
        view.setToolbarMode(ListEmailI.TOOLBAR_MODE_MAIN);
    }

    /** Deletes every mail of the folder for good. */
    @Override
    public void onTrashAllMailsButtonClick() {
        subscriptions.add(EmailDataRequestManager.getInstanse().emptyFolder(folder).subscribe(done -> {
            view.setMessageCount("0");
            view.showEmailsNotFound();
        }, this::showError));
    }

    @Override
    public void onSwapRvSwap() {
        onStart();
    }

    @Override
    public void applyListMode() {
        view.hideEmptyFolderView();
    }

    @Override
    public void applyEmptyMode() {
        view.hideListView();
        view.setFolderTitle(getTitle());
        view.showEmptyFolderView();
    }

    private void showError(Throwable e) {
        view.showErrorMsg(ErrorResponseParser.getErrors(e).getMessage());
    }
}
