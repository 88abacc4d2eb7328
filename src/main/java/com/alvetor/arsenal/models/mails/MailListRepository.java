package com.alvetor.arsenal.models.mails;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.models.mail.model.Mails;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Caches mail pages for one folder and search term. Results and cache changes are handled on the
 * main thread.
 */
public class MailListRepository {

    /**
     * Pages are 1-based, and every reset goes back to page 1.
     */
    private static int INITIAL_PAGE = 1;

    public interface OnMailListCallback {
        void mailListData(List<Mails> mailsList);
    }

    private ArrayList<Mails> mailsList = new ArrayList<>();
    private ArrayList<Mails> mailsListBackup;
    private int nextPage = INITIAL_PAGE;
    private boolean hasNextPage = true;
    private Subscription subscription;
    private String folder;
    private String searchKeyWord;
    private boolean isDelete = false;


    public MailListRepository(String folder) {
        this.folder = folder;
    }

    /**
     * Restarts from page 1 with an empty cache. It calls subscription.unsubscribe(), so a fetch
     * must already have run; the same holds for clearSearch, refresh, update and onCleared.
     */
    public void setSearch(String searchKeyWord) {
        nextPage = INITIAL_PAGE;
        hasNextPage = true;
        this.searchKeyWord = searchKeyWord;
        mailsList.clear();
        subscription.unsubscribe();

    }

    public void removeMailAt(int mailIndex) {
        mailsList.remove(mailIndex);
        isDelete = true;
    }

    /** Takes the mail of that uid out of the cache, wherever it stands. */
    public void removeMail(int uid) {
        mailsList.removeIf(mail -> mail.getUid() == uid);
        isDelete = true;
    }

    public void clearSearch() {
        nextPage = INITIAL_PAGE;
        hasNextPage = true;
        searchKeyWord = null;
        mailsList.clear();
        subscription.unsubscribe();
    }

    public void refresh() {
        nextPage = INITIAL_PAGE;
        hasNextPage = true;
        subscription.unsubscribe();
    }

    /**
     * Reloads from page 1 with an empty cache, as setSearch and clearSearch do, so the pages
     * fetched next make up the cache anew.
     */
    public void update() {
        nextPage = INITIAL_PAGE;
        hasNextPage = true;
        mailsList.clear();
        subscription.unsubscribe();
    }

    /**
     * Puts in a fresh copy so the object held before keeps its old flags. The same copy also
     * replaces the entry in the backup list.
     */
    public void updateItem(int index, boolean isFlagged, boolean isSeen) {

        mailsListBackup = new ArrayList<>(mailsList);

        Mails mail = new Mails(mailsList.get(index));
        mail.setFlagged(isFlagged);
        mail.setSeen(isSeen);


        mailsList.set(index, mail);
        mailsListBackup.set(index, mail);
    }

    /**
     * The order of the checks matters. A pending delete wins and hands over a copy of the cache
     * once. Next, a non-empty cache is handed over as it now is. Only otherwise is a page fetched.
     */
    public void loadInitial(OnMailListCallback onMailListCallback) {
        if (isDelete) {
            onMailListCallback.mailListData(new LinkedList<>(mailsList));
            isDelete = false;
        }else if(!mailsList.isEmpty()){
            onMailListCallback.mailListData(new LinkedList<>(mailsList));
        }else {
            fetchMail(onMailListCallback);
        }
    }

    public void loadAfter(OnMailListCallback onMailListCallback) {
        fetchMail(onMailListCallback);
    }

    private void fetchMail(OnMailListCallback onMailListCallback) {
        if (!hasNextPage) return;

        // Runs on a new thread and delivers on the main thread. On error the stack trace is
        // printed and the callback is never called.
        subscription = ApiRequest.getInstance()
                .getApi()
                .getMailList(folder, nextPage, searchKeyWord)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mailList -> {

                    mailsList.addAll(mailList.getMails());

                    // With 3 total pages: after page 2, nextPage is 3 and more is expected. After
                    // page 3, nextPage is 4 and no further fetch runs.
                    hasNextPage = ++nextPage <= mailList.getPagination().getTotalPages();
                    onMailListCallback.mailListData(mailList.getMails());

                }, Throwable::printStackTrace);
    }

    public void onCleared() {
        subscription.unsubscribe();
    }
}
