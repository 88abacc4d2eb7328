/*
 * Shows one mail and acts on it, as the view side of a presenter pair. onCreate reads the Mails
 * parcel from the intent and wires the buttons. It then binds itself and the mail to a
 * MailInfoPresenter, which drives the screen through the MailDetailsViewI setters. The content,
 * sender address, cc and bcc stored by those setters feed the reply, reply-all and forward intents
 * to MailComposeNewActivity. Back, deletion and a finished move each set a result code that tells
 * the mail list whether to update or drop its row.
 */
package com.alvetor.mail;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.databinding.ActivityMailInfoBinding;
import com.alvetor.arsenal.models.mail.model.Mails;
import com.alvetor.arsenal.models.mails.Mail;
import com.alvetor.arsenal.models.mails.MailAttachment;
import com.alvetor.arsenal.utils.RecyclerItemClickListener;
import com.alvetor.chat.view.adapter.base.BaseArrayListAdapter;
import com.alvetor.chat.view.custom.AcceptRejectDialog;
import com.alvetor.mail.adapter.MailIncomingAtachmentHolder;
import com.alvetor.mail.view.activity.ImageActivity;
import com.alvetor.mail.view.activity.folder.ListEmailActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

public class MailInfoActivity extends AppCompatActivity  implements MailDetailsViewI{
    /**
     * Last star state the presenter set; onBackPressed returns it as mail_starred.
     */
    private boolean flagged = false;
    public static final String MAIL_BODY = "mail_body";
    private Mails mail;
    private ActivityMailInfoBinding binding;
    private String mailContent;
    private String fromAddress;
    private String cc,bcc;
    private MailInfoPresenterI presenter;
    /**
     * Starts true and turns false only through onUnreadClick. Its value is sent under MAIL_UNREAD
     * on back and on a move to Starred.
     */
    private boolean isSeen = true;
    public static final String MAIL_UNREAD = "mail_unread";

    // Activity return codes
    public final static int RESULT_UPDATE_ITEM = 1;

    /**
     * Request code that onActivityResult matches to recognise the folder-move result.
     */
    private static final int REQUEST_CODE_MOVE_MAIL = 11;

