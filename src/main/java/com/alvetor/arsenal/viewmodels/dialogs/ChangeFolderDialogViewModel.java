/*
 * Moves one email between mail folders from a dialog when the device has a network connection, and
 * otherwise only shows a connection alert. The move request's result is passed through a
 * MoveEmailObservable built with the target folder, and the outcome goes to a MoveEmailSubscriber
 * that holds the dialog, the source folder and the mail id.
 */
package com.alvetor.arsenal.viewmodels.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.networking.EmailDataRequestManager;
import com.alvetor.arsenal.observables.MoveEmailObservable;
import com.alvetor.arsenal.subscribers.MoveEmailSubscriber;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ChangeFolderDialogViewModel extends BaseViewModel{

    /**
     * Shared request manager, taken from its singleton accessor in the constructor and used for
     * every move.
     */
    private EmailDataRequestManager emailDataRequestManager;

    public ChangeFolderDialogViewModel(Context context) {
        super(context);
        this.emailDataRequestManager=EmailDataRequestManager.getInstanse();
    }

    public void moveMail(String fromFolder, int mailId, String toFolder, DialogInterface dialogInterface){

        if(NetworkUtils.isNetworkAvailable(getContext())){
            MoveEmailObservable moveObservable = new MoveEmailObservable(toFolder);
            MoveEmailSubscriber subscriber = new MoveEmailSubscriber(getContext(),
                    dialogInterface, fromFolder, mailId);

            emailDataRequestManager.move(fromFolder, toFolder, mailId)
                                   .flatMap(moveObservable)
                                   .subscribe(subscriber);
        }else {
            // Offline, no request is made and the dialog is not handed to any subscriber.
            DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
        }

    }

}
