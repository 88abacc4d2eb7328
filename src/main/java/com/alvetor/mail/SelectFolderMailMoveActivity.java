/*
 * Lets the user choose where a mail goes. The screen loads the mailbox folders, sorts them by
 * their order value, gives each an icon and shows Flagged as Starred. Tapping Starred flags the
 * mail in its source folder, and tapping any other folder moves the mail there. On success the
 * screen returns RESULT_OK with the display name under MAIL_FOLDER, which MailInfoActivity reads.
 * Every request is added to one CompositeSubscription, which onDestroy unsubscribes.
 */
package com.alvetor.mail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.mails.Folder;
import com.alvetor.arsenal.networking.EmailDataRequestManager;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.RecyclerItemClickListener;
import com.alvetor.arsenal.widgets.RecyclerViewLineItemDecoration;
import com.alvetor.chat.view.adapter.base.BaseArrayListAdapter;
import com.google.common.collect.Ordering;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SelectFolderMailMoveActivity extends AppCompatActivity implements SelectFolderMailMoveI {

    public static final String MAIL_UID = "mail_uid";
    public static final String MAIL_FOLDER = "mail_folder";

    public static final String MAIL_SOURCE_FOLDER = "mail_source_folder";
    private RecyclerView rvFolder;
    /**
     * Sorts folders ascending by getOrder, using the natural ordering of its result.
     */
    private static final Ordering<Folder> ORDERING = Ordering.natural().onResultOf(Folder::getOrder);
    /**
     * Maps known folder names to icons; onLoaded gives any other name the mail_work icon.
     */
    private Map<String,Integer> folderIconMap = new HashMap<>();
    /**
     * Uid of the mail to act on, read from MAIL_UID; it stays 0 when the extra is absent.
     */
    private int mailUid;
    private String sourceFolder;
    /**
     * Holds only the most recently shown progress dialog, which is the one a false call dismisses.
     */
    ProgressDialog pd =  null;
    /** The requests on their way, which leave with the screen. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_folder_mail_move);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_mail_arrow_back);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        folderIconMap.put(StaticFolders.SENT, R.drawable.mail_outbox);
        folderIconMap.put(StaticFolders.DRAFTS, R.drawable.mail_drafts);
        folderIconMap.put(StaticFolders.SPAM, R.drawable.mail_spam);
        folderIconMap.put(StaticFolders.FLAGGED, R.drawable.mail_star);
        folderIconMap.put(StaticFolders.INBOX, R.drawable.mail_inbox);
        folderIconMap.put(StaticFolders.TRASH, R.drawable.ic_mail_trash_red);

        // The dialog is shown before the folder request, and both the success and error callbacks
        // hide it.
        setProgressVisability(true);
        subscriptions.add(EmailDataRequestManager.getInstanse().getMailboxFolders().subscribe(folders -> {
            setProgressVisability(false);
            onLoaded(folders.getFolders());
        }, e -> {
            setProgressVisability(false);
            e.printStackTrace();
        }));

        // The extras are read after the request starts, which works because they are used only
        // when a folder is tapped.
        Intent intent = getIntent();
        if (intent != null){
            mailUid = intent.getIntExtra(MAIL_UID,0);
            sourceFolder = intent.getStringExtra(MAIL_SOURCE_FOLDER);
        }
    }


    /**
     * Server folder names, plus STARRED, a display-only name that stands for FLAGGED here and in
     * MailInfoActivity.
     */
    public interface StaticFolders {
        final static String INBOX = "Inbox";
        final static String SENT = "Sent";
        final static String SPAM = "Spam";
        final static String DRAFTS = "Drafts";
        final static String TRASH = "Trash";
        final static String FLAGGED = "Flagged";
        final static String STARRED = "Starred";
    }


    /**
     * Sorts the list in place, sets each folder's icon and display name, then shows it.
     */
    public void onLoaded(List<Folder> data) {
        Collections.sort(data, ORDERING);
        for (Folder f : data) {
            if (folderIconMap.containsKey(f.getName()))
                f.setDrawableIconId(folderIconMap.get(f.getName()));
            else
                f.setDrawableIconId(R.drawable.mail_work);
            // Only Flagged is renamed; every other folder shows its server name, so the display
            // name also serves as the move target.
            if (f.getName().equals(StaticFolders.FLAGGED))
                f.setDisplayName(StaticFolders.STARRED);
            else f.setDisplayName(f.getName());
        }

        setFolderList(data);
    }

    /**
     * Builds the folder list and its click handling; onLoaded calls it once for each successful
     * load.
     */
    public void setFolderList(List<Folder> list){
        rvFolder = findViewById(R.id.rvFolder);
        rvFolder.addItemDecoration(new RecyclerViewLineItemDecoration(this,5));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Stacking from the end makes a short list sit at the bottom of the view.
        manager.setStackFromEnd(true);
        rvFolder.setLayoutManager(manager);
        BaseArrayListAdapter<Folder,MailFolderHolder > adapter = new BaseArrayListAdapter
                <Folder,MailFolderHolder>(Folder.class,R.layout.item_mail_folder_select,MailFolderHolder.class,list) {
            @Override
            protected void populateViewHolder(MailFolderHolder viewHolder, Folder model, int position) {
                viewHolder.bind(model);
            }
        };
        rvFolder.setAdapter(adapter);
        // Shows progress, then picks a request by display name. On success the result is set
        // before finish, and on error only the dialog closes, so another folder can be chosen.
        rvFolder.addOnItemTouchListener(new RecyclerItemClickListener(this,(view, i) ->{
            setProgressVisability(true);
            String displayName = list.get(i).getDisplayName();
            // Starred is not a real folder: the mail stays in sourceFolder and is only flagged.
            // The call runs on a new thread and reports back on the main thread.
            if (displayName.equals(StaticFolders.STARRED)){
                subscriptions.add(EmailDataRequestManager.getInstanse().setMailStarred(sourceFolder,String.valueOf(mailUid),true)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(b -> {
                            setProgressVisability(false);
                            Intent intent = new Intent();
                            intent.putExtra(MAIL_FOLDER,displayName);
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        },e -> {
                            e.printStackTrace();
                            setProgressVisability(false);
                        }));
            } else {
                // Moves the mail from its source folder to the folder named by the tapped entry.
                subscriptions.add(EmailDataRequestManager.getInstanse().move(sourceFolder,
                        displayName, mailUid).subscribe(s -> {
                    setProgressVisability(false);
                    Intent intent = new Intent();
                    intent.putExtra(MAIL_FOLDER,displayName);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                },e -> {
                    e.printStackTrace();
                    setProgressVisability(false);
                }));
            }
        }));
    }

    /**
     * True shows a new progress dialog; false dismisses the last one, if any.
     */
    @Override
    public void setProgressVisability(boolean visavility) {
        if(visavility){
            pd= DialogUtils.showProgressDialog(SelectFolderMailMoveActivity.this,R.string.please_wait);
        } else {
            if(pd != null){
                pd.dismiss();
            }
        }
    }

    /**
     * Unsubscribing first stops late callbacks from setting a result or finishing an activity that
     * is being destroyed.
     */
    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
