/*
 * Shows a dialog with one e-mail field and sends the trimmed text to the backend's forgot-password
 * call. The send button's click handler is replaced once the dialog is shown. An empty field then
 * gets only an error, and a request runs on a new thread with its answer handled on the main
 * thread. A success closes the dialog and shows the server's message; a failure shows the parsed
 * error, or a generic message when there is none.
 */
package com.alvetor.arsenal.fragments.start;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.api.error.FieldError;
import com.alvetor.arsenal.utils.DialogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the backend to send a password reset to the account of an e-mail login, and tells the
 * user what it answered.
 */
public class ForgotPassFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText email = new EditText(requireContext());
        email.setHint(R.string.login_email);
        email.setInputType(InputType.TYPE_CLASS_TEXT);
        // The null listener still creates the button; the handler added on show replaces the
        // default click, which would dismiss the dialog.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.forgot_pass_title)
                .setView(email)
                .setPositiveButton(R.string.forgot_pass_send, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The dialog stays open until the backend has answered.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> send(email)));
        return dialog;
    }

    private void send(EditText email) {
        String login = email.getText().toString().trim();
        // After the trim, input that is only spaces counts as empty.
        if (TextUtils.isEmpty(login)) {
            email.setError(getString(R.string.fieldsRequired));
            return;
        }
        // Captured before the request, so the alerts still have an activity to show in after the
        // dialog has closed.
        Context context = requireActivity();
        ApiRequest.getInstance().getApi().forgotPassword(login)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    // Lets the close go through even if the state has already been saved.
                    dismissAllowingStateLoss();
                    // The answer's "message" value is shown as it is.
                    DialogUtils.showAlertDialog(context, answer.get("message").getAsString());
                }, e -> {
                    FieldError error = ErrorResponseParser.getErrors(e);
                    // A failure leaves the dialog open, so the user can correct the address and
                    // send again.
                    DialogUtils.showAlertDialog(context, error.isEmpty() ? context.getString(R.string.smth_goes_wrong) : error.getMessage());
                });
    }
}
