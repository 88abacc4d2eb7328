/*
 * Robolectric tests of the mail composer, each run after signing in, that drive
 * MailComposeNewActivity through its intents, fields and menu items and then check what the test
 * server holds. compose builds and sets up the activity and keeps its controller and activity in
 * fields, which field and type then read. Tests that reach the composer from another screen assign
 * activity themselves, so the same helpers apply. Results on the server are found with mailed, and
 * the nested Documents provider serves the one document that the attach test picks.
 */
package com.alvetor.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.webkit.WebView;
import android.widget.EditText;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.mail.view.activity.folder.ListEmailActivity;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(AppTestRunner.class)
public class ComposeTest {

    /**
     * Set only by compose; the draft test uses it to pause and stop the composer after back is
     * pressed.
     */
    private ActivityController<MailComposeNewActivity> controller;
    /**
     * The composer that field and type act on; compose sets it, and tests that arrive from
     * details, the main screen or a list assign it directly.
     */
    private MailComposeNewActivity activity;

    @Before
    public void signIn() {
        MailTesting.signIn();
    }

    private MailComposeNewActivity compose(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        controller = Robolectric.buildActivity(MailComposeNewActivity.class, intent).setup();
        return activity = controller.get();
    }

    private static Intent mode(String mode) {
        // The mode extra picks how the composer fills itself; these tests use mode_new_mail,
        // mode_reply and mode_forward.
        return new Intent(RuntimeEnvironment.getApplication(), MailComposeNewActivity.class).putExtra("mode", mode);
    }

    private String field(int id) {
        // The cast is unchecked, so the id must name an EditText in the current activity's layout.
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The fan's mail of that subject in that folder on the server, or null. */
    private static JsonObject mailed(int user, String folder, String subject) {
        // Walks the account's mails in order and returns the first whose folder and subject both
        // match exactly; a mail lacking either key throws here instead of being skipped.
        for (JsonElement m : MailTesting.account(user).getAsJsonArray("mails")) {
            JsonObject mail = m.getAsJsonObject();
            if (mail.get("folder").getAsString().equals(folder) && mail.get("subject").getAsString().equals(subject)) {
                return mail;
            }
        }
        return null;
    }

    @Test
    public void aNewMailGetsTheSignatureAndGoesToAValidAddressOnly() {
        compose(mode("mode_new_mail"));
        // The signature arrives asynchronously, so the test waits for it; the text inserted at
        // index 0 below then sits ahead of the signature.
        Ui.waitFor(() -> field(R.id.acMacoBody).contains("Sent from United Reds"));
        type(R.id.acMacoTo, "kopite");
        type(R.id.acMacoSubject, "Derby");
        ((EditText) activity.findViewById(R.id.acMacoBody)).getText().insert(0, "See you there");
        shadowOf(activity).clickMenuItem(R.id.action_send);
        // "kopite" is refused with an alert, and once the alert is dismissed the composer stays
        // open with the mail unsent.
        assertEquals("kopite is not an e-mail address", MailTesting.alert());
        MailTesting.answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());

        // With a full address the send goes through and the composer finishes, so the toast and
        // the server can be checked.
        type(R.id.acMacoTo, "kopite@mail.example");
        shadowOf(activity).clickMenuItem(R.id.action_send);
        Ui.waitFor(activity::isFinishing);
        assertEquals("Mail sent", ShadowToast.getTextOfLatestToast());
        // The sender's copy lands in Sent with the typed text in its html; user 2 gets it unread
        // in INBOX under the signed-in user's name.
        assertTrue(mailed(1, "Sent", "Derby").get("html").getAsString().contains("See you there"));
        JsonObject received = mailed(2, "INBOX", "Derby");
        assertEquals("Sam Fletcher", received.getAsJsonObject("from").get("name").getAsString());
        assertFalse(received.get("seen").getAsBoolean());
    }

    @Test
    public void replyAndForwardFillInTheMail() {
        // A reply carries the original subject, body, recipient, sender and update time as extras
        // instead of loading the mail itself.
        Intent reply = mode("mode_reply").putExtra("mail_subject", "Derby day bet")
                .putExtra("mail_body", "<p>Fancy a fiver on the derby?</p>")
                .putExtra("mail_recipient", "kopite@mail.example").putExtra("mail_sender", "kopite@mail.example")
                .putExtra("mail_update_time", 1709164800L);
        compose(reply);
        // The reply goes back to mail_sender, and the subject gets "Re:" with no space after it.
        assertEquals("kopite@mail.example", field(R.id.acMacoTo));
        assertEquals("Re:Derby day bet", field(R.id.acMacoSubject));
        Ui.waitFor(() -> field(R.id.acMacoBody).contains("Sent from United Reds"));
        // The body is passed as the assertion message so that a failure prints what the quote
        // header looked like.
        assertTrue(field(R.id.acMacoBody), field(R.id.acMacoBody).contains("<kopite@mail.example> wrote"));
        assertTrue(field(R.id.acMacoBody).contains("Fancy a fiver on the derby?"));

        // A copy of the reply intent with only the mode changed; compose replaces controller and
        // activity, so field now reads the forward's composer.
        compose(new Intent(reply).putExtra("mode", "mode_forward"));
        assertEquals("Fwd:Derby day bet", field(R.id.acMacoSubject));
        Ui.waitFor(() -> field(R.id.acMacoBody).contains("Forwarded message"));
        assertTrue(field(R.id.acMacoBody).contains("<kopite@mail.example>"));
        assertTrue(field(R.id.acMacoBody).contains("Fancy a fiver on the derby?"));
    }

