/*
 * Lists the user's chats through a presenter that calls back into this activity's view methods to
 * load and filter the list, toggle edit mode, and swap the chat list for a contact picker when a
 * new chat or group is started. Tapping a row opens the conversation and passes along any shared
 * URL from the launch intent. The chat list and the picker share one screen, switched by the
 * visibility of layChats and layContacts, and that visibility also decides what back and resume
 * do.
 */
package com.alvetor.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.base.NavigationFragmentActivity;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.presenter.dialog.DialogListPresenter;
import com.alvetor.chat.presenter.dialog.DialogListPresenterI;
import com.alvetor.chat.view.activity.messages.MessagesListActivity;
import com.alvetor.chat.view.adapter.DialogsAdapter;
import com.alvetor.chat.view.fragment.contacts.ContactsPhoneListFragment;
import com.alvetor.chat.view.fragment.contacts.GroupContactsPhoneListFragment;
import com.alvetor.chat.view.fragment.dialogs.DialogListI;

import java.util.List;

/**
 * The user's chats, with search, a new chat with a contact, a new group, and an edit mode to
 * leave or delete chats. Launched with a URL (a shared news item), the chat tapped gets the URL.
 */
public class DialogsListActivity extends NavigationFragmentActivity implements DialogListI {

    public static final String URL = "share_url";

    private DialogListPresenterI presenter;
    private DialogsAdapter adapter;
    private View progressBar;
    private TextView tvEmpty;
    private TextView btEdit;
    private View layChats;
    private View layEdit;
    private View layContacts;
    private String url;
    private boolean started;

    /**
     * Starting an activity from a context that is not an Activity, such as the application, needs
     * FLAG_ACTIVITY_NEW_TASK. A null url launches the plain chat list.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, DialogsListActivity.class).putExtra(URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_dialogs);
        setTitle(R.string.chat_title);
        // Null when launched without a URL, and then openChannel keeps this screen open.
        url = getIntent().getStringExtra(URL);
        progressBar = findViewById(R.id.progressBar);
        tvEmpty = findViewById(R.id.tvEmpty);
        btEdit = findViewById(R.id.btEdit);
        layChats = findViewById(R.id.layChats);
        layEdit = findViewById(R.id.layEdit);
        layContacts = findViewById(R.id.layContacts);
        // A row tap hands its Channel to openChannel.
        adapter = new DialogsAdapter(this::openChannel);
        RecyclerView rvDialogs = findViewById(R.id.rvDialogs);
        rvDialogs.setLayoutManager(new LinearLayoutManager(this));
        rvDialogs.setAdapter(adapter);
        presenter = new DialogListPresenter();
        presenter.bindView(this);
        ((SearchView) findViewById(R.id.svSearch)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                presenter.setSearchText(newText);
                return true;
            }
        });
        findViewById(R.id.btNewChat).setOnClickListener(v -> presenter.onButtonEddContactClick());
        findViewById(R.id.btNewGroup).setOnClickListener(v -> presenter.onButtonNewGroupClick());
        btEdit.setOnClickListener(v -> presenter.onButtonEditClick());
        // Leave and delete act on the rows the adapter has marked in edit mode.
        findViewById(R.id.btLeave).setOnClickListener(v -> presenter.leaveChannels(adapter.getSelected()));
        findViewById(R.id.btDelete).setOnClickListener(v -> presenter.deleteChannels(adapter.getSelected()));
        presenter.onCraetView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume comes straight after onCreate and is skipped. Later returns, for
        // example from a conversation, reload the list, but not while the contact picker is
        // showing.
        if (started && layContacts.getVisibility() != View.VISIBLE) {
            presenter.loadDialogs();
        }
        started = true;
    }

    @Override
    public void onBackPressed() {
        // While the picker shows, back returns to the chat list through the presenter instead of
        // closing the screen.
        if (layContacts.getVisibility() == View.VISIBLE) {
            presenter.onButtonChatsClick();
        } else {
            super.onBackPressed();
        }
    }

    private void openChannel(Channel channel) {
        startActivity(new Intent(this, MessagesListActivity.class)
                .putExtra(MessagesListActivity.CHANNEL, channel)
                .putExtra(MessagesListActivity.SHARE_TEXT, url));
        // A shared URL goes into one chat only.
        if (url != null) {
            finish();
        }
    }

    @Override
    public void showDialogs(List<Channel> channels) {
        adapter.setChannels(channels);
        // tvEmpty also carries error text from onError, so its text is reset before it is shown
        // for an empty list. A non-empty list hides it, error included.
        tvEmpty.setText(R.string.chat_no_chats);
        tvEmpty.setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(String message) {
        tvEmpty.setText(message);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSearchText(String text) {
        adapter.filter(text);
    }

    @Override
    public void setEditMode(boolean editMode) {
        adapter.setEditMode(editMode);
        btEdit.setText(editMode ? R.string.chat_done : R.string.chat_edit);
        layEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showContacts(boolean group) {
        setTitle(group ? R.string.chat_new_group : R.string.chat_new_chat);
        layChats.setVisibility(View.GONE);
        layContacts.setVisibility(View.VISIBLE);
        // A new fragment replaces whatever picker was there, so switching between a new chat and a
        // new group never stacks two pickers.
        getSupportFragmentManager().beginTransaction().replace(R.id.layContacts,
                group ? new GroupContactsPhoneListFragment() : new ContactsPhoneListFragment()).commit();
    }

    @Override
    public void showChats() {
        setTitle(R.string.chat_title);
        layContacts.setVisibility(View.GONE);
        layChats.setVisibility(View.VISIBLE);
        // Coming back from the picker always reloads the list, whether or not a chat was made.
        presenter.loadDialogs();
    }
}
