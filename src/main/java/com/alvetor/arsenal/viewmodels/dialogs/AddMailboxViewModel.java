package com.alvetor.arsenal.viewmodels.dialogs;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.mails.MailCategoriesAdapter;
import com.alvetor.arsenal.networking.EmailDataRequestManager;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

/**
 * The "add mailbox" dialog: creates the mailbox named in it, adds it to the list and closes; a
 * name the server refuses shows its reason and leaves the dialog open.
 */
public class AddMailboxViewModel extends BaseViewModel {
    private final MailCategoriesAdapter adapter;

    public AddMailboxViewModel(Context context, MailCategoriesAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    public void addMailbox(AlertDialog dialog) {
        EditText field = dialog.findViewById(R.id.mailboxName);
        String name = field.getText().toString().trim();
        subscription.add(EmailDataRequestManager.getInstanse().addMailbox(name).subscribe(done -> {
            adapter.add(name);
            dialog.dismiss();
        }, e -> DialogUtils.showAlertDialog(getContext(), EmailDataRequestManager.errorMessage(getContext(), e))));
    }
}