    /** A reply from an HTML mail's details quotes its sender on a line of its own. */
    @Test
    public void aReplyFromTheDetailsKeepsTheHeadersLines() {
        ListEmailActivity inbox = MailTesting.folder("Inbox");
        MailTesting.listRow(inbox.findViewById(R.id.rvListInbox), "Season ticket renewal").performClick();
        MailInfoActivity details = MailTesting.next(inbox, MailInfoActivity.class);
        // The reply is tapped only after the HTML body has been loaded into the WebView, so the
        // composer quotes a mail whose content is shown.
        Ui.waitFor(() -> shadowOf((WebView) details.findViewById(R.id.webMessageBody)).getLastLoadDataWithBaseURL() != null);
        details.findViewById(R.id.layReply).performClick();
        activity = MailTesting.next(details, MailComposeNewActivity.class);
        Ui.waitFor(() -> field(R.id.acMacoBody).contains("Sent from United Reds"));
        // The leading newline checks that the sender's quote line starts on a line of its own
        // instead of running on from the text before it.
        assertTrue(field(R.id.acMacoBody), field(R.id.acMacoBody).contains("\n<club@unitedreds.example> wrote"));
    }

    @Test
    public void aSharedNewsLinkStartsTheMail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // launch starts the composer from the main screen with the link, and next hands back the
        // activity it started.
        MailComposeNewActivity.launch(main, "https://news.example/derby");
        activity = MailTesting.next(main, MailComposeNewActivity.class);
        Ui.waitFor(() -> field(R.id.acMacoBody).contains("Sent from United Reds"));
        assertTrue(field(R.id.acMacoBody).contains("https://news.example/derby"));
    }

    @Test
    public void leavingTheMailKeepsItAsADraft() {
        compose(mode("mode_new_mail"));
        type(R.id.acMacoTo, "jamie@mail.example");
        type(R.id.acMacoSubject, "Team news");
        activity.onBackPressed();
        // Back alone is not checked: the controller also pauses and stops the composer, and only
        // then is the draft toast awaited.
        controller.pause().stop();
        Ui.waitFor(() -> "Mail saved as a draft".equals(ShadowToast.getTextOfLatestToast()));
        // The draft keeps the typed address as the first entry of its to array.
        assertEquals("jamie@mail.example", mailed(1, "Drafts", "Team news").getAsJsonArray("to").get(0).getAsString());
    }

    /** The documents that the system's picker offers: one PDF. */
    public static class Documents extends ContentProvider {
        static final String NAME = "report.pdf";

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers every query with a single row, giving application/pdf to the MIME type
            // column and NAME to every other requested column; projection must not be null because
            // its length sizes the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals(DocumentsContract.Document.COLUMN_MIME_TYPE) ? "application/pdf" : NAME;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Each open rewrites picked.pdf in the cache dir with fixed text, which the attach
            // test later compares against the decoded attachment.
            File file = new File(getContext().getCacheDir(), "picked.pdf");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write("%PDF-1.4 match report".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // openFile may only throw FileNotFoundException, so a write failure is rethrown as
                // one carrying its message.
                throw new FileNotFoundException(e.getMessage());
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        // Not asked for here.
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void anAttachedDocumentGoesWithTheMail() {
        // Registers Documents under the authority of the Uri returned below, so the composer's
        // reads of that Uri reach this provider.
        Robolectric.setupContentProvider(Documents.class, "mail.test.documents");
        compose(mode("mode_new_mail"));
        shadowOf(activity).clickMenuItem(R.id.action_attach);
        // The picker starts asynchronously after the menu tap; peek waits without consuming it,
        // and get then takes the intent to answer.
        Ui.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // A RESULT_OK carrying the document's Uri plays the picker's answer, and the row check
        // waits until the attachment is listed by NAME.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://mail.test.documents/document/7")));
        MailTesting.row(activity, Documents.NAME);

        type(R.id.acMacoTo, "jamie@mail.example");
        type(R.id.acMacoSubject, "Report");
        shadowOf(activity).clickMenuItem(R.id.action_send);
        Ui.waitFor(activity::isFinishing);
        // The server keeps attachment data base64 encoded; decoding it gives back the bytes
        // openFile wrote.
        JsonObject attachment = mailed(1, "Sent", "Report").getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals(Documents.NAME, attachment.get("name").getAsString());
        assertEquals("application/pdf", attachment.get("mime_type").getAsString());
        assertEquals("%PDF-1.4 match report", new String(Base64.getDecoder().decode(attachment.get("data").getAsString()), StandardCharsets.UTF_8));
    }
}
