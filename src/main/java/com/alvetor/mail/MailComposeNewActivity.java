/*
 * Mail compose screen that serves as the view for MailComposeNewViewPresenter. onCreate creates
 * and binds the presenter, reads the mode and prefill extras from the launching Intent, and passes
 * them to the matching presenter setter, which calls back into setTo, setSubject, setMailContent
 * and the other view methods. Outside draft mode the body is staged in mFormattedMailContent and
 * reaches the editor only when the fetched signature arrives through attachSignuture. The
 * isFinished flag decides whether onStop asks the presenter to save a draft: back and home set it,
 * and opening the file picker clears it. getMail turns the current fields and attachment list into
 * the NewMail that the presenter sends or saves.
 */
package com.alvetor.mail;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.mails.AttachmentsAdapter;
import com.alvetor.arsenal.databinding.ActivityMailComposeNewBinding;
import com.alvetor.arsenal.models.Person;
import com.alvetor.arsenal.models.mails.NewMail;
import com.alvetor.arsenal.observables.CreateFileFromUriObservable;
import com.alvetor.arsenal.subscribers.CreateFileFromUriSubscriber;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.mail.view.activity.folder.ListEmailActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import rx_activity_result2.RxActivityResult;

public class MailComposeNewActivity extends AppCompatActivity implements MailComposeNewI {

    /**
     * Mode for reopening a saved draft. It is the only mode in which onCreate skips the signature
     * request and setMailContent writes the body straight into the editor.
     */
    public static final String MODE_OPEN_DRAFT = "mode_open_draft";

    private ActivityMailComposeNewBinding binding;

    private EditText etSubject;
    private EditText etMailContent;
    private EditText etTo;
    /**
     * Body from setMailContent after Html.fromHtml. It is held until attachSignuture puts the
     * signature in front of it, except in draft mode, where it is shown at once.
     */
    private Spanned mFormattedMailContent;
    private MailComposeNewViewPresenterI presenter;
    /**
     * Send action; it stays null until onCreateOptionsMenu runs, and afterwards the To watcher
     * enables or disables it.
     */
    private MenuItem itemSend;
    /**
     * Stays MODE_NEW_MAIL when the Intent has no MODE extra; onCreateOptionsMenu, setMailContent
     * and onSaveDraftSuccess branch on it.
     */
    private String mode = MODE_NEW_MAIL;
    /**
     * Set to true only by back or home; onStop saves a draft only while it is true.
     */
    private Boolean isFinished = false;
    /**
     * Dialog from the latest setProgressBarVisability(true); hiding dismisses only this one, so a
     * second show replaces the reference to the first.
     */
    ProgressDialog pd = null;

    private AttachmentsAdapter attachmentsAdapter;

