/*
 * Gets the target folder's name as its only item, moves the cached row, then closes the dialog and
 * shows a toast; onCompleted does nothing because onNext carries the whole result.
 */
package com.alvetor.arsenal.subscribers;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.db.factory.HelperFactory;
import com.alvetor.arsenal.models.mails.Mail;
import com.alvetor.arsenal.networking.EmailDataRequestManager;
import com.alvetor.arsenal.utils.DialogUtils;

import java.sql.SQLException;

import rx.Subscriber;

/**
 * Ends a move of a mail: the cached copy follows it to its new folder, the dialog closes and the
 * user is told; a failure shows its message and leaves the dialog open.
 */
public class MoveEmailSubscriber extends Subscriber<String> {
    private final Context context;
    private final DialogInterface dialog;
    private final String fromFolder;
    private final int mailId;

    public MoveEmailSubscriber(Context context, DialogInterface dialog, String fromFolder, int mailId) {
        this.context = context;
        this.dialog = dialog;
        this.fromFolder = fromFolder;
        this.mailId = mailId;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The error goes in a separate alert over the move dialog, with its text from
        // EmailDataRequestManager.errorMessage.
        DialogUtils.showAlertDialog(context, EmailDataRequestManager.errorMessage(context, e));
    }

    @Override
    public void onNext(String toFolder) {
        try {
            Mail cached = HelperFactory.getHelper().getMailDao().queryForId(mailId);
            // The row moves only if it is still cached under the folder the move started from; a
            // null row or one in another folder stays as it is.
            if (cached != null && fromFolder.equals(cached.getFolder())) {
                cached.setFolder(toFolder);
                HelperFactory.getHelper().getMailDao().update(cached);
            }
        } catch (SQLException e) {
            // A database failure is only logged: onNext means the move was reported, so the dialog
            // still closes and the toast still shows.
            e.printStackTrace();
        }
        dialog.dismiss();
        Toast.makeText(context, context.getString(R.string.mail_moved_to, toFolder), Toast.LENGTH_SHORT).show();
    }
}
