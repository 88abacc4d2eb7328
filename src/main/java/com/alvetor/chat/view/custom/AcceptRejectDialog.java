package com.alvetor.chat.view.custom;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to confirm an action: the accept button runs it, the reject button only closes.
 */
public class AcceptRejectDialog {
    private final AlertDialog.Builder builder;

    public AcceptRejectDialog(Context context, String message, DialogInterface.OnClickListener onAccept) {
        builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onAccept)
                .setNegativeButton(android.R.string.cancel, null);
    }

    public void show() {
        builder.show();
    }
}