    /**
     * Opens an empty composer; without a MODE extra the mode stays MODE_NEW_MAIL and the signature
     * is fetched.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, MailComposeNewActivity.class);
        context.startActivity(i);
    }

    /**
     * Opens the composer with a URL under NEWS_URL, which onCreate passes to setModeShareVideo as
     * the initial body.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, MailComposeNewActivity.class);
        intent.putExtra(NEWS_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMailComposeNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("");
        setToolbar();
        etSubject = binding.acMacoSubject;
        etMailContent = binding.acMacoBody;
        etTo = binding.acMacoTo;
        presenter = new MailComposeNewViewPresenter();
        presenter.bindView(this);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(MailComposeNewI.MODE)) {
                mode = intent.getStringExtra(MailComposeNewI.MODE);
                // Reply leaves Cc and Bcc empty; reply-all below makes the same presenter call and
                // then copies Cc and Bcc straight from the extras.
                if (mode.equals(MODE_REPLY)) {

                    String mailSubject = intent.getStringExtra(MailComposeNewI.MAIL_SUBJECT);
                    String mailContent = intent.getStringExtra(MailComposeNewI.MAIL_CONTENT);
                    String mailRecipient = intent.getStringExtra(MailComposeNewI.MAIL_RECIPIENT);
                    String mailSender = intent.getStringExtra(MailComposeNewI.MAIL_SENDER);
                    // A missing update time is read as 0 and is still formatted into the quote
                    // header.
                    long mailUpdateTime = intent.getLongExtra(MailComposeNewI.MAIL_UPDATE_TIME, 0);
                    presenter.setModeReply(mailSender, mailRecipient, mailSubject, mailContent, mailUpdateTime);


                }
                // These checks are separate ifs, but mode holds a single value, so at most one of
                // the reply, reply-all, draft or forward branches does any work.
                if (mode.equals(MODE_REPLY_ALL)) {
                    String mailSubject = intent.getStringExtra(MailComposeNewI.MAIL_SUBJECT);
                    String mailContent = intent.getStringExtra(MailComposeNewI.MAIL_CONTENT);
                    String mailRecipient = intent.getStringExtra(MailComposeNewI.MAIL_RECIPIENT);
                    String mailSender = intent.getStringExtra(MailComposeNewI.MAIL_SENDER);
                    long mailUpdateTime = intent.getLongExtra(MailComposeNewI.MAIL_UPDATE_TIME, 0);

                    String mailCC = intent.getStringExtra(MailComposeNewI.MAIL_CC);
                    String mailBCC = intent.getStringExtra(MailComposeNewI.MAIL_BCC);
                    presenter.setModeReply(mailSender, mailRecipient, mailSubject, mailContent, mailUpdateTime);
                    binding.acMacoCc.setText(mailCC);
                    binding.acMacoBcc.setText(mailBCC);

                }
                if (mode.equals(MODE_OPEN_DRAFT)) {

                    String mailSubject = intent.getStringExtra(MailComposeNewI.MAIL_SUBJECT);
                    String mailContent = intent.getStringExtra(MailComposeNewI.MAIL_CONTENT);
                    String mailRecipient = intent.getStringExtra(MailComposeNewI.MAIL_RECIPIENT);
                    String mailSender = intent.getStringExtra(MailComposeNewI.MAIL_SENDER);
                    String mailCC = intent.getStringExtra(MailComposeNewI.MAIL_CC);
                    String mailBCC = intent.getStringExtra(MailComposeNewI.MAIL_BCC);
                    // A draft carries its saved Cc and Bcc, and the presenter copies each one only
                    // when it is present.
                    presenter.setModeDraft(mailSender, mailRecipient, mailSubject, mailContent, mailCC, mailBCC);


                } else if (mode.equals(MODE_FORWARD)) {
                    String mailSubject = intent.getStringExtra(MailComposeNewI.MAIL_SUBJECT);
                    String mailContent = intent.getStringExtra(MailComposeNewI.MAIL_CONTENT);
                    long mailUpdateTime = intent.getLongExtra(MailComposeNewI.MAIL_UPDATE_TIME, 0);
                    String mailRecipient = intent.getStringExtra(MailComposeNewI.MAIL_RECIPIENT);
                    String mailSender = intent.getStringExtra(MailComposeNewI.MAIL_SENDER);
                    presenter.setModeForward(mailSender, mailRecipient, mailSubject, mailContent, mailUpdateTime);
                }
            }
            // Checked apart from MODE, so a NEWS_URL extra replaces any body staged by a mode
            // branch, because setMailContent overwrites mFormattedMailContent.
            if (intent.hasExtra(MailComposeNewI.NEWS_URL)) {
                presenter.setModeShareVideo(intent.getStringExtra(MailComposeNewI.NEWS_URL));
            }
            // Draft bodies have already been written to the editor by setMailContent, so no
            // signature is fetched for them. For every other mode, the signature arriving in
            // attachSignuture is what puts the staged body into the editor.
            if (!mode.equals(MODE_OPEN_DRAFT)) {
                presenter.setEmailSignture();
            }
        } else {
            setMailContent(getNewsUrl(),"text/html");
        }

        attachmentsAdapter = new AttachmentsAdapter(this);
        // Vertical scrolling is turned off for the attachment list, so the list does not scroll
        // within its own bounds.
        binding.attachments.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.attachments.setAdapter(attachmentsAdapter);
        etTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only while To holds at least one character; whitespace alone
                // counts.
                itemSend.setEnabled(s.length() > 0);
            }
        });
        // Toggles the copy section: GONE becomes VISIBLE, and any other state, INVISIBLE included,
        // becomes GONE.
        binding.ivExpand.setOnClickListener(v -> {
            if (binding.acMacoCopyContent.getVisibility() == View.GONE) {
                binding.acMacoCopyContent.setVisibility(View.VISIBLE);
            } else {
                binding.acMacoCopyContent.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onBackPressed() {
        // Marks a deliberate exit so that the following onStop saves the form as a draft.
        isFinished = true;
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        Log.d("sd", "sdf");
        // Leaving the screen saves the mail as a draft; a uid of -1 means a new draft
        if (isFinished) {
            // A uid supplied by the launcher is passed on so the draft save can target that mail;
            // the MAIL_UID_UNAVAILABLE sentinel becomes null.
            Integer mailUid = getIntent().getIntExtra("mail_uid", ListEmailActivity.MAIL_UID_UNAVAILABLE);
            if (mailUid == ListEmailActivity.MAIL_UID_UNAVAILABLE) {
                mailUid = null;
            }
            // The presenter skips the save if the mail has already been sent; otherwise it reads
            // the form through getMail.
            presenter.onStop(mailUid);
        }
        super.onStop();
    }

    @Override
    public void setMailContent(String content, String mimeType) {
        // Content always goes through Html.fromHtml, whatever the mimeType, which renders the br
        // and escaped angle-bracket markup in the presenter's reply and forward headers.
        mFormattedMailContent = Html.fromHtml(content);
        // Other modes keep the body staged, so a second call replaces the staged body without
        // touching the editor.
        if (mode.equals(MODE_OPEN_DRAFT)) {
            etMailContent.setText(mFormattedMailContent);
        }

    }

    @Override
    public void attachSignuture(String signuture) {
        // The signature goes before the staged body; for signature S and quoted reply Q the editor
        // holds S then Q, and SPANNABLE keeps Q's spans. With nothing staged, as in a plain new
        // mail, only the signature is set.
        if (mFormattedMailContent != null) {
            etMailContent.setText(TextUtils.concat(signuture, mFormattedMailContent), TextView.BufferType.SPANNABLE);
        } else {
            etMailContent.setText(signuture);
        }
    }

    @Override
    public void setCursorToMailContentEdit() {
        // Focuses the body and puts the cursor at offset 0, in front of the signature and any
        // quoted text.
        etMailContent.setFocusable(true);
        etMailContent.requestFocus();

        etMailContent.setSelection(0);
    }

    @Override
    public void setSubject(String subject) {
        etSubject.setText(subject);
    }

    @Override
    public void setCc(String cc) {
        binding.acMacoCc.setText(cc);
    }

    @Override
    public void setBcc(String bcc) {
        binding.acMacoBcc.setText(bcc);
    }

    @Override
    public void showError(String error) {
        DialogUtils.showAlertDialog(this, error);
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void setProgressBarVisability(boolean isVisible) {
        if (isVisible) {
            pd = DialogUtils.showProgressDialog(this, R.string.please_wait);
        } else {
            if (pd != null) {
                pd.dismiss();
            }
        }
    }

    @Override
    public void setTo(String to) {
        etTo.setText(to);
    }


    /**
     * Replaces the default up arrow with the grey back icon; onOptionsItemSelected handles the
     * press under android.R.id.home.
     */
    private void setToolbar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            Drawable mHomeIcon = ContextCompat.getDrawable(this, R.drawable.ic_back_grey);
            bar.setHomeAsUpIndicator(mHomeIcon);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mail_compose_new, menu);
        itemSend = menu.findItem(R.id.action_send);

        // Initial send state by mode: new mail and forward start disabled until the To watcher
        // sees text, and reply starts enabled. Reply-all and draft keep whatever state the menu
        // resource gives.
        if (mode.equals(MailComposeNewI.MODE_NEW_MAIL)) {
            itemSend.setEnabled(false);
        } else if (mode.equals(MailComposeNewI.MODE_REPLY)) {
            itemSend.setEnabled(true);
        } else if (mode.equals(MailComposeNewI.MODE_FORWARD)) {
            itemSend.setEnabled(false);

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_send:
                // The presenter reads the form through getMail at the moment of the click.
                presenter.onSendEmailClick();
                return true;
            case R.id.action_attach:
                // Cleared so that if the picker stops this screen, onStop does not save a draft.
                isFinished = false;
                addAttachment();
                return true;
            case android.R.id.home:
                // Set before finish so the onStop that follows saves the draft.
                isFinished = true;
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void addAttachment() {
        Intent intent;

        // ACTION_OPEN_DOCUMENT exists only from KitKat, so older versions use ACTION_GET_CONTENT.
        // CATEGORY_OPENABLE limits the picker to items that can be opened as a stream.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }

        // Any MIME type may be picked.
        intent.setType("*/*");



        // Only a RESULT_OK result is used, and from it only the single data Uri; cancelling adds
        // nothing.
        RxActivityResult.on(this).startIntent(intent).subscribe(r -> {
            Intent data = r.data();
            if (r.resultCode() == RESULT_OK) {
                loadAttachments(data.getData());
            }
        });
    }

    private void loadAttachments(Uri uri) {
        // Local dialog that shadows the pd field; it is indeterminate and not cancelable, and it
        // is handed to the subscriber along with the adapter.
        ProgressDialog pd = ProgressDialog.show(this, "", "Please wait", true, false);
        pd.setProgress(0);

        // defer builds the Uri-to-file work only at subscription, so it runs on the io scheduler,
        // and the subscriber receives results on the main thread.
        Observable.defer(new CreateFileFromUriObservable(this, uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CreateFileFromUriSubscriber(attachmentsAdapter, pd));
    }

    /**
     * Fields are trimmed. An empty Cc or Bcc becomes null and leaves its list empty, but an empty
     * To is still split and yields one Person built from an empty string.
     */
    @Override
    public NewMail getMail() {
        List<Person> to = new ArrayList<>();
        List<Person> cc = new ArrayList<>();
        List<Person> bcc = new ArrayList<>();
        String toStr = binding.acMacoTo.getText().toString();
        String ccStr = binding.acMacoCc.getText().toString();
        String bccStr = binding.acMacoBcc.getText().toString();
        toStr = toStr.trim();
        ccStr = ccStr.trim();
        bccStr = bccStr.trim();
        if (ccStr.isEmpty()) {
            ccStr = null;
        }
        if (bccStr.isEmpty()) {
            bccStr = null;
        }
        // Addresses are separated by commas and/or whitespace
        String[] strings = toStr.split(",+\\s+|\\s+|,+");
        for (String name : strings) {
            // The same address string is passed as both Person constructor arguments.
            to.add(new Person(name, name));
        }

        if (ccStr != null) {
            strings = ccStr.split(",+\\s+|\\s+|,+");
            for (String name : strings) {
                cc.add(new Person(name, name));
            }
        }
        if (bccStr != null) {
            strings = bccStr.split(",+\\s+|\\s+|,+");
            for (String name : strings) {
                bcc.add(new Person(name, name));
            }
        }

        // The editor's spans, including the signature and quoted text, are turned back into HTML
        // for the body.
        String htmlMail = Html.toHtml(binding.acMacoBody.getText());
        return new NewMail(to, cc, bcc, binding.acMacoSubject.getText().toString(),
                htmlMail, attachmentsAdapter.getItems());
    }

    /**
     * Runs from the presenter's draft-save callback, which follows onStop. For an opened draft it
     * starts ListEmailActivity with action update_draft_list and SINGLE_TOP, so an instance
     * already on top gets the refresh instead of a new copy; in other modes it just finishes.
     */
    @Override
    public void onSaveDraftSuccess(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        final Intent i = new Intent(this, ListEmailActivity.class);
        if (mode.equals(MODE_OPEN_DRAFT)) {
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.setAction("update_draft_list");
            startActivity(i);
        } else {
            finish();
        }
    }
    /**
     * Returns the NEWS_URL extra, or an empty string when there is none.
     */
    private String getNewsUrl() {
        final Intent intent = getIntent();
        if (intent.hasExtra(MailComposeNewI.NEWS_URL)) {
            return intent.getStringExtra(MailComposeNewI.NEWS_URL);
        } else {
            return "";
        }
    }
}
