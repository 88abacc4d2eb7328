/*
 * Tests the mailbox and label screens reached from the drawer: adding a folder through a dialog,
 * deleting folders through a long-press action mode, and creating and deleting coloured labels.
 * Each UI step is followed by a wait for its effect on the server's JSON or on screen. folders()
 * and labels() serialise the server arrays, so the checks are substring matches.
 */
package com.alvetor.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.adapters.mails.MailCategoriesAdapter;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MailboxesLabelsTest {

    @Before
    public void signIn() {
        MailTesting.signIn();
    }

    /**
     * As a string, contains matches any substring, so "Work" would also match a folder whose name
     * merely contains it.
     */
    private static String folders() {
        return MailTesting.account(1).getAsJsonArray("folders").toString();
    }

    private static String labels() {
        return MailTesting.account(1).getAsJsonArray("labels").toString();
    }

    @Test
    public void aMailboxIsAddedByNameOnly() {
        // Waiting for the "Work" row means the folder list has loaded before the add button is
        // tapped.
        MainActivity main = MailTesting.drawer(R.id.nav_mailboxes);
        MailTesting.row(main, "Work");
        main.findViewById(R.id.addMailbox).performClick();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // An empty name raises an alert; once it is closed, the add dialog stays open. The dialog
        // reference is taken before the alert becomes the latest dialog.
        dialog.findViewById(R.id.addMailbox).performClick();
        assertEquals("Name the folder", MailTesting.alert());
        MailTesting.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.mailboxName)).setText("Away days");
        dialog.findViewById(R.id.addMailbox).performClick();
        Ui.waitFor(() -> !dialog.isShowing());
        assertTrue(folders().contains("Away days"));
        MailTesting.row(main, "Away days");
    }

    /** A long press on the mailbox, then Delete. */
    private static void delete(MainActivity main, String name) {
        ((View) MailTesting.row(main, name).getParent()).performLongClick();
        // The long press starts the adapter's action mode; the item at index 0 of its menu is
        // performed directly, as a tap on it would.
        RecyclerView list = main.findViewById(R.id.rvCategories);
        androidx.appcompat.view.ActionMode mode = ((MailCategoriesAdapter) list.getAdapter()).actionMode;
        mode.getMenu().performIdentifierAction(mode.getMenu().getItem(0).getItemId(), 0);
    }

    /** Flagged is listed once; the server refuses to delete the inbox, which stays, and deletes another mailbox. */
    @Test
    public void aLongPressedMailboxIsDeletedButNotTheInbox() {
        MainActivity main = MailTesting.drawer(R.id.nav_mailboxes);
        MailTesting.row(main, "Work");
        // "Flagged" appears exactly once among all texts on screen.
        assertEquals(1, Collections.frequency(Ui.texts(main.getWindow().getDecorView()), "Flagged"));
        // The server refuses; the test waits for the adapter to count 7 rows and for the Inbox row
        // to show before closing the alert.
        delete(main, "Inbox");
        assertEquals("Inbox cannot be removed", MailTesting.alert());
        Ui.waitFor(() -> ((RecyclerView) main.findViewById(R.id.rvCategories)).getAdapter().getItemCount() == 7);
        MailTesting.row(main, "Inbox");
        MailTesting.answer(DialogInterface.BUTTON_POSITIVE);

        // Deleting Work moves its mail 136 to Trash on the server.
        delete(main, "Work");
        Ui.waitFor(() -> !folders().contains("Work"));
        assertEquals("Trash", MailTesting.mail(136).get("folder").getAsString());
    }

    /** A second long press adds its mailbox to the first, and Delete takes both. */
    @Test
    public void twoLongPressedMailboxesAreDeletedTogether() {
        // The folder is added to the server's data before the screen loads, so it appears in the
        // list.
        JsonObject away = new JsonObject();
        away.addProperty("name", "Away days");
        away.addProperty("order", 6);
        MailTesting.account(1).getAsJsonArray("folders").add(away);
        MainActivity main = MailTesting.drawer(R.id.nav_mailboxes);
        ((View) MailTesting.row(main, "Work").getParent()).performLongClick();
        // delete's own long press adds Away days to the Work selection, and a single Delete
        // removes both.
        delete(main, "Away days");
        Ui.waitFor(() -> !folders().contains("Work") && !folders().contains("Away days"));
    }

    @Test
    public void labelsAreCreatedInAColourAndDeleted() {
        // The drawer entry starts LabelsActivity, which is built from the intent that was started.
        LabelsActivity labels = MailTesting.next(MailTesting.drawer(R.id.nav_labels), LabelsActivity.class);
        MailTesting.row(labels, "Family");
        labels.findViewById(R.id.createLabel).performClick();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.labelColors)).check(2);
        MailTesting.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Name the label", MailTesting.alert());
        MailTesting.answer(DialogInterface.BUTTON_POSITIVE);

        labels.findViewById(R.id.createLabel).performClick();
        // Waits for a new label dialog to be showing, because the closed alert may still be the
        // latest dialog.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.labelColors) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.labelName)).setText("Away days");
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.labelColors)).check(2);
        MailTesting.answer(DialogInterface.BUTTON_POSITIVE);
        MailTesting.row(labels, "Away days");
        // The new label is stored with id 3 and color_id 2, the checked id.
        assertTrue(labels().contains("{\"id\":3,\"name\":\"Away days\",\"color_id\":2}"));

        ((View) MailTesting.row(labels, "Family").getParent()).findViewById(R.id.deleteLabel).performClick();
        // Each label row has its own delete button; the test waits for the label to leave the
        // server and then the screen.
        Ui.waitFor(() -> !labels().contains("Family"));
        Ui.waitFor(() -> !Ui.texts(labels.getWindow().getDecorView()).contains("Family"));
    }
}
