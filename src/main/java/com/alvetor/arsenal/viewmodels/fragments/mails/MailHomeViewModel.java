package com.alvetor.arsenal.viewmodels.fragments.mails;

import android.content.Context;

import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.mails.Folder;
import com.alvetor.arsenal.networking.EmailDataRequestManager;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;

/**
 * Loads the mail folders of the signed-in user for the mail home.
 */
public class MailHomeViewModel extends BaseStateViewModel<Folder> {

    public MailHomeViewModel(Context context, DataListLoadingListener<Folder> listener) {
        super(context, listener);
    }

    /** The folders come whole: the page is not read. */
    @Override
    public void loadData(int page) {
        subscription.add(EmailDataRequestManager.getInstanse().getMailboxFolders().subscribe(folders -> {
            setState(LoadingStates.DONE);
            getListener().onLoaded(folders.getFolders());
        }, e -> {
            setState(LoadingStates.ERROR);
            getListener().onError();
        }));
    }
}