    /**
     * The click lambdas read presenter only when tapped, so assigning it after the wiring works:
     * no click is delivered before onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mail_info);
        setSupportActionBar(binding.toolbar);
        setTitle("");
        // The mail must be in the intent, because reply, reply-all, forward and the label action
        // all dereference it.
        mail = getIntent().getParcelableExtra(MAIL_BODY);
        binding.layReply.setOnClickListener(view -> reply());
        binding.layForward.setOnClickListener(view -> presenter.onForwardMailButtonClick());
        binding.ivStarred.setOnClickListener(view -> presenter.onStarredClick());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        presenter = new MailInfoPresenter();
        presenter.bindView(this);
        presenter.bindMail(mail);
    }

    /**
     * Opens the composer in reply mode, addressed to the mail's sender. The body is the content
     * last passed to setMailContent, and mail_sender is the address from setFromAddres. Either
     * extra is null if the presenter has not set it yet.
     */
    private void reply(){
        Intent intent = new Intent(this,MailComposeNewActivity.class);
        intent.putExtra("mode", "mode_reply");
        String email = mail.getFrom().getEmail();
        intent.putExtra("mail_subject", mail.getSubject());
        intent.putExtra("mail_body", mailContent);
        intent.putExtra("mail_recipient", email);
        intent.putExtra("mail_sender", fromAddress);
        intent.putExtra("mail_update_time", mail.getUdate());
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    /**
     * The result must be set before super.onBackPressed finishes the activity, or the calling list
     * would not receive it.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("mail_starred", flagged);
        data.putExtra(MAIL_UNREAD, isSeen);
        setResult(RESULT_UPDATE_ITEM, data);
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    /**
     * Each call flips the details block between shown and GONE.
     */
    @Override
    public void setLayDetailesVisability() {
        if (binding.layDetails.getVisibility() == View.VISIBLE){
            binding.layDetails.setVisibility(View.GONE);
        } else {
            binding.layDetails.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSubject(String subject) {
        binding.tvSubject.setText(subject);
    }

    /**
     * Lays the attachments out in a staggered grid and handles taps: images open in ImageActivity,
     * and other files are downloaded.
     */
    @Override
    public void setAtachmets(List<MailAttachment> mailAttachments) {
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final float dpWidth = displayMetrics.widthPixels /displayMetrics.density;
        // Fits columns of about 70 dp into the screen width minus 40 dp, rounded up. For example,
        // 1080 px at density 3 is 360 dp, and (360 - 40) / 70 = 4.57 gives 5 columns.
        final int columns = (int) Math.ceil((dpWidth - 40) / 70);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);
        binding.rvAtachments.setLayoutManager(gridLayoutManager);
        // The click listener and the adapter share this one list, so a tapped position maps to the
        // attachment shown there.
        final List<MailAttachment> attachments = mailAttachments;

        BaseArrayListAdapter<MailAttachment, MailIncomingAtachmentHolder> atachmentsAdapter =
                new BaseArrayListAdapter<MailAttachment,MailIncomingAtachmentHolder>(MailAttachment.class, R.layout.mail_attachment,MailIncomingAtachmentHolder.class,mailAttachments) {
                    @Override
                    protected void populateViewHolder(final MailIncomingAtachmentHolder viewHolder, final MailAttachment model, final int position) {
                        viewHolder.bind(model);
                    }
                };

        binding.rvAtachments.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            MailAttachment attachment = attachments.get(position);
            String fileType = attachment.mimeType;
            // Only the major type before the slash decides: image/png opens the viewer, while
            // application/pdf is downloaded.
            if(fileType.split("/")[0].equals("image")){
                // Builds an array of the file paths of image attachments only and passes it, with
                // the tapped image's index in it, to ImageActivity.
                Observable.from(attachments)
                        .filter(a -> a.mimeType.split("/")[0].equals("image"))
                        .flatMap(a -> Observable.just(a.filePath))
                        .toList()
                        .flatMap(list -> Observable.just(list.toArray(new String[list.size()])))
                        .subscribe(array -> {
                            Intent intent = new Intent(MailInfoActivity.this, ImageActivity.class);
                            intent.putExtra("KEY_IMAGES_ARRAY", array);
                            // The start index is the first match of the tapped path in the
                            // images-only array, not its place in the full list. Tapping img2 in
                            // [pdf, img1, img2] gives 1.
                            intent.putExtra("KEY_IMAGES_START_POSITION", Arrays.asList(array).indexOf(attachment.filePath));
                            view.getContext().startActivity(intent);
                        }, Throwable::printStackTrace);
            } else {
               // Other files go to the system DownloadManager, which saves them under the public
               // Downloads directory, by their own file name. Any exception is only logged.
               try {
                    // When the permission is missing, the request is shown and nothing is
                    // downloaded; the attachment must be tapped again once it is granted.
                    if(isStoragePermissionGranted()) {
                        DownloadManager.Request request = new DownloadManager.Request(
                                Uri.parse(attachment.filePath));
                        request.setDescription(attachment.name);
                        request.setTitle("Gunners. Load mail attachment");

                                request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // Only the name part is kept, so an attachment named a/b/report.pdf is
                        // saved as report.pdf.
                        request.setDestinationInExternalPublicDir(
                                Environment.DIRECTORY_DOWNLOADS, new File(attachment.name).getName());

                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.enqueue(request);
                    }
               }catch (Exception e){
                    e.printStackTrace();
               }
            }
        }));
        binding.rvAtachments.setAdapter(atachmentsAdapter);
    }

    /**
     * Keeps the content for the reply and reply-all bodies, and renders it with the given mime
     * type and an empty base URL.
     */
    @Override
    public void setMailContent(String mailContent, String mimeType) {
        this.mailContent = mailContent;
        binding.webMessageBody.loadDataWithBaseURL("", mailContent, mimeType, "UTF-8", "");
    }

    @Override
    public void showError(String errorText) {

    }

    // --- OptionsMenu Methods -----
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mail_mail_content, menu);
        return true;
    }

    /**
     * The mail and delete items return true here. The reply, reply-all, forward, unread, move and
     * label branches act and then fall through to the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_mail) {
            Intent intent = new Intent(this, ListEmailActivity.class);
            intent.putExtra("folder", "inbox");
            startActivity(intent);
            return true;
        } else if(id == R.id.action_delete){
            // The presenter's removal runs only when the dialog's accept button is pressed.
            DialogInterface.OnClickListener listener = (dialogInterface, i) -> presenter.onRemoveMailButtonClick();
            AcceptRejectDialog dialog = new AcceptRejectDialog(this,"Delete this message?",listener);
            dialog.show();
            return true;
        } else if (id == R.id.action_reply){
            reply();
        } else if (id == R.id.action_reply_all){
            // Reply-all carries the same extras as reply, plus the cc and bcc strings stored by
            // setCc and setBcc.
            Intent intent = new Intent(this,MailComposeNewActivity.class);
            intent.putExtra("mode", "mode_reply_all");
            String email = mail.getFrom().getEmail();
            intent.putExtra("mail_subject", mail.getSubject());
            intent.putExtra("mail_body", mailContent);
            intent.putExtra("mail_recipient", email);
            intent.putExtra("mail_sender", fromAddress);
            intent.putExtra("mail_update_time", mail.getUdate());
            intent.putExtra("mail_cc", cc);
            intent.putExtra("mail_bcc", bcc);
            startActivity(intent);
        }  else if (id == R.id.action_forward){
            presenter.onForwardMailButtonClick();
        } else if (id == R.id.action_mark_as_unread){
            presenter.onButtonSetUnreadClick();
        } else if (id == R.id.action_move){
            presenter.onMoveButtonClick();
        } else if (id == R.id.action_label){
            Intent intent = new Intent(this, LabelsActivity.class);
            // LabelsActivity receives a Mail built from the Mails parcel, not the parcel itself.
            intent.putExtra(LabelsActivity.MAIL, new Mail(mail));
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setFolderName(String folderName) {
        binding.tvFolder.setText(folderName);
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, unlike the GONE used for the details block.
     */
    @Override
    public void setProgressBarVisability(boolean visability) {
        if (visability){
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            binding.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setAvatarText(String text) {
        binding.ivAvatar.setText(text);
    }

    /**
     * Also records the state in flagged, so a later back press reports it.
     */
    @Override
    public void setStarred(boolean starred) {
        flagged = starred;
        int imageId = starred ? R.drawable.mail_star : R.drawable.mail_star_empty;
        if (starred) {
            binding.ivStarred.setImageResource(R.drawable.mail_star);
        }
        binding.ivStarred.setImageResource(imageId);
    }

    @Override
    public void setDateTime(String timeDateTime) {
        binding.tvDateTime.setText(timeDateTime);
    }

    @Override
    public void setDate(String timeDate) {
        binding.tvDate.setText(timeDate);
    }

    /**
     * Only the first recipient is shown, in both the summary and the details line, so the list
     * needs at least one entry.
     */
    @Override
    public void setToMail(List<String> toMail) {
        binding.tvToMail.setText(toMail.get(0));
        binding.tvToAddress.setText(toMail.get(0));
    }

    /**
     * Keeps the address as the mail_sender extra for reply, reply-all and forward.
     */
    @Override
    public void setFromAddres(String fromAddres) {
        fromAddress = fromAddres;
        binding.tvFromMail.setText(fromAddres);
    }

    @Override
    public void setFromName(String fromName) {
        binding.tvFromName.setText(fromName);
        binding.tvFrom.setText(fromName);
    }

    /**
     * Up navigation goes through onBackPressed, so the star and read results are set the same way.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Returns RESULT_DELETE_MAIL with no extras, telling the list to drop this row, then closes.
     */
    @Override
    public void dismiss() {
        Intent data = new Intent();
        setResult(ListEmailActivity.RESULT_DELETE_MAIL,data);
        finish();
    }

    /**
     * mail_subject is put twice. The later subject argument wins, because a second putExtra with
     * the same key replaces the first.
     */
    @Override
    public void runMailComposeNewActivityForwardMode(String subject, String mailContent) {
        Intent intent = new Intent(this,MailComposeNewActivity.class);
        intent.putExtra("mode", "mode_forward");
        String email = mail.getFrom().getEmail();
        intent.putExtra("mail_subject", mail.getSubject());
        intent.putExtra("mail_recipient", email);
        intent.putExtra("mail_sender", fromAddress);
        intent.putExtra("mail_update_time", mail.getUdate());
        intent.putExtra("mail_subject", subject);
        intent.putExtra("mail_body", mailContent);
        startActivity(intent);
    }

    /**
     * Opens the folder picker for a result with this mail's uid and source folder; the chosen
     * folder comes back in onActivityResult.
     */
    @Override
    public void runMoveActivity(String folderName, int uid) {
        Intent intent = new Intent(this,SelectFolderMailMoveActivity.class);
        intent.putExtra(SelectFolderMailMoveActivity.MAIL_UID, uid);
        intent.putExtra(SelectFolderMailMoveActivity.MAIL_SOURCE_FOLDER, folderName);
        startActivityForResult(intent, REQUEST_CODE_MOVE_MAIL);
    }

    /**
     * Only flips isSeen; the value reaches the list when the screen is left by back or by a move.
     */
    @Override
    public void onUnreadClick() {
        isSeen = false;
    }

    /**
     * cc and bcc are stored only for the reply-all intent and are not displayed here.
     */
    @Override
    public void setCc(String cc) {
        this.cc = cc;
    }

    @Override
    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("myLogs", "requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Only a successful move is handled. The presenter is told the target display name, then
        // this screen closes with code 2, or, starred where it is, with the update of its row.
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_MOVE_MAIL){
            String displayName = data.getStringExtra(SelectFolderMailMoveActivity.MAIL_FOLDER);
            presenter.onSelectFolder(displayName);
            Intent in = new Intent();
            if (SelectFolderMailMoveActivity.StaticFolders.STARRED.equals(displayName)) {
                setResult(RESULT_UPDATE_ITEM, in.putExtra("mail_starred", true).putExtra(MAIL_UNREAD, isSeen));
            } else {
                setResult(ListEmailActivity.RESULT_DELETE_MAIL,in);
            }
            finish();
        }
    }
    /**
     * Below API 23 the permission is granted at install, so this returns true. From API 23 it
     * returns the current grant. When the permission is missing, it asks with request code 1 and
     * returns false without waiting for the answer.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG","Permission is granted");
                return true;
            } else {
                Log.v("TAG","Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG","Permission is granted");
            return true;
        }
    }
}
