/*
 * Fills the Room-backed paged mail list from the network. When the list is empty or scrolled to
 * its end, it fetches the next page of the folder and inserts the mails into the database, which
 * then updates the list. A flag blocks overlapping boundary loads, and hasNextPage stops them
 * after the last page. A refresh listener bypasses both, restarts at page one, cancels any pending
 * fetch and is called back after the insert or after a failure.
 */
package com.alvetor.arsenal.models.mail.data;

import androidx.paging.PagedList;

import com.facebook.FacebookSdk;
import com.alvetor.arsenal.models.mail.api.MailListService;
import com.alvetor.arsenal.models.mail.db.MailRoomDatabase;
import com.alvetor.arsenal.models.mail.model.Mails;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MailBoundaryCallback extends PagedList.BoundaryCallback<Mails> {

    private static final int INITIAL_PAGE = 1;
    private boolean isRequestInProgress = false;
    private boolean hasNextPage = true;
    private int page = INITIAL_PAGE;
    private String folder;
    private Subscription subscription;
    /**
     * Uses the application context from FacebookSdk, so that SDK must be initialized before this
     * callback is created.
     */
    private MailRoomDatabase mailRoomDatabase = MailRoomDatabase.getDatabase(FacebookSdk.getApplicationContext());
    /**
     * A single thread keeps database inserts off the main thread and runs them in arrival order.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    public MailBoundaryCallback(String folder) {
        this.folder = folder;
    }

    @Override
    public void onZeroItemsLoaded() {
        super.onZeroItemsLoaded();
        requestAndSaveData(null);
    }

    @Override
    public void onItemAtEndLoaded(Mails itemAtEnd) {
        super.onItemAtEndLoaded(itemAtEnd);
        requestAndSaveData(null);
    }

    public void requestAndSaveData(OnMailListRefreshListener l) {
        // A refresh listener forces a reload from the first page
        if ((isRequestInProgress || !hasNextPage) && l == null) return;

        isRequestInProgress = true;
        page = l == null ? page : INITIAL_PAGE;
        // A refresh replaces a load still on its way, whose page no longer follows.
        if (subscription != null) subscription.unsubscribe();
        subscription = MailListService.fetchMailList(folder, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    // With 3 total pages, page 2 gives true and page 3 gives false, after which
                    // only a refresh loads again.
                    hasNextPage = page < result.getPagination().getTotalPages();

                    executor.execute(() -> {
                        // The listener runs on the executor thread after the insert, not on the
                        // main thread.
                        mailRoomDatabase.mailDao().insert(result.getMails());
                        if (l != null) {
                            l.onMailListRefresh();
                        }
                    });

                    isRequestInProgress = false;

                    // The next boundary load asks for the page after this one, a refresh's too.
                    page++;
                }, e -> {
                    // The page is not advanced on error, so the next boundary load asks for the
                    // same page again.
                    isRequestInProgress = false;
                    if (l != null) {
                        l.onMailListRefresh();
                    }
                    e.printStackTrace();
                });
    }

    public interface OnMailListRefreshListener {
        void onMailListRefresh();
    }
}
