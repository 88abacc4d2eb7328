/*
 * Holds one folder's paged mail list as LiveData and applies each change to it the same way: tell
 * the MailListRepository, then invalidate the data source so a new PagedList is built and
 * delivered to observers. It also fetches a single mail's content from the API off the main
 * thread.
 */
package com.alvetor.mail.view.activity.folder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.alvetor.arsenal.adapters.mails.MailDataSourceFactory;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.models.mail.model.Mails;
import com.alvetor.arsenal.models.mails.MailContent;
import com.alvetor.arsenal.models.mails.MailListRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ListEmailViewModel extends ViewModel {
    private static final int PAGE_SIZE = 12;
    private LiveData<PagedList<Mails>> mMailsList;
    private MailDataSourceFactory mailDataSourceFactory;
    private MailListRepository mailListRepository;

    ListEmailViewModel(String folder) {
        mailListRepository = new MailListRepository(folder);
        mailDataSourceFactory = new MailDataSourceFactory(mailListRepository);

        // Pages of 12 without placeholders; loading the next page starts 36 items, three pages,
        // before the end of what is loaded.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(PAGE_SIZE)
                //prefetch distance defines how far from the end you want to load
                .setPrefetchDistance(PAGE_SIZE*3)
                .build();


        // The builder creates a data source from the factory on first observation and a fresh one
        // after each invalidation.
        mMailsList = new LivePagedListBuilder<>(mailDataSourceFactory, config).build();
    }

    LiveData<PagedList<Mails>> getMailsList() {
        return mMailsList;
    }


    public void search(String keyWord) {
        mailListRepository.setSearch(keyWord);
        mailDataSourceFactory.invalidateDataSource();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // onCleared runs once when the owning activity finishes for good, not on rotation.
        mailListRepository.onCleared();
    }

    void removeMailAt(int ClickedMailIndex) {
        mailListRepository.removeMailAt(ClickedMailIndex);
        mailDataSourceFactory.invalidateDataSource();
    }

    /** Takes the mail of that uid off the list, as the selection's trash does. */
    void removeMail(int uid) {
        mailListRepository.removeMail(uid);
        mailDataSourceFactory.invalidateDataSource();
    }

    public void refresh() {
        mailListRepository.update();
        mailDataSourceFactory.invalidateDataSource();
    }

    public void clearSearch() {
        mailListRepository.clearSearch();
        mailDataSourceFactory.invalidateDataSource();
    }

    public Observable<MailContent> getMailContent(String folder, int id) {
        // The request runs on a new thread and results come back on the main thread, so
        // subscribers may touch views.
        return ApiRequest.getInstance().getApi().getMailContent(folder, id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same steps as refresh; the activity uses this for the draft-list intent.
     */
    public void update() {
        mailListRepository.update();
        mailDataSourceFactory.invalidateDataSource();
    }

    public void updateItem(int clickedMailIndex, boolean mailStared, boolean mailUnread) {
        mailListRepository.updateItem(clickedMailIndex, mailStared, mailUnread);
        mailDataSourceFactory.invalidateDataSource();
    }
}
