/*
 * Shows the user's mail folders in a vertical list, with buttons to create a folder and to compose
 * a new message. The view model is built during view binding with this fragment as its loading
 * listener, and it is asked to load on creation and again on each resume. Each result arrives in
 * onLoaded(List), which sorts the folders, gives each one an icon and a display name, and installs
 * a fresh adapter. Tapping a folder opens the email list for that folder's raw name.
 */
package com.alvetor.arsenal.fragments.mails;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.mails.MailFoldersAdapter;
import com.alvetor.arsenal.databinding.FragmentMailHomeBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.mails.Folder;
import com.alvetor.arsenal.viewmodels.fragments.mails.MailHomeViewModel;
import com.alvetor.arsenal.widgets.RecyclerViewLineItemDecoration;
import com.alvetor.mail.MailComposeNewActivity;
import com.alvetor.mail.MailNewFolderActivity;
import com.alvetor.mail.view.activity.folder.ListEmailActivity;
import com.google.common.collect.Ordering;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MailHomeFragment extends BaseFragment implements DataListLoadingListener<Folder>, MailFoldersAdapter.OnFolderClickListener {

    private FragmentMailHomeBinding binding;
    private MailHomeViewModel viewModel;

    /**
     * Makes sure the divider decoration is added only on the first load, because onLoaded runs
     * again after each resume and addItemDecoration stacks decorations.
     */
    private boolean isLoaded = false;

    /**
     * Maps a raw folder name to its drawable; any name not found here falls back to the generic
     * work icon in onLoaded.
     */
    private Map<String, Integer> folderIconMap = new HashMap<>();

    public static MailHomeFragment newInstance() {
        return new MailHomeFragment();
    }

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container,
                                      boolean attachToRoot) {
        binding = FragmentMailHomeBinding.inflate(inflater, container, attachToRoot);

        setBaseViewModel(viewModel = new MailHomeViewModel(getContext(), this));

        binding.rvFolder.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, attachToRoot));

        RxView.clicks(binding.vwMahoCreateNewFolder).subscribe(unit -> MailNewFolderActivity.start(getContext()));

        //ComposeNewMsg
        RxView.clicks(binding.fabComposeMail).subscribe((unit) -> {
            Intent intent = new Intent(getActivity(), MailComposeNewActivity.class);
            intent.putExtra("mode", "mode_new_mail");
            startActivity(intent);
        });

        // onResume requests the same load again, so results can arrive more than once; onLoaded
        // rebuilds the adapter each time.
        viewModel.loadData(0);

        folderIconMap.put(StaticFolders.SENT, R.drawable.mail_outbox);
        folderIconMap.put(StaticFolders.DRAFTS, R.drawable.mail_drafts);
        folderIconMap.put(StaticFolders.SPAM, R.drawable.mail_spam);
        folderIconMap.put(StaticFolders.FLAGGED, R.drawable.mail_star);
        folderIconMap.put(StaticFolders.INBOX, R.drawable.mail_inbox);
        folderIconMap.put(StaticFolders.TRASH, R.drawable.ic_mail_trash_red);

        return binding;
    }

    @Override
    public void onError() {

    }

    /**
     * Sorts folders by ascending getOrder value, so orders 3, 1, 2 come out as 1, 2, 3.
     */
    private static final Ordering<Folder> ORDERING = Ordering.natural().onResultOf(Folder::getOrder);

    @Override
    public void onLoaded(List<Folder> folderList) {
        Log.i("FOLDER", "folder list.size()=" + folderList.size());

        // Sorts the caller's list in place rather than a copy.
        Collections.sort(folderList, ORDERING);

        for (Folder folder : folderList) {
            Log.i("FOLDER", "folder name=" + folder.getDisplayName());

            // For example "Inbox" gets the inbox icon, while a user folder such as "Projects" gets
            // mail_work.
            if (folderIconMap.containsKey(folder.getName())) {
                folder.setDrawableIconId(folderIconMap.get(folder.getName()));
            } else {
                folder.setDrawableIconId(R.drawable.mail_work);
            }

            // "Flagged" is shown as "Starred", and every other folder shows its raw name,
            // overwriting any display name it had, so the log line above prints the value from
            // before this reset.
            if (folder.getName().equals(StaticFolders.FLAGGED))
                folder.setDisplayName(StaticFolders.STARRED);
            else
                folder.setDisplayName(folder.getName());
        }

        // A new adapter is built on every load and replaces the previous one.
        final MailFoldersAdapter adapter = new MailFoldersAdapter(getContext(), folderList, this);

        if (!isLoaded) {
            binding.rvFolder.addItemDecoration(new RecyclerViewLineItemDecoration(getContext(), 5));
            isLoaded = true;
        }
        binding.rvFolder.setAdapter(adapter);
    }

    @Override
    public void onLoaded(Folder data) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // viewModel stays null until onBindView has run.
        if (viewModel != null) {
            viewModel.loadData(0);
        }
    }

    @Override
    public void showMailsList(Folder folder) {
        Intent startEmail = new Intent(getContext(), ListEmailActivity.class);
        // Passes the raw name, not the display label, so the starred folder is sent as "Flagged".
        startEmail.putExtra("folder", folder.getName());
        startActivity(startEmail);
    }

    /**
     * Raw folder names compared with Folder.getName(); STARRED is only a display label and is
     * never used as a key.
     */
    private interface StaticFolders {
        String DRAFTS = "Drafts";
        String INBOX = "Inbox";
        String SENT = "Sent";
        String SPAM = "Spam";
        String FLAGGED = "Flagged";
        String STARRED = "Starred";
        String TRASH = "Trash";
    }
}
