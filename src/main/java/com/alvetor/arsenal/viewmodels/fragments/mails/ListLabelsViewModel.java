/*
 * Handles the label list and the actions on labels for the mail screens. loadData() and
 * loadFromList() both end in show(), which sets NO_DATA or DONE and hands the list to the
 * listener. Creating a label runs loadColors(), then a dialog in askForLabel(), then
 * createLabel(); createLabel() may attach the new label to a mail and then reloads the list.
 * Deleting a label also ends in a reload. Load failures go to the listener as ERROR, while failed
 * actions show a dialog through showError(). Every request is added to the base class's shared
 * subscription.
 */
package com.alvetor.arsenal.viewmodels.fragments.mails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.mails.Color;
import com.alvetor.arsenal.models.mails.Label;
import com.alvetor.arsenal.models.mails.Mail;
import com.alvetor.arsenal.networking.EmailDataRequestManager;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of the signed-in user: lists them, puts one on a mail, deletes one, and creates one
 * in a colour picked from the server's label colours.
 */
public class ListLabelsViewModel extends BaseStateViewModel<Label> {

    public ListLabelsViewModel(Context context, DataListLoadingListener<Label> listener) {
        super(context, listener);
    }

    @Override
    public void loadData(int page) {
        // The page is ignored: the whole label list comes in one reply.
        subscription.add(EmailDataRequestManager.getInstanse().getLabels().subscribe(this::show, e -> {
            setState(LoadingStates.ERROR);
            getListener().onError();
        }));
    }

    /**
     * Shows a list the caller already holds, without a request, under the same state rules as a
     * loaded one.
     */
    public void loadFromList(ArrayList<Label> labels) {
        show(labels);
    }

    private void show(List<Label> labels) {
        // State is set before the listener runs; an empty list gives NO_DATA, any other gives
        // DONE.
        setState(labels.isEmpty() ? LoadingStates.NO_DATA : LoadingStates.DONE);
        getListener().onLoaded(labels);
    }

    /** Asks for a name and one of the label colours, then creates the label (on the mail, if any). */
    public void loadColors(Mail mail) {
        subscription.add(EmailDataRequestManager.getInstanse().getLabelColors()
                .subscribe(colors -> askForLabel(colors, mail), this::showError));
    }

    private void askForLabel(List<Color> colors, Mail mail) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_create_label, null);
        RadioGroup group = view.findViewById(R.id.labelColors);
        for (Color color : colors) {
            RadioButton button = new RadioButton(getContext());
            // Each button's view id is the colour's id, so getCheckedRadioButtonId() later yields
            // the colour id directly.
            button.setId(color.getId());
            button.setText(color.getHex());
            // The hex text must be in a form Color.parseColor accepts, otherwise it throws
            // IllegalArgumentException.
            button.setTextColor(android.graphics.Color.parseColor(color.getHex()));
            group.addView(button);
        }
        // Pre-selects the first colour, which needs the server to return at least one; an empty
        // list makes get(0) throw.
        group.check(colors.get(0).getId());
        EditText name = view.findViewById(R.id.labelName);
        // Name and colour are read only when the create button is tapped; the trimmed name may be
        // empty and is sent as is.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.mail_create_label)
                .setView(view)
                .setPositiveButton(R.string.mail_create, (dialog, which) ->
                        createLabel(name.getText().toString().trim(), group.getCheckedRadioButtonId(), mail))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void createLabel(String name, int colorId, Mail mail) {
        // The label is added to the mail first, when there is one, and the list is then reloaded
        // from page 0.
        subscription.add(EmailDataRequestManager.getInstanse().createLabel(name, colorId).subscribe(label -> {
            if (mail != null) {
                addLabelToMail(label, mail);
            }
            loadData(0);
        }, this::showError));
    }

    public void deleteLabel(Label label) {
        // The list is reloaded only after the server confirms the deletion.
        subscription.add(EmailDataRequestManager.getInstanse().deleteLabel(label.getId())
                .subscribe(done -> loadData(0), this::showError));
    }

    public void addLabelToMail(Label label, Mail mail) {
        // A null mail means the labels were opened without a mail; the user is told a mail is
        // needed.
        if (mail == null) {
            DialogUtils.showAlertDialog(getContext(), R.string.mail_label_needs_mail);
            return;
        }
        // The mail is identified by its folder and uid together.
        subscription.add(EmailDataRequestManager.getInstanse().addLabelToMail(mail.getFolder(), mail.getUid(), label.getId())
                .subscribe(done -> Toast.makeText(getContext(), getString(R.string.mail_label_added, label.getName(), mail.getSubject()),
                        Toast.LENGTH_SHORT).show(), this::showError));
    }

    private void showError(Throwable e) {
        // The Throwable is turned into user text by EmailDataRequestManager.errorMessage.
        DialogUtils.showAlertDialog(getContext(), EmailDataRequestManager.errorMessage(getContext(), e));
    }
}
