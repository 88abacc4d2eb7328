/*
 * Robolectric tests of the mail folder list, run on a 1000dp-tall screen after signing in. A
 * folder is opened either directly with a folder extra or the way the user opens it from the mail
 * home. The tests then check rows, the toolbar count and the server's mails after taps, searches,
 * pulls and trash actions. The offline tests first open folders online until MailsRepo has stored
 * a given number of mails, then go offline and remove the account from the server, so any row
 * shown can only come from storage. Many tests change server mails through MailTesting before the
 * list loads or refreshes, so the order of steps matters.
 */
package com.alvetor.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.repository.MailsRepo;
import com.alvetor.backend.Backend;
import com.alvetor.mail.view.activity.folder.ListEmailActivity;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FolderListTest {

    @Before
    public void signIn() {
        MailTesting.signIn();
    }

    /** A folder's list as the mail home opens it. */
    private static ListEmailActivity open(String folder) {
        // The folder name is passed as given; these tests open the inbox as both INBOX and Inbox,
        // and Flagged shows with the title Starred.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListEmailActivity.class).putExtra("folder", folder);
        return Robolectric.buildActivity(ListEmailActivity.class, intent).setup().get();
    }

    private static RecyclerView list(ListEmailActivity activity) {
        return activity.findViewById(R.id.rvListInbox);
    }

    private static int rows(ListEmailActivity activity) {
        // Counts the adapter's items, not laid-out views, so rows scrolled off screen are counted
        // too.
        return list(activity).getAdapter().getItemCount();
    }

    /** The folder's count in its toolbar. */
    private static String count(ListEmailActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvCount)).getText().toString();
    }

    @Test
    public void theInboxLoadsPageAfterPageToItsLastMail() {
        ListEmailActivity inbox = open("INBOX");
        // Waits for the toolbar count of 30 and the Inbox title before the list is scrolled.
        MailTesting.row(inbox, "30");
        MailTesting.row(inbox, "Inbox");
        // Each poll scrolls to the last loaded row so the next page can load, and the wait ends
        // once all 30 mails are in the adapter.
        Ui.waitFor(() -> {
            list(inbox).scrollToPosition(rows(inbox) - 1);
            return rows(inbox) == 30;
        });
        // Older than a week: the date.
        View oldest = MailTesting.listRow(list(inbox), "That penalty (3)");
        // udate is in seconds, hence the factor of 1000; the expected text uses dd-MM-yyyy in the
        // default time zone.
        long udate = MailTesting.mail(129).get("udate").getAsLong();
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date(udate * 1000)),
                ((TextView) oldest.findViewById(R.id.timeAgo)).getText().toString());
    }

    @Test
    public void searchShowsTheMatchesAndAnEmptyFieldClearsIt() {
        ListEmailActivity inbox = open("Inbox");
        // At least 12 rows, since only the first page may have loaded by now.
        Ui.waitFor(() -> rows(inbox) >= 12);
        inbox.findViewById(R.id.ivSearch).performClick();
        EditText search = inbox.findViewById(R.id.etSearch);
        search.setText("ticket");
        // "ticket" matches six inbox mails, and the row check confirms one of them by subject.
        Ui.waitFor(() -> rows(inbox) == 6);
        MailTesting.row(inbox, "Cup ticket ballot result");

        search.setText("offside trap");
        Ui.waitFor(() -> rows(inbox) == 0);
        // Clearing the field is followed by a DEL key press before the whole folder is expected
        // back.
        search.setText("");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        Ui.waitFor(() -> rows(inbox) >= 12);
    }

    @Test
    public void theStarOfARowStarsAndUnstarsTheMail() {
        ListEmailActivity inbox = open("Inbox");
        View star = MailTesting.listRow(list(inbox), "Derby day bet").findViewById(R.id.icStar);
        star.performClick();
        // The flag is written on the server asynchronously; settle runs before the second tap so
        // that it toggles back from the starred state.
        Ui.waitFor(() -> MailTesting.mail(103).get("flagged").getAsBoolean());
        MailTesting.settle();
        star.performClick();
        Ui.waitFor(() -> !MailTesting.mail(103).get("flagged").getAsBoolean());
    }

    @Test
    public void backFromTheSearchShowsTheWholeFolder() {
        ListEmailActivity inbox = MailTesting.folder("Inbox");
        Ui.waitFor(() -> rows(inbox) >= 12);
        inbox.findViewById(R.id.ivSearch).performClick();
        ((EditText) inbox.findViewById(R.id.etSearch)).setText("ticket");
        Ui.waitFor(() -> rows(inbox) == 6);
        // Back from the search closes it, and the first page of the folder returns.
        inbox.findViewById(R.id.ivBack).performClick();
        Ui.waitFor(() -> rows(inbox) >= 12);
    }

    /** Taps the row's star; the star fails, which the user is told, and the icon shows the mail's flag again. */
    private static void failedStar(ListEmailActivity activity, String subject) {
        // The drawable is read before the tap so that, after the alert, the icon can be checked
        // against it.
        int shown = star(activity, subject);
        MailTesting.listRow(list(activity), subject).findViewById(R.id.icStar).performClick();
        // The alert must be dismissed before the icon is read again.
        assertEquals("No such mail in INBOX", MailTesting.alert());
        MailTesting.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(shown, star(activity, subject));
    }

    /** A sender without a name shows; stars of mails gone meanwhile fail, starring and unstarring. */
    @Test
    public void aStarThatFailsSaysSoAndTheIconShowsTheMailsFlag() {
        // The name is blanked before the list loads, so the Derby day bet row renders a sender
        // without a name.
        MailTesting.mail(103).getAsJsonObject("from").addProperty("name", "");
        ListEmailActivity inbox = MailTesting.folder("Inbox");
        MailTesting.row(inbox, "Derby day bet");
        // Mails 101 and 103 are removed only after the rows show, so the taps on Photos from the
        // away end and Derby day bet both reach a server that lacks them.
        MailTesting.account(1).getAsJsonArray("mails").remove(MailTesting.mail(101));
        MailTesting.account(1).getAsJsonArray("mails").remove(MailTesting.mail(103));
        failedStar(inbox, "Derby day bet");
        failedStar(inbox, "Photos from the away end");
    }

    private static int star(ListEmailActivity activity, String subject) {
        ImageView star = MailTesting.listRow(list(activity), subject).findViewById(R.id.icStar);
        // Compares by the resource id the shadow records when a drawable is created from a
        // resource.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    /** The new mail after a pull, then a mail moved to Starred from its details: starred, in a list still whole. */
    @Test
    public void afterAPullAMailMovedToStarredStaysStarredInTheWholeList() {
        ListEmailActivity inbox = MailTesting.folder("Inbox");
        MailTesting.row(inbox, "Season ticket renewal");
        // A copy of mail 103 with a new uid, subject and a current udate in seconds reaches the
        // server after the first page has shown, so only the pull can bring it.
        JsonObject arrived = MailTesting.mail(103).deepCopy();
        arrived.addProperty("uid", 200);
        arrived.addProperty("subject", "Kick-off moved");
        arrived.addProperty("udate", System.currentTimeMillis() / 1000);
        MailTesting.account(1).getAsJsonArray("mails").add(arrived);

        SwipeRefreshLayout swipe = inbox.findViewById(R.id.swiperefresh);
        Ui.pull(swipe);
        MailTesting.row(inbox, "Kick-off moved");
        Ui.waitFor(() -> !swipe.isRefreshing());
        // Scrolling to the end loads every page; 31 is the 30 mails plus the pulled one.
        Ui.waitFor(() -> {
            list(inbox).scrollToPosition(rows(inbox) - 1);
            return rows(inbox) == 31;
        });
        MailTesting.listRow(list(inbox), "That penalty (3)").performClick();
        MailInfoActivity details = MailTesting.next(inbox, MailInfoActivity.class);
        // The move menu starts the folder picker, and answering it with Starred plays the user's
        // choice.
        shadowOf(details).clickMenuItem(R.id.action_move);
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(SelectFolderMailMoveActivity.MAIL_FOLDER, "Starred"));
        // The inbox receives details' own intent, result code and result data, as if details had
        // finished.
        shadowOf(inbox).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        // The moved mail shows the mail_star drawable, and the list still holds all 31 rows.
        Ui.waitFor(() -> star(inbox, "That penalty (3)") == R.drawable.mail_star);
        assertEquals(31, rows(inbox));
    }

    @Test
    public void mailsSelectedByTheirAvatarsGoToTheTrashTogether() {
        ListEmailActivity inbox = MailTesting.folder("Inbox");
        Ui.waitFor(() -> rows(inbox) == 30);
        // Tapping an avatar selects its mail instead of opening it, which brings up the selection
        // actions.
        MailTesting.listRow(list(inbox), "Derby day bet").findViewById(R.id.civAvatar).performClick();
        MailTesting.listRow(list(inbox), "Sunday dinner").findViewById(R.id.civAvatar).performClick();
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.laySelectedItemsAction).getVisibility());
        inbox.findViewById(R.id.ivTrash).performClick();
        // Trashing a selection asks for confirmation first.
        MailTesting.answer(DialogInterface.BUTTON_POSITIVE);
        Ui.waitFor(() -> rows(inbox) == 28);
        assertNull(Ui.find(list(inbox), "Sunday dinner"));
        assertEquals(View.GONE, inbox.findViewById(R.id.laySelectedItemsAction).getVisibility());
        // On the server both selected mails, 103 and 105, now sit in Trash.
        assertEquals("Trash", MailTesting.mail(103).get("folder").getAsString());
        assertEquals("Trash", MailTesting.mail(105).get("folder").getAsString());
    }

    /** A folder as the user opens it from the mail home. */
    private static ListEmailActivity opened(MainActivity main, String folder) {
        ((View) MailTesting.row(main, folder).getParent()).performClick();
        // The tap above lands on the label's parent, the whole folder row, and next returns the
        // list it started.
        return MailTesting.next(main, ListEmailActivity.class);
    }

    /** A folder opened from the mail home offline (here the server answers nothing). */
    private static ListEmailActivity openedOffline(MainActivity main, String folder) {
        MailTesting.offline(main);
        // Account 1 is removed from the server's data, so the rows opened next can only come from
        // storage.
        Backend.start().data().object("mail").getAsJsonObject("accounts").remove("1");
        return opened(main, folder);
    }

    /** The mails stored of a folder, or of all when it is null. */
    private static int stored(String folder) {
        // Reads MailsRepo synchronously by blocking on the first value its observable emits.
        return MailsRepo.getInstance().getMails(folder).toBlocking().first().size();
    }

    /** The folder opened online until this many mails are stored, then opened again offline. */
    private static ListEmailActivity reopenedOffline(String folder, int stored) {
        MainActivity main = MailTesting.drawer(R.id.nav_mail);
        opened(main, folder);
        // stored(null) counts the stored mails of all folders, so the wait ends once the online
        // open has stored the expected total.
        Ui.waitFor(() -> stored(null) == stored);
        return openedOffline(main, folder);
    }

    /** Offline, the inbox shows the mails stored when it was opened. */
    @Test
    public void offlineAFolderShowsTheMailsStoredWhenItWasOpened() {
        ListEmailActivity offline = reopenedOffline("Inbox", 30);
        Ui.waitFor(() -> rows(offline) == 30);
        MailTesting.listRow(list(offline), "Derby day bet").performClick();
        // Details opened from the offline list still show the stored mail's subject.
        MailTesting.row(MailTesting.next(offline, com.alvetor.mail.MailInfoActivity.class), "Derby day bet");
    }

    @Test
    public void offlineStarredShowsTheStoredMailsThatAreStarred() {
        // Opening Starred online stores only its two starred mails, so offline it lists just
        // those.
        ListEmailActivity offline = reopenedOffline("Starred", 2);
        MailTesting.row(offline, "Photos from the away end");
        MailTesting.row(offline, "Matchday programme");
        assertEquals(2, rows(offline));
    }

    /** Offline, a sender without a name shows; a stored row's star unstars a starred mail, and says so when it fails. */
    @Test
    public void offlineAStoredRowsStarTogglesTheMail() {
        MailTesting.mail(103).getAsJsonObject("from").addProperty("name", "");
        MainActivity main = MailTesting.drawer(R.id.nav_mail);
        opened(main, "Inbox");
        Ui.waitFor(() -> stored("INBOX") == 30);
        // The account is kept before going offline and put back once the offline rows show, so the
        // star taps reach a server again while the rows still come from storage.
        JsonObject account = MailTesting.account(1);
        ListEmailActivity offline = openedOffline(main, "Inbox");
        Ui.waitFor(() -> rows(offline) == 30);
        Backend.start().data().object("mail").getAsJsonObject("accounts").add("1", account);
        MailTesting.listRow(list(offline), "Photos from the away end").findViewById(R.id.icStar).performClick();
        Ui.waitFor(() -> !MailTesting.mail(101).get("flagged").getAsBoolean());
        // Removing mail 104 makes the star of Matchday programme fail.
        MailTesting.account(1).getAsJsonArray("mails").remove(MailTesting.mail(104));
        failedStar(offline, "Matchday programme");
    }

    /** Offline Starred lists what online Starred did: a starred mail in the Trash stays in the Trash. */
    @Test
    public void offlineStarredLeavesOutTheTrashsStarredMails() {
        // Mail 135 is starred on the server before anything opens, so opening Trash stores a
        // starred mail whose folder is Trash.
        MailTesting.mail(135).addProperty("flagged", true);
        MainActivity main = MailTesting.drawer(R.id.nav_mail);
        opened(main, "Starred");
        // Starred stores 2 mails and Trash adds 1, making 3 in all.
        Ui.waitFor(() -> stored(null) == 2);
        opened(main, "Trash");
        Ui.waitFor(() -> stored(null) == 3);
        ListEmailActivity offline = openedOffline(main, "Starred");
        MailTesting.row(offline, "Photos from the away end");
        // Offline Starred keeps its two rows and leaves out the starred Trash mail.
        assertEquals(2, rows(offline));
        // The offline Trash still lists that mail.
        MailTesting.row(opened(main, "Trash"), "Newsletter: February");
    }

    @Test
    public void offlineAFolderNoLongerShowsAMailThatLeftItBeforeAPull() {
        MainActivity main = MailTesting.drawer(R.id.nav_mail);
        ListEmailActivity inbox = opened(main, "Inbox");
        Ui.waitFor(() -> stored("INBOX") == 30);
        // Deleted elsewhere, then the inbox pulled.
        MailTesting.mail(103).addProperty("folder", "Trash");
        Ui.pull(inbox.findViewById(R.id.swiperefresh));
        // After the pull, storage drops the mail that left the inbox: 30 becomes 29.
        Ui.waitFor(() -> stored("INBOX") == 29);
        ListEmailActivity offline = openedOffline(main, "Inbox");
        Ui.waitFor(() -> rows(offline) == 29);
        assertNull(Ui.find(list(offline), "Derby day bet"));
    }

    /** Starred, opened online after a mail was unstarred elsewhere, takes no mail from the stored inbox. */
    @Test
    public void starredOpenedOnlineKeepsTheInboxStoredWhole() {
        MainActivity main = MailTesting.drawer(R.id.nav_mail);
        opened(main, "Inbox");
        Ui.waitFor(() -> stored("INBOX") == 30);
        // Mail 101 is unstarred on the server before Starred is opened.
        MailTesting.mail(101).addProperty("flagged", false);
        opened(main, "Starred");
        // Starred is stored under Flagged, and with 101 unstarred only one mail remains there.
        Ui.waitFor(() -> stored("Flagged") == 1);
        ListEmailActivity offline = openedOffline(main, "Inbox");
        // The stored inbox still shows all 30 rows, mail 101 included.
        Ui.waitFor(() -> rows(offline) == 30);
    }

    /** The folder's count after a pull, then after its mails went to the trash, with its empty view. */
    @Test
    public void theCountFollowsAPullAndTheTrash() {
        ListEmailActivity work = MailTesting.folder("Work");
        // The toolbar count is text, and Work starts with one mail.
        Ui.waitFor(() -> "1".equals(count(work)));
        // A copy of mail 136 with a new uid and subject, picked up by the pull below.
        JsonObject arrived = MailTesting.mail(136).deepCopy();
        arrived.addProperty("uid", 200);
        arrived.addProperty("subject", "Rota for April");
        MailTesting.account(1).getAsJsonArray("mails").add(arrived);

        Ui.pull(work.findViewById(R.id.swiperefresh));
        Ui.waitFor(() -> "2".equals(count(work)));
        MailTesting.listRow(list(work), "Rota for March").findViewById(R.id.civAvatar).performClick();
        MailTesting.listRow(list(work), "Rota for April").findViewById(R.id.civAvatar).performClick();
        work.findViewById(R.id.ivTrash).performClick();
        MailTesting.answer(DialogInterface.BUTTON_POSITIVE);
        // Once both mails are trashed, the empty view's text shows and the count reads 0.
        MailTesting.row(work, "Nothing in Work");
        assertEquals("0", count(work));
    }

    /** A selection trashed with one of its mails already gone on the server: the others still go, then the count. */
    @Test
    public void aTrashedSelectionTriesEveryMailWhenOneHasGone() {
        ListEmailActivity inbox = MailTesting.folder("Inbox");
        Ui.waitFor(() -> rows(inbox) == 30);
        for (String subject : new String[]{"Derby day bet", "Sunday dinner", "Your order has shipped"}) {
            MailTesting.listRow(list(inbox), subject).findViewById(R.id.civAvatar).performClick();
        }
        // Mail 103 is removed from the server only after all three rows are selected.
        MailTesting.account(1).getAsJsonArray("mails").remove(MailTesting.mail(103));
        inbox.findViewById(R.id.ivTrash).performClick();
        MailTesting.answer(DialogInterface.BUTTON_POSITIVE);
        // The count drops by all three, from 30 to 27, while only two rows leave the list, leaving
        // 28.
        Ui.waitFor(() -> "27".equals(count(inbox)));
        assertEquals(28, rows(inbox));
    }

    @Test
    public void trashAndSpamEmptyAfterConfirmingAndThenShowTheirEmptyView() {
        for (String folder : new String[]{"Trash", "Spam"}) {
            ListEmailActivity activity = open(folder);
            // The empty button's label uses the folder name in lower case.
            MailTesting.row(activity, "Empty " + folder.toLowerCase() + " now").performClick();
            MailTesting.answer(DialogInterface.BUTTON_POSITIVE);
            MailTesting.row(activity, "Nothing in " + folder);
            // The view with id lay is hidden once its folder is empty.
            assertEquals(View.GONE, activity.findViewById(R.id.lay).getVisibility());
            // Each folder shows its own empty icon, checked by the drawable's resource id.
            assertEquals(folder.equals("Trash") ? R.drawable.ic_mail_empty_trash_folder : R.drawable.ic_mail_empty_spam,
                    shadowOf(((ImageView) activity.findViewById(R.id.ivEmptyFolder)).getDrawable()).getCreatedFromResId());
        }
        // Matching on the serialized array relies on Gson writing each key and value pair without
        // spaces.
        assertFalse(MailTesting.account(1).getAsJsonArray("mails").toString().contains("\"folder\":\"Trash\""));
        assertFalse(MailTesting.account(1).getAsJsonArray("mails").toString().contains("\"folder\":\"Spam\""));
    }

    @Test
    public void theFlaggedFolderIsTitledStarredAndHoldsTheStarredMails() {
        ListEmailActivity starred = open("Flagged");
        MailTesting.row(starred, "Photos from the away end");
        MailTesting.row(starred, "Matchday programme");
        assertEquals("Starred", ((TextView) starred.findViewById(R.id.toolbarTitle)).getText().toString());
    }

    @Test
    public void aDraftOpensInTheComposerAndLeavingItSavesIt() {
        ListEmailActivity drafts = open("Drafts");
        MailTesting.listRow(list(drafts), "Away day plans").performClick();
        // started hands back a controller, so the composer's lifecycle can be driven below.
        ActivityController<MailComposeNewActivity> controller = MailTesting.started(drafts, MailComposeNewActivity.class);
        MailComposeNewActivity composer = controller.get();
        assertEquals("jamie@mail.example", ((TextView) composer.findViewById(R.id.acMacoTo)).getText().toString());
        assertTrue(((TextView) composer.findViewById(R.id.acMacoBody)).getText().toString().contains("Train at nine"));
        ((TextView) composer.findViewById(R.id.acMacoSubject)).setText("Away day plans: train");
        // Back, then pause and stop, saves the edited subject onto the existing draft 130.
        composer.onBackPressed();
        controller.pause().stop();
        Ui.waitFor(() -> MailTesting.mail(130).get("subject").getAsString().equals("Away day plans: train"));
        // The saved draft stays in Drafts instead of being sent.
        assertEquals("Drafts", MailTesting.mail(130).get("folder").getAsString());
    }

    @Test
    public void aMailDeletedInItsDetailsLeavesTheList() {
        ListEmailActivity inbox = open("Inbox");
        Ui.waitFor(() -> rows(inbox) == 30);
        MailTesting.listRow(list(inbox), "Derby day bet").performClick();
        // The row's Mails object travels to details parcelled under mail_body; uid 103 is the
        // Derby day bet mail.
        Intent details = shadowOf(inbox).getNextStartedActivity();
        assertEquals(103, ((com.alvetor.arsenal.models.mail.model.Mails) details.getParcelableExtra("mail_body")).getUid());
        // Returning RESULT_DELETE_MAIL alone makes the list drop the row, from 30 to 29, although
        // the test does not change the server.
        shadowOf(inbox).receiveResult(details, ListEmailActivity.RESULT_DELETE_MAIL, new Intent());
        Ui.waitFor(() -> rows(inbox) == 29);
    }
}
