/*
 * Tests the app's local mail caches by calling them directly, since no screen opens them: a paged
 * mail list from MailListViewModel and the cache that ListEmailsViewModel fills from the API.
 * @Before signs in and builds a MainActivity, which every view model then uses as its context,
 * lifecycle owner or store owner. Results arrive asynchronously, so each step polls with
 * Ui.waitFor until the expected state appears. It then checks the server's JSON through
 * MailTesting and the cached row through HelperFactory's mail DAO.
 */
package com.alvetor.mail;

import static org.junit.Assert.assertEquals;


import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.db.factory.HelperFactory;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.mail.model.Mails;
import com.alvetor.arsenal.models.mail.ui.MailListViewModel;
import com.alvetor.arsenal.models.mail.ui.MailListViewModelFactory;
import com.alvetor.arsenal.models.mails.Mail;
import com.alvetor.arsenal.viewmodels.dialogs.ChangeFolderDialogViewModel;
import com.alvetor.arsenal.viewmodels.fragments.mails.ListEmailsViewModel;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The local mail caches, which no screen opens: each works when called. */
@RunWith(AppTestRunner.class)
public class MailCachesTest {

    private MainActivity main;
    /**
     * Gathers every list the listener delivers; cacheInbox waits for its size to be exactly 30.
     * JUnit makes a new test instance per test, so it starts empty each time.
     */
    private final List<Mail> loaded = new ArrayList<>();
    /**
     * Only the list callback records anything; a failed load calls onError, which does nothing, so
     * loaded stays empty and the wait in cacheInbox is never met.
     */
    private final DataListLoadingListener<Mail> listener = new DataListLoadingListener<Mail>() {
        @Override
        public void onLoaded(List<Mail> data) {
            loaded.addAll(data);
        }

        @Override
        public void onLoaded(Mail data) {
        }

        @Override
        public void onError() {
        }
    };

    /**
     * Saves the fan's token first, then builds the activity and takes it through create, start and
     * resume with setup().
     */
    @Before
    public void signIn() {
        MailTesting.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Loads the inbox through the API into the cache. */
    private void cacheInbox() {
        // If more than 30 mails were added before the condition is checked, the exact-size wait
        // would never be met.
        new ListEmailsViewModel(main, listener).loadEmailsFromApi("INBOX");
        Ui.waitFor(() -> loaded.size() == 30);
    }

    @Test
    public void theRoomListFillsFromTheApiAndLosesAMovedMail() {
        // The factory makes the view model for the "Inbox" folder, scoped to main; every PagedList
        // it emits is kept in order, so the last element is the current state.
        MailListViewModel viewModel = new ViewModelProvider(main, new MailListViewModelFactory("Inbox")).get(MailListViewModel.class);
        List<PagedList<Mails>> lists = new ArrayList<>();
        viewModel.getMailList().observe(main, lists::add);
        // Waits until the latest list holds at least 12 mails before reading the first one.
        Ui.waitFor(() -> !lists.isEmpty() && lists.get(lists.size() - 1).size() >= 12);
        PagedList<Mails> first = lists.get(lists.size() - 1);
        assertEquals("Season ticket renewal", first.get(0).getSubject());

        // After the move the list emits again; the test waits until mail 100 no longer leads and
        // then expects the following mail at the top.
        viewModel.moveMail(100, "Trash");
        Ui.waitFor(() -> !lists.get(lists.size() - 1).isEmpty()
                && lists.get(lists.size() - 1).get(0).getUid() != 100);
        assertEquals("Photos from the away end", lists.get(lists.size() - 1).get(0).getSubject());
    }

    @Test
    public void theMoveDialogMovesTheMailAndItsCachedCopyOnlyOnline() throws Exception {
        // Caching the inbox first gives the DAO a row for uid 103, which the move must update.
        cacheInbox();
        ChangeFolderDialogViewModel viewModel = new ChangeFolderDialogViewModel(main);
        // A dialog that is really showing is passed in, so its dismissal is the signal that the
        // move has finished.
        AlertDialog dialog = new AlertDialog.Builder(main).setMessage("Move").show();
        viewModel.moveMail("INBOX", 103, "Work", dialog);
        Ui.waitFor(() -> !dialog.isShowing());
        assertEquals("Work", MailTesting.mail(103).get("folder").getAsString());
        assertEquals("Work", HelperFactory.getHelper().getMailDao().queryForId(103).getFolder());
        assertEquals("Moved to Work", ShadowToast.getTextOfLatestToast());

        // Setting the active network info to null makes ConnectivityManager report no network; the
        // second move is then refused with the connection alert, and mail 104 stays in INBOX on
        // the server.
        MailTesting.offline(main);
        viewModel.moveMail("INBOX", 104, "Work", dialog);
        assertEquals(main.getString(R.string.checkInetConnection), MailTesting.alert());
        assertEquals("INBOX", MailTesting.mail(104).get("folder").getAsString());
    }
}
