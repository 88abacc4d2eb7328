/*
 * Shows one mail folder, named by the FOLDER extra, as a paged and searchable list. The folder
 * picks a presenter that drives titles, counts, empty views and trash actions through the
 * ListEmailI callbacks here. ListEmailViewModel owns the paged list; refresh, search, removal and
 * item updates each make it build a new PagedList that the observer submits to the adapter. A
 * second loader stores the folder's mails online or reads stored ones offline, reaching the screen
 * only offline through onLoaded. Clicks open drafts in the composer and other mails in a detail
 * screen whose result edits or removes the clicked row.
 */
package com.alvetor.mail.view.activity.folder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.base.NavigationFragmentActivity;
import com.alvetor.arsenal.adapters.mails.EmailsAdapter;
import com.alvetor.arsenal.adapters.mails.ListEmailAdapter;
import com.alvetor.arsenal.databinding.FragmentListEmailBinding;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.mail.model.Mails;
import com.alvetor.arsenal.models.mails.Mail;
import com.alvetor.arsenal.models.mails.MailContent;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.fragments.mails.ListEmailsViewModel;
import com.alvetor.chat.view.custom.AcceptRejectDialog;
import com.alvetor.mail.ListEmailPresenter;
import com.alvetor.mail.ListEmailPresenterI;
import com.alvetor.mail.MailComposeNewActivity;
import com.alvetor.mail.MailInfoActivity;
import com.jakewharton.rxbinding4.widget.RxTextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class ListEmailActivity extends NavigationFragmentActivity implements ListEmailI, ListEmailAdapter.OnMailItemClickListener,
        DataListLoadingListener<Mail> {
    private FragmentListEmailBinding binding;
    private EmailsAdapter adapter;
    private ListEmailPresenterI presenter;
    private List<Mail> data;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean isLoading = false;

    ListEmailViewModel viewModel;
    public static final String FOLDER = "folder";
    public static final String DEFAULT_FOLDER = "INBOX";

    public final static String MAIL_INDEX = "mail_uid";
    public final static String MAIL_STARRED = "mail_starred";
	public static final String SET_STARRED = "set_starred";
	private static final String MAIL_FOLDER = "mail_folder";
    public static final int MAIL_UID_UNAVAILABLE = -1;
    private static final int REQUEST_OPEN_MAIL = 1;
    public static final int RESULT_DELETE_MAIL = 2;
	public static final int RESULT_DRAFT_SAVE = 3;

	/**
	 * Position of the last clicked row, read back in onActivityResult to edit or remove that row.
	 */
	private int ClickedMailIndex;
    private Subscription etSearchSub;
    private Context context = this;

    ProgressDialog pd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = FragmentListEmailBinding.inflate(getLayoutInflater());
        // The FOLDER extra must be present: presenterOf and the stored-folder choice below both
        // call methods on it.
        String folder = getIntent().getStringExtra(FOLDER);
        binding.toolbarTitle.setText(folder);
        presenter = presenterOf(folder);
        presenter.bindView(this);
        presenter.setFolder(folder);
        // ViewModelProviders keeps one ListEmailViewModel per activity across configuration
        // changes, so the factory and its folder are used only when none exists yet.
        viewModel = ViewModelProviders.of(this, new ListEmailViewModelFactory(folder)).get(ListEmailViewModel.class);
        binding.rvListInbox.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.rvListInbox.getContext(), DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_1dp));
        binding.rvListInbox.addItemDecoration(dividerItemDecoration);

        // This local adapter shadows the EmailsAdapter field: paged lists go to it, while
        // setRecyclerData attaches the field's adapter instead. Row clicks come back to
        // onMailItemClick and selection changes go to the presenter.
        final ListEmailAdapter adapter = new ListEmailAdapter();
        adapter.setOnMailItemClickListener(this);
        adapter.setOnItemSelectListener(presenter::changeSelectedItems);
        // Each invalidation in the view model yields a new PagedList here; submitting it replaces
        // the rows, and the first arrival after a pull ends the refresh spinner.
        viewModel.getMailsList().observe(this, mailsPagedList -> {
            adapter.submitList(mailsPagedList);

            if ( binding.swiperefresh.isRefreshing()) {
                binding.swiperefresh.setRefreshing(false);
            }
        });

        binding.rvListInbox.setAdapter(adapter);

        // Online, the folder's mails are stored as they come; offline, the stored ones show. The
        // stored inbox is "INBOX", whatever the folder list calls it.
        ListEmailsViewModel storedMails = new ListEmailsViewModel(this, this);
        // Example: "Inbox" or "inbox" become "INBOX", while "Sent" stays as it is.
        String storedFolder = folder.equalsIgnoreCase(DEFAULT_FOLDER) ? DEFAULT_FOLDER : folder;
        if (NetworkUtils.isNetworkAvailable(this)) storedMails.loadEmailsFromApi(storedFolder);
        else storedMails.loadFromDB(storedFolder);

        // A pull asks for the folder's count again too, and stores its new list.
        binding.swiperefresh.setOnRefreshListener(() -> {
            viewModel.refresh();
            presenter.onSwapRvSwap();
            if (NetworkUtils.isNetworkAvailable(this)) storedMails.loadEmailsFromApi(storedFolder);
        });

        binding.progressBar.setVisibility(View.GONE);

        setToolbar();
        setRedStatusBar(getWindow());
        binding.btMenu.setOnClickListener(v -> onBackPressed());


        // Opening search swaps the main toolbar for the search bar on a white background and
        // focuses the field.
        binding.ivSearch.setOnClickListener(v -> {
            binding.laySearch.setVisibility(View.VISIBLE);
            binding.layToolbarMain.setVisibility(View.GONE);
            binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            binding.etSearch.requestFocus();

            // Each tap on the search icon adds another subscription to the field's text changes.
            // Text is taken after 500 ms without typing; non-empty text clears the shown rows and
            // restarts paging with the keyword.
            RxTextView.textChanges(binding.etSearch)
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(chars -> {
                        if (!chars.toString().isEmpty()) {
                            adapter.submitList(null);
                            viewModel.search(chars.toString());
                        }
                    });

            // Delete pressed on an already empty field drops the search and reloads the full
            // folder; returning false lets the field still handle the key.
            binding.etSearch.setOnKeyListener((v1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (binding.etSearch.getText().toString().isEmpty())
                        viewModel.clearSearch();
                }
                return false;
            });

        });
        // Main mode also empties the search field. The resulting empty text change is ignored by
        // the search subscription, so back clears the search itself.
        setToolbarMode(TOOLBAR_MODE_MAIN);
        binding.ivBack.setOnClickListener(v -> {
            viewModel.clearSearch();
            setToolbarMode(TOOLBAR_MODE_MAIN);
        });
        // The presenter's trash for the selected mails runs only from the confirmation dialog's
        // click listener.
        binding.ivTrash.setOnClickListener(v -> {
            DialogInterface.OnClickListener onclick = (dialog, which) -> {
                presenter.onTrashButtonClick();
            };
            AcceptRejectDialog acceptRejectDialog = new AcceptRejectDialog(context, "Delete this messages?", onclick );
            acceptRejectDialog.show();
        });
        binding.progressBar.setVisibility(View.GONE);


        // The views were inflated into the binding at the start, so wiring them before this call
        // works; it only attaches the finished tree.
        setContentView(binding.getRoot());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter starts after the activity and stops before it, mirroring the lifecycle.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    /** The presenter of the folder: its title, its empty view and its trash actions. */
    private static ListEmailPresenterI presenterOf(String folder) {
        // Matches the lower-cased name, so "Drafts" and "DRAFTS" both give DraftsPresenter;
        // "flagged" maps to the starred presenter and any other name to the base
        // ListEmailPresenter.
        switch (folder.toLowerCase()) {
            case "inbox": return new InboxPresenter();
            case "drafts": return new DraftsPresenter();
            case "sent": return new SentPresenter();
            case "spam": return new SpamPresenter();
            case "trash": return new TrashPresenter();
            case "flagged": return new StarredPresenter();
            default: return new ListEmailPresenter();
        }
    }

    @Override
    public void onMailItemClick(Mails mail, int position) {
        // Only a folder of exactly "Drafts" opens the composer; this comparison is case-sensitive.
        // The mail's content is fetched first and the composer starts when it arrives, with
        // recipients, cc and bcc joined by spaces and mode_open_draft; a failed fetch only prints
        // its stack trace.
        if (mail.getFolder().equals("Drafts")) {
            ClickedMailIndex = position;
            Observable<MailContent> mailContent = viewModel.getMailContent(mail.getFolder(), mail.getUid());
            mailContent.subscribe(content -> {
                        Intent intent = new Intent(this, MailComposeNewActivity.class);

                        String recipients = TextUtils.join(" ", mail.getTo());
                        intent.putExtra("mail_subject", mail.getSubject());
                        intent.putExtra("mail_body", content.getTextHtml());
                        intent.putExtra("mail_recipient", recipients);
                        intent.putExtra("mail_sender", mail.getFrom().getEmail());
                        intent.putExtra("mail_update_time", mail.getUdate());
                        String cc = TextUtils.join(" ", mail.getCc());
                        intent.putExtra("mail_cc", cc);
                        String bcc = TextUtils.join(" ", mail.getBcc());
                        intent.putExtra("mail_bcc", bcc);
                        // "mail_uid" is the same key as MAIL_INDEX.
                        intent.putExtra("mail_uid", mail.getUid());
                        intent.putExtra("mode", "mode_open_draft");
                        startActivity(intent);
                    },
                    Throwable::printStackTrace);
        } else {
                ClickedMailIndex = position;
                // Other mails open the detail screen for a result, with the whole Mails object as
                // the mail_body extra.
                Intent intent = new Intent(this, MailInfoActivity.class);
                intent.putExtra("mail_body", mail);
                startActivityForResult(intent, REQUEST_OPEN_MAIL);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isLoading = true;
        // An intent with the UPDATE_DRAFT_LIST action delivered to this existing instance reloads
        // the repository and rebuilds the paged list.
        if (UPDATE_DRAFT_LIST.equals(intent.getAction())) {
            viewModel.update();
        }
    }


    public static final String UPDATE_DRAFT_LIST = "update_draft_list";

    /**
     * Shows either the list or the progress bar, never both.
     */
    void setLoading(boolean isLoading) {
        if (isLoading) {
            binding.rvListInbox.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            binding.rvListInbox.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 removes the clicked row; RESULT_FIRST_USER, which is 1, updates its starred and
        // unread flags, defaulting to not starred and unread. The request code is not compared,
        // and data must be non-null in the second case.
        if (resultCode == ListEmailActivity.RESULT_DELETE_MAIL) {
            viewModel.removeMailAt(ClickedMailIndex);
        } else if (resultCode == RESULT_FIRST_USER) {
            boolean mailStared = data.getBooleanExtra(MAIL_STARRED, false);
            boolean mailUnread = data.getBooleanExtra("mail_unread", true);
            viewModel.updateItem(ClickedMailIndex, mailStared, mailUnread);
        }
    }

    /**
     * set toolbar
     */
    private void setToolbar() {
        this.setSupportActionBar(binding.toolbar);
        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    public void setRedStatusBar(Window window) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // The status bar colour can only be set from API 21 on; older devices keep their default.
        if (window != null && currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    @Override
    public void removeMailFromList(Mail mail) {
        // Removal goes by uid through the view model, which then rebuilds the paged list.
        viewModel.removeMail(mail.getUid());
    }

    @Override
    public void setTitle(String title) {
        binding.toolbarTitle.setText(title);
    }

    @Override
    public void setProgressVisability(boolean visible) {

    }

    @Override
    public void showEmailsNotFound() {
        // The folder's presenter subclass adds its own picture in applyEmptyMode, for example the
        // inbox one in InboxPresenter.
        presenter.applyEmptyMode();
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void setRecyclerData(List<Mail> mails) {
        data = mails;
        // Each call attaches a fresh EmailsAdapter over the given list, replacing whatever adapter
        // the RecyclerView had, including the paged one.
        adapter = new EmailsAdapter(this, data);
        binding.rvListInbox.setAdapter(adapter);
    }

    /** The stored mails, shown only offline: online the paged list shows the folder. */
    @Override
    public void onLoaded(List<Mail> mails) {
        if (!NetworkUtils.isNetworkAvailable(this)) setRecyclerData(mails);
    }

    @Override
    public void onLoaded(Mail mail) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void setMailListMode() {
        presenter.applyListMode();
    }

    @Override
    public void setToolbarMode(int mode) {
        // Main mode also clears the search text and hides the selection bar; search mode keeps the
        // primary colour; selection mode turns the toolbar white. Any other value changes nothing.
        if (mode == TOOLBAR_MODE_MAIN) {
            binding.etSearch.setText("");
            binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            binding.layToolbarMain.setVisibility(View.VISIBLE);
            binding.laySearch.setVisibility(View.GONE);
            binding.laySelectedItemsAction.setVisibility(View.GONE);
        } else if (mode == TOOLBAR_MODE_SEARCH) {
            binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            binding.laySearch.setVisibility(View.VISIBLE);
            binding.layToolbarMain.setVisibility(View.GONE);
            binding.laySelectedItemsAction.setVisibility(View.GONE);
        } else if (mode == TOOLBAR_MODE_SELECT_ITEMS) {
            binding.laySelectedItemsAction.setVisibility(View.VISIBLE);
            binding.layToolbarMain.setVisibility(View.GONE);
            binding.laySearch.setVisibility(View.GONE);
            binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    public void setMessageCount(String messageCount) {
        binding.tvCount.setText(messageCount);
    }

    @Override
    public void showEmptyFolderView() {
        binding.layEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyFolderView() {
        binding.layEmpty.setVisibility(View.GONE);
    }

    @Override
    public void setFolderTitle(String title) {
        // Example: title "Spam" gives "Nothing in Spam".
        binding.tvEmpty.setText("Nothing in " + title);
    }

    @Override
    public void hideTrashIcon() {
        binding.layEmptyTrashNow.setVisibility(View.GONE);
    }

    @Override
    public void showTrashIcon() {
        binding.layEmptyTrashNow.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptySpamView() {
        binding.layEmptySpamNow.setVisibility(View.GONE);
    }

    @Override
    public void showEmptySpamView() {
        binding.layEmptySpamNow.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideListView() {
        binding.lay.setVisibility(View.GONE);
    }

    @Override
    public void configEmptyTrashButton() {
        // The button does nothing until the presenter calls this; confirming the dialog runs the
        // presenter's trash-all action.
        binding.tvEmptyTrashNowButton.setOnClickListener(v -> {
            DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
                presenter.onTrashAllMailsButtonClick();
            };
            AcceptRejectDialog acceptRejectDialog = new AcceptRejectDialog(context, "You are about to permanently delete all items.Do you want to continue?", onClickListener);
            acceptRejectDialog.show();
        });
    }

    @Override
    public void configEmptySpamButton() {
        // Same confirmation and the same presenter action as the trash button above, wired to the
        // spam folder's button.
        binding.tvEmptySpamNowButton.setOnClickListener(v -> {
            DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
                presenter.onTrashAllMailsButtonClick();
            };
            AcceptRejectDialog acceptRejectDialog = new AcceptRejectDialog(context, "You are about to permanently delete all items. Do you want to continue?", onClickListener);
            acceptRejectDialog.show();
        });
    }

    @Override
    public void showSpamBackground() {
        // Each background method sets the same image view, so the last call decides the picture
        // shown.
        binding.ivEmptyFolder.setImageResource(R.drawable.ic_mail_empty_spam);
    }

    @Override
    public void showInboxBackground() {
        binding.ivEmptyFolder.setImageResource(R.drawable.ic_mail_empty_inbox_folder);
    }

    @Override
    public void showDraftsBackground() {
        binding.ivEmptyFolder.setImageResource(R.drawable.ic_mail_empty_drafts_folder);
    }

    @Override
    public void showStarredBackground() {
        binding.ivEmptyFolder.setImageResource(R.drawable.ic_mail_empty_starred_folder);
    }

    @Override
    public void showTrashBackground() {
        binding.ivEmptyFolder.setImageResource(R.drawable.ic_mail_empty_trash_folder);
    }

    @Override
    public void showSentBackground() {
        binding.ivEmptyFolder.setImageResource(R.drawable.ic_mail_empty_sent_folder);
    }

    private void search(List<Mail> searchList) {
    }

   }
