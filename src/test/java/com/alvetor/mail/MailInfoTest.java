/*
 * Tests MailInfoActivity, the details screen of one mail. It is opened either with a Mails object
 * as the "mail_body" extra or through a folder list. Each test acts on the screen and then checks
 * the backend's JSON through MailTesting.mail, the intents the activity starts, its result code
 * and extras, or DownloadManager requests. Server effects arrive asynchronously, so most checks
 * poll with Ui.waitFor.
 */
package com.alvetor.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.models.mail.model.Mails;
import com.alvetor.mail.view.activity.ImageActivity;
import com.alvetor.mail.view.activity.folder.ListEmailActivity;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MailInfoTest {

    /**
     * Set by open or directly by a test; started reads from it, so it must be assigned before
     * started is called.
     */
    private MailInfoActivity activity;

    @Before
    public void signIn() {
        MailTesting.signIn();
    }

    /** The details of an inbox mail, as the folder list opens them. */
    private MailInfoActivity open(int uid) {
        Mails mail = null;
        // Fetches page 1 of the Inbox straight from the API and keeps the mail with this uid; if
        // several match, the last one wins, and if none matches the extra is null.
        for (Mails m : ApiRequest.getInstance().getApi().getMailList("Inbox", 1, null).toBlocking().first().getMails()) {
            mail = m.getUid() == uid ? m : mail;
        }
        // The Mails object travels as the "mail_body" extra, as the folder list passes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailInfoActivity.class).putExtra("mail_body", mail);
        return activity = Robolectric.buildActivity(MailInfoActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls yield the
     * activity's launches in order, one each.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theMailShowsItsFieldsBodyAndAttachmentsAndIsThenSeen() {
        open(100);
        // Waiting for the attachment row means the details are laid out before the texts are
        // collected.
        MailTesting.row(activity, "renewal-form.pdf");
        List<String> texts = Ui.texts(activity.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("Season ticket renewal", "INBOX", "U", "United Reds Club",
                "club@unitedreds.example", "fan@mail.example")));
        // The expected date uses the same pattern and the JVM's default time zone; the epoch
        // seconds are multiplied by 1000 because Date takes milliseconds.
        String day = new SimpleDateFormat("dd-MM-yyyy").format(new Date(1709251200L * 1000));
        assertTrue(texts.contains(day));
        // The body reaches the WebView through loadDataWithBaseURL, and the shadow keeps the data
        // of the last call; the body doubles as the failure message.
        String body = shadowOf((WebView) activity.findViewById(R.id.webMessageBody)).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("renewal window is open"));
        // Opening the details marks the mail seen on the server.
        assertTrue(MailTesting.mail(100).get("seen").getAsBoolean());

        // Not an image: it downloads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage permission granted just above, tapping a non-image attachment enqueues
        // exactly one download, whose URI ends with the attachment's API path.
        RecyclerView attachments = activity.findViewById(R.id.rvAtachments);
        // The attachment list reacts to touch events and not to click listeners, so the tap is
        // dispatched as a down and an up.
        MailTesting.tap(attachments, MailTesting.listRow(attachments, "renewal-form.pdf"));
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().endsWith("/api/mail/attachments/1"));
    }

    /** A document opened from the folder's list downloads under its own name. */
    @Test
    public void aDocumentDownloadsUnderItsName() {
        // Opened through the folder list, the download's destination path ends with the
        // attachment's file name.
        ListEmailActivity inbox = MailTesting.folder("Inbox");
        MailTesting.listRow(inbox.findViewById(R.id.rvListInbox), "Season ticket renewal").performClick();
        activity = MailTesting.next(inbox, MailInfoActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView attachments = activity.findViewById(R.id.rvAtachments);
        MailTesting.tap(attachments, MailTesting.listRow(attachments, "renewal-form.pdf"));
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath().endsWith("/renewal-form.pdf"));
    }

    /** The gallery holds the images alone, so it opens at the image's place among them. */
    @Test
    public void anImageAttachmentOpensTheGalleryAtIt() {
        // deepCopy keeps mail 100's own array unchanged; without it, addAll would append mail
        // 101's attachments to mail 100 as well. Mail 101 then holds the PDF followed by its own
        // attachments.
        JsonArray files = MailTesting.mail(100).getAsJsonArray("attachments").deepCopy();
        files.addAll(MailTesting.mail(101).getAsJsonArray("attachments"));
        MailTesting.mail(101).add("attachments", files);
        open(101);
        RecyclerView attachments = activity.findViewById(R.id.rvAtachments);
        MailTesting.tap(attachments, MailTesting.listRow(attachments, "away-end.png"));
        ImageActivity gallery = MailTesting.next(activity, ImageActivity.class);
        RecyclerView pages = gallery.findViewById(R.id.rv);
        // The gallery adapter holds two pages, the PDF being left out, and its first laid-out page
        // describes attachment 2, the tapped image.
        assertEquals(2, pages.getAdapter().getItemCount());
        // Children appear only after a layout pass, so the test waits for one.
        Ui.waitFor(() -> pages.getChildCount() > 0);
        assertTrue(pages.getChildAt(0).getContentDescription().toString().endsWith("/api/mail/attachments/2"));
    }

    @Test
    public void aLabelChosenFromTheDetailsGoesOnTheMail() {
        open(103);
        // clickMenuItem fires the options item; LabelsActivity is then built from the intent it
        // started.
        shadowOf(activity).clickMenuItem(R.id.action_label);
        LabelsActivity labels = MailTesting.next(activity, LabelsActivity.class);
        ((View) MailTesting.row(labels, "Family").getParent()).performClick();
        // Choosing Family sets the mail's labels to [2] on the server; the toast names the label
        // and the mail's subject.
        Ui.waitFor(() -> MailTesting.mail(103).getAsJsonArray("labels").toString().equals("[2]"));
        Ui.waitFor(() -> "Label Family put on \"Derby day bet\"".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void starReplyReplyAllForwardAndUnreadDoTheirWork() {
        open(100);
        MailTesting.row(activity, "renewal-form.pdf");
        activity.findViewById(R.id.ivStarred).performClick();
        // The star tap flags the mail on the server.
        Ui.waitFor(() -> MailTesting.mail(100).get("flagged").getAsBoolean());

        activity.findViewById(R.id.layReply).performClick();
        // Reply uses the sender as recipient and keeps the subject.
        Intent reply = started();
        assertEquals("mode_reply", reply.getStringExtra("mode"));
        assertEquals("club@unitedreds.example", reply.getStringExtra("mail_recipient"));
        assertEquals("Season ticket renewal", reply.getStringExtra("mail_subject"));
        shadowOf(activity).clickMenuItem(R.id.action_reply_all);
        // This reads the launch that follows the reply's, i.e. the reply-all intent, which carries
        // the cc address.
        assertEquals("tickets@unitedreds.example", started().getStringExtra("mail_cc"));
        activity.findViewById(R.id.layForward).performClick();
        Intent forward = started();
        assertEquals("mode_forward", forward.getStringExtra("mode"));
        // The forward intent's body contains the original message text.
        assertTrue(forward.getStringExtra("mail_body").contains("renewal window is open"));

        shadowOf(activity).clickMenuItem(R.id.action_mark_as_unread);
        Ui.waitFor(() -> !MailTesting.mail(100).get("seen").getAsBoolean());
        // settle lets the mark-as-unread response arrive before back builds the result.
        MailTesting.settle();
        activity.onBackPressed();
        assertEquals(MailInfoActivity.RESULT_UPDATE_ITEM, shadowOf(activity).getResultCode());
        // Each extra is read with a default opposite to the expected value, so a missing extra
        // fails the test.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("mail_unread", true));
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("mail_starred", false));
    }

    @Test
    public void deleteAsksFirstThenMovesTheMailToTheTrash() {
        open(103);
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // The negative answer leaves the mail in INBOX.
        MailTesting.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("INBOX", MailTesting.mail(103).get("folder").getAsString());

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        MailTesting.answer(DialogInterface.BUTTON_POSITIVE);
        Ui.waitFor(activity::isFinishing);
        // The positive answer moves the mail to Trash and finishes with result code 2.
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("Trash", MailTesting.mail(103).get("folder").getAsString());
    }

    @Test
    public void moveOpensTheFolderChoiceAndAMoveClosesTheMail() {
        open(103);
        shadowOf(activity).clickMenuItem(R.id.action_move);
        Intent move = started();
        // Move starts SelectFolderMailMoveActivity with the uid and the source folder.
        assertEquals(103, move.getIntExtra(SelectFolderMailMoveActivity.MAIL_UID, 0));
        assertEquals("INBOX", move.getStringExtra(SelectFolderMailMoveActivity.MAIL_SOURCE_FOLDER));
        // Sending back RESULT_OK with "Work" makes the details finish with result code 2.
        shadowOf(activity).receiveResult(move, Activity.RESULT_OK, new Intent().putExtra(SelectFolderMailMoveActivity.MAIL_FOLDER, "Work"));
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
    }
}
