/*
 * Shows a one-field form. A tap on the add button sends the trimmed name to the server. On success
 * it shows a toast with the name and closes; on failure the screen stays open behind an alert.
 */
package com.alvetor.mail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.networking.EmailDataRequestManager;
import com.alvetor.arsenal.utils.DialogUtils;

/**
 * Creates a mail folder under the name typed; a name the server refuses shows its reason.
 */
public class MailNewFolderActivity extends AppCompatActivity {

    /**
     * Opens this screen, which takes no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MailNewFolderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_mailbox);
        setTitle(R.string.mail_new_folder);
        EditText name = findViewById(R.id.mailboxName);
        findViewById(R.id.addMailbox).setOnClickListener(v -> {
            // The name is read when the button is tapped, not when the screen opens, and trimmed,
            // so "  Work " is sent as "Work".
            String folder = name.getText().toString().trim();
            EmailDataRequestManager.getInstanse().addMailbox(folder).subscribe(done -> {
                Toast.makeText(this, getString(R.string.mail_folder_created, folder), Toast.LENGTH_SHORT).show();
                finish();
            }, e -> DialogUtils.showAlertDialog(this, EmailDataRequestManager.errorMessage(this, e)));
        });
    }
}
