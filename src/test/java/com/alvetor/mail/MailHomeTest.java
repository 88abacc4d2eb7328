/*
 * Drives the mail home inside MainActivity as the signed-in user: it opens the home from an intent
 * action or from the drawer, reads the folder rows and follows their clicks into other activities.
 * The h1000dp qualifier gives a tall screen, so more rows are laid out at once. Ui.texts collects
 * the texts in view-tree order, so the list assertions check the order shown on screen. Waiting
 * for the "Trash" row first means the last folder is present before the texts are read.
 */
package com.alvetor.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MailHomeTest {

    @Before
    public void signIn() {
        MailTesting.signIn();
    }

    /**
     * Reads the resource id that the row's folder icon drawable was created from, through its
     * Robolectric shadow, so the test compares R.drawable ids and not pixels.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.ivFolderIcon)).getDrawable()).getCreatedFromResId();
    }

    /** The betting bar's "mail" action opens the mail home: the user, then the folders by their order. */
    @Test
    public void theMailActionShowsTheUserAndTheFoldersInOrder() {
        // setAction replaces ACTION_MAIN, so the activity receives only the bottom bar's custom
        // action.
        Intent action = new Intent(Intent.ACTION_MAIN).setAction("BOTTOM_MENU_OPEN_EMAIL");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, action).setup().get();
        MailTesting.row(main, "Trash");
        List<String> texts = Ui.texts(main.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("Sam Fletcher", "fan@mail.example")));
        int inbox = texts.indexOf("Inbox");
        // Each number text sits directly after its folder's name, and a folder without one adds
        // nothing: ten texts cover seven folders.
        assertEquals(List.of("Inbox", "10", "Starred", "Drafts", "Sent", "Work", "1", "Spam", "2", "Trash"),
                texts.subList(inbox, inbox + 10));
        assertEquals(R.drawable.mail_star, icon((View) MailTesting.row(main, "Starred").getParent()));

        ((View) MailTesting.row(main, "Starred").getParent()).performClick();
        // The row shown as "Starred" opens a folder list whose "folder" extra is "Flagged", so the
        // shown name and the folder name on the server differ.
        assertEquals("Flagged", shadowOf(main).getNextStartedActivity().getStringExtra("folder"));
        main.findViewById(R.id.fabComposeMail).performClick();
        Intent compose = shadowOf(main).getNextStartedActivity();
        assertEquals(MailComposeNewActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals("mode_new_mail", compose.getStringExtra("mode"));
    }

    @Test
    public void aUserWhoSignsUpFindsAnEmptyMailbox() {
        // Signs up through the API, blocks for the first emission and saves that token over the
        // one from @Before. The mail home then shows the new account: six default folders and no
        // number texts.
        SharedPrefs.saveUserToken(ApiRequest.getInstance().getApi().signUp(Map.of("first_name", "Alex", "last_name", "Reed",
                "email", "alex", "password", "kop1892")).toBlocking().first());
        MainActivity main = MailTesting.drawer(R.id.nav_mail);
        MailTesting.row(main, "Trash");
        List<String> texts = Ui.texts(main.getWindow().getDecorView());
        int inbox = texts.indexOf("Inbox");
        assertEquals(List.of("Inbox", "Starred", "Drafts", "Sent", "Spam", "Trash"), texts.subList(inbox, inbox + 6));
    }

    @Test
    public void createFolderMakesTheFolderUnlessItsNameIsTaken() {
        MainActivity main = MailTesting.drawer(R.id.nav_mail);
        // The create row starts MailNewFolderActivity; next builds it from the intent that was
        // started.
        MailTesting.row(main, "Create folder").performClick();
        MailNewFolderActivity create = MailTesting.next(main, MailNewFolderActivity.class);
        EditText name = create.findViewById(R.id.mailboxName);

        // "Work" is already in the seed folders, so the name is refused with an alert and the
        // activity stays open.
        name.setText("Work");
        create.findViewById(R.id.addMailbox).performClick();
        assertEquals("There is a folder named Work already", MailTesting.alert());

        name.setText("Away days");
        create.findViewById(R.id.addMailbox).performClick();
        Ui.waitFor(create::isFinishing);
        // The new folder is stored on the server with order 10.
        assertTrue(MailTesting.account(1).getAsJsonArray("folders").toString().contains("{\"name\":\"Away days\",\"order\":10}"));
    }
}
