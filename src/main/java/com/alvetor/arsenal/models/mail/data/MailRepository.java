/*
 * Builds a LiveData paged list of a folder's mails read from Room, 15 per page, with a
 * MailBoundaryCallback filling the database from the network when the list runs out. Moves and
 * deletes run on a single background thread. A refresh reloads from page one through the callback
 * and then invalidates the data source so the list queries the database again. getMailList must
 * run before moveMail or refresh, because it sets listLiveData and mailBoundaryCallback.
 */
package com.alvetor.arsenal.models.mail.data;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.facebook.FacebookSdk;
import com.alvetor.arsenal.models.mail.db.MailRoomDatabase;
import com.alvetor.arsenal.models.mail.model.Mails;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MailRepository {

    private MailRoomDatabase mailRoomDatabase;
    private String folder;
    LiveData<PagedList<Mails>> listLiveData;
    private MailBoundaryCallback mailBoundaryCallback;
    private static final int DATABASE_PAGE_SIZE = 15;
    private Executor executor = Executors.newSingleThreadExecutor();

    public MailRepository(String folder) {
        mailRoomDatabase = MailRoomDatabase.getDatabase(FacebookSdk.getApplicationContext());
        this.folder = folder;
    }

    public LiveData<PagedList<Mails>> getMailList() {

        PagedList.Config pagedListConfig =
                new PagedList.Config.Builder()
                        .setEnablePlaceholders(false)
                        .setPageSize(DATABASE_PAGE_SIZE)
                        .setPrefetchDistance(DATABASE_PAGE_SIZE * 2)
                        .build();

        // The query gets "INBOX" for "Inbox", while the boundary callback keeps the original name
        // for the API request.
        DataSource.Factory<Integer, Mails> mails = mailRoomDatabase.mailDao().getMails(folderNameUtil(folder));

        mailBoundaryCallback = new MailBoundaryCallback(folder);
        listLiveData = new LivePagedListBuilder<>(mails, pagedListConfig)
                .setBoundaryCallback(mailBoundaryCallback)
                .build();

        return listLiveData;
    }

    private String folderNameUtil(String folder) {
        return folder.equals("Inbox") ? folder.toUpperCase() : folder;
    }

    public void moveMail(int mailId, String folder) {
        executor.execute(() -> {
            mailRoomDatabase.mailDao().move(mailId, folder);
            // Invalidating makes the paged list query again, so a moved mail leaves this folder's
            // view.
            listLiveData.getValue().getDataSource().invalidate();
        });
    }

    public void deleteMail(int mailId) {
        executor.execute(() -> mailRoomDatabase.mailDao().delete(mailId));
    }

    public void refresh() {
        // The lambda runs after the first page is inserted or after the fetch fails, and
        // invalidates the data source in either case.
        mailBoundaryCallback.requestAndSaveData(() -> listLiveData.getValue().getDataSource().invalidate());
    }
}
