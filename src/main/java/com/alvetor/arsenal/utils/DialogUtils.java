/*
 * Builds the app's simple dialogs on the given context: an alert whose single OK button only
 * closes it, and progress dialogs.
 */
package com.alvetor.arsenal.utils;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert and progress dialogs.
 */
public class DialogUtils {

    public static void showAlertDialog(Context context, int messageResId) {
        showAlertDialog(context, context.getString(messageResId));
    }

    public static void showAlertDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A progress dialog with the message, not shown yet.
     */
    public static ProgressDialog createProgressDialog(Context context, int messageResId) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(messageResId));
        // Back presses and outside taps don't close it, so the caller must dismiss it when the
        // work ends.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Returns the dialog already showing, so the caller keeps it to dismiss later.
     */
    public static ProgressDialog showProgressDialog(Context context, int messageResId) {
        ProgressDialog dialog = createProgressDialog(context, messageResId);
        dialog.show();
        return dialog;
    }
}
