/*
 * Tests SelectFolderMailMoveActivity for inbox mail 103. Tapping a folder either moves the mail
 * there or, for Starred, flags it in place; the activity then finishes with RESULT_OK and the
 * chosen folder. @Before builds the activity directly with the uid and source-folder extras and
 * waits for the "Trash" row, so the folder list is filled.
 */
package com.alvetor.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MoveTest {

    private SelectFolderMailMoveActivity activity;
    private RecyclerView folders;

    /** The folder choice for the inbox mail 103, as its details open it. */
    @Before
    public void open() {
        MailTesting.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectFolderMailMoveActivity.class)
                .putExtra(SelectFolderMailMoveActivity.MAIL_UID, 103)
                .putExtra(SelectFolderMailMoveActivity.MAIL_SOURCE_FOLDER, "INBOX");
        activity = Robolectric.buildActivity(SelectFolderMailMoveActivity.class, intent).setup().get();
        folders = activity.findViewById(R.id.rvFolder);
        MailTesting.row(activity, "Trash");
    }

    /**
     * The list reacts to touches, so the row is tapped with touch events.
     */
    private void choose(String folder) {
        MailTesting.tap(folders, MailTesting.listRow(folders, folder));
    }

    @Test
    public void aFolderTakesTheMailAndIsReturned() {
        choose("Work");
        Ui.waitFor(activity::isFinishing);
        assertEquals("Work", MailTesting.mail(103).get("folder").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen folder comes back under MAIL_FOLDER, which the details screen reads.
        assertEquals("Work", shadowOf(activity).getResultIntent().getStringExtra(SelectFolderMailMoveActivity.MAIL_FOLDER));
    }

    @Test
    public void starredStarsTheMailWhereItIs() {
        choose("Starred");
        Ui.waitFor(activity::isFinishing);
        assertTrue(MailTesting.mail(103).get("flagged").getAsBoolean());
        // Starred sets the flag and leaves the folder as INBOX.
        assertEquals("INBOX", MailTesting.mail(103).get("folder").getAsString());
    }

    @Test
    public void aFolderGoneMeanwhileKeepsTheChoiceOpen() {
        JsonArray list = MailTesting.account(1).getAsJsonArray("folders");
        // Removes the fifth folder from the server after the screen has loaded its list, so the
        // screen still offers it.
        list.remove(4);
        choose("Work");
        // The activity must not finish at all, which no wait can confirm, so the test runs the
        // looper for a fixed half second before checking.
        MailTesting.settle();
        assertFalse(activity.isFinishing());
        assertEquals("INBOX", MailTesting.mail(103).get("folder").getAsString());
    }
}
