/*
 * Fetches the mailbox folder list from the server for the listener, and sends requests to remove a
 * folder. removeFolder relies on loadData to refresh the list when the server refuses a removal.
 * Without network, loadData does nothing at all and leaves both the state and the listener
 * untouched.
 */
package com.alvetor.arsenal.viewmodels.fragments.mails;

import android.content.Context;

import com.alvetor.arsenal.api.response.MailboxFolders;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.mails.Folder;
import com.alvetor.arsenal.networking.EmailDataRequestManager;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;

import rx.Subscriber;

@Deprecated
public class MailCategoriesViewModel extends BaseStateViewModel<Folder> {

    public MailCategoriesViewModel(Context context, DataListLoadingListener<Folder> listener) {
        super(context, listener);
    }

    @Override
    public void loadData(int page) {
        if(NetworkUtils.isNetworkAvailable(getContext())) {
            Subscriber<MailboxFolders> subscriber = new Subscriber<MailboxFolders>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Only a load still in LOADING turns to ERROR; the listener then receives the
                    // error followed by an empty Folder.
                    if(getStateValue() == LoadingStates.LOADING){
                        setState(LoadingStates.ERROR);
                    }
                    getListener().onError();
                    getListener().onLoaded(new Folder());
                }

                @Override
                public void onNext(MailboxFolders mailboxFolders) {
                    // The folders are passed on in the order the server sends them, with no
                    // sorting.
                    setState(LoadingStates.DONE);
                    getListener().onLoaded(mailboxFolders.getFolders());
                }
            };

            subscription.add(subscriber);

            EmailDataRequestManager.getInstanse()
                    .getMailboxFolders()
                    .subscribe(subscriber);
        }
    }

    /**
     * Sends the removal request. A refusal shows the server's message and loads the folders again,
     * so the list shows those the server keeps.
     */
    public void removeFolder(String name) {
        // A successful removal changes nothing here; the list is reloaded only on failure.
        subscription.add(EmailDataRequestManager.getInstanse().removeMailbox(name).subscribe(done -> {
        }, e -> {
            DialogUtils.showAlertDialog(getContext(), EmailDataRequestManager.errorMessage(getContext(), e));
            loadData(0);
        }));
    }
}
