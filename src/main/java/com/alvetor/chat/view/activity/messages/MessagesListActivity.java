/*
 * Runs one conversation screen around a presenter that loads the chat, its messages and its
 * members, and calls back into this activity's view methods. Text, photos and locations are sent
 * through the presenter; photos and locations are first picked on other screens started for a
 * result. The channel field is the chat this screen acts on, and onChannelReady replaces it. Info
 * screens and menu actions use whatever copy it holds. Shared text from the intent waits in
 * shareText until the first message list arrives.
 */
package com.alvetor.chat.view.activity.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.base.NavigationFragmentActivity;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.model.pojo.ChatUser;
import com.alvetor.chat.model.pojo.Message;
import com.alvetor.chat.presenter.messages.MessageListPresenter;
import com.alvetor.chat.presenter.messages.MessageListPresenterI;
import com.alvetor.chat.view.activity.group.GroupInfoActivity;
import com.alvetor.chat.view.activity.info.ContactInfoActivity;
import com.alvetor.chat.view.activity.map.MapsActivity;
import com.alvetor.chat.view.adapter.MessagesAdapter;
import com.alvetor.chat.view.fragment.MessageListI;
import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation: its messages, and sending text, a photo or a location. The menu clears the
 * history, leaves or deletes the chat; the header opens the group's or the contact's info. Started
 * with the chat under "channel_pojo", and with text under SHARE_TEXT to send it into the chat once
 * the messages show.
 */
public class MessagesListActivity extends NavigationFragmentActivity implements MessageListI {

    /**
     * Every chat screen uses this key to pass a Channel in an intent.
     */
    public static final String CHANNEL = "channel_pojo";
    public static final String SHARE_TEXT = "share_text";
    /**
     * Codes for the photo picker, map and info screens, which onActivityResult tells apart by
     * them.
     */
    private static final int REQUEST_IMAGE = 81;
    private static final int REQUEST_LOCATION = 82;
    private static final int REQUEST_INFO = 83;

    private MessageListPresenterI presenter;
    private Channel channel;
    private final MessagesAdapter adapter = new MessagesAdapter();
    private RecyclerView rvMessages;
    private View progressBar;
    private View layMsgSendPanel;
    private View tvBlocked;
    private EditText etMessage;
    private ImageView ivGroupImage;
    private TextView tvParticipants;
    private String shareText;
    /**
     * False until the first onResume, so the presenter's onResume runs only on later returns.
     */
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_messages);
        channel = (Channel) getIntent().getSerializableExtra(CHANNEL);
        // Only a fresh start takes the shared text. After a recreation it is dropped, so it is not
        // sent a second time.
        shareText = savedInstanceState == null ? getIntent().getStringExtra(SHARE_TEXT) : null;
        rvMessages = findViewById(R.id.rvMessages);
        rvMessages.setLayoutManager(new LinearLayoutManager(this));
        rvMessages.setAdapter(adapter);
        progressBar = findViewById(R.id.progressBar);
        layMsgSendPanel = findViewById(R.id.layMsgSendPanel);
        tvBlocked = findViewById(R.id.tvBlocked);
        etMessage = findViewById(R.id.etMessage);
        ivGroupImage = findViewById(R.id.ivGroupImage);
        tvParticipants = findViewById(R.id.tvParticipants);
        // This listener does not clear the field afterwards.
        findViewById(R.id.btSend).setOnClickListener(v -> presenter.onButtonSendClick(etMessage.getText().toString()));
        findViewById(R.id.btPhoto).setOnClickListener(v -> startActivityForResult(ImagePicker.create(this).single()
                .showCamera(true).imageDirectory("Gunners").theme(R.style.AppTheme).getIntent(this), REQUEST_IMAGE));
        // The map screen gets the chat's id under "channel" and answers with "lat_lng" and
        // "map_message_text".
        findViewById(R.id.btLocation).setOnClickListener(v -> startActivityForResult(new Intent(this, MapsActivity.class)
                .putExtra(MapsActivity.MODE, MapsActivity.MODE_SET_LOCATION).putExtra("channel", channel.getId()), REQUEST_LOCATION));
        // A group's header opens the group's info instead (addGroupEditClickListener).
        findViewById(R.id.layHeader).setOnClickListener(v -> openInfo(ContactInfoActivity.class));
        presenter = new MessageListPresenter();
        presenter.bindView(this);
        presenter.bindDialog(channel);
        // Members are loaded with a separate call, and again after an info screen closes.
        presenter.loadPartcipants(channel.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load came with bindDialog.
        if (started) {
            presenter.onResume();
        }
        started = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the result code, because the info screens finish without setting a result
        // and so always answer RESULT_CANCELED.
        if (requestCode == REQUEST_INFO) {
            // Renamed, left, cleared or with other members: the chat as it is now.
            presenter.loadChannel(channel.getId());
            presenter.loadPartcipants(channel.getId());
            return;
        }
        // A cancelled photo or location pick sends nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_IMAGE) {
            List<Image> images = ImagePicker.getImages(data);
            if (!images.isEmpty()) {
                // The typed text goes with the photo as its caption.
                presenter.onImageDialogButtonSendClick(this, etMessage.getText().toString(), images.get(0).getPath());
                // The caption field is emptied once the photo is handed over.
                setMessageText("");
            }
        } else if (requestCode == REQUEST_LOCATION) {
            LatLng latLng = data.getParcelableExtra("lat_lng");
            presenter.onLocationSend(latLng, data.getStringExtra("map_message_text"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat_messages, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_clear) {
            confirm(R.string.chat_clear_confirm, () -> {
                presenter.clearMessages(channel.getId());
                // The list is emptied at once, without waiting for the server's answer.
                adapter.setMessages(new ArrayList<>());
            });
        } else if (id == R.id.action_leave) {
            confirm(R.string.chat_leave_confirm, () -> {
                presenter.leave(channel.getId());
                // Leaving hides the send panel right away, and showBottomMenu then keeps it
                // hidden.
                blockMessagePanel();
            });
        } else if (id == R.id.action_delete) {
            confirm(R.string.chat_delete_confirm, () -> {
                presenter.delete(channel.getId());
                // The screen closes at once, without waiting for the delete request.
                finish();
            });
        } else {
            // Other items go to the base class.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void confirm(int message, Runnable onYes) {
        // Only Yes runs the action; Cancel just dismisses the dialog.
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(R.string.chat_yes, (dialog, which) -> onYes.run())
                .setNegativeButton(R.string.chat_cancel, null)
                .show();
    }

    @Override
    public void onChannelReady(Channel channel) {
        // Later menu actions, info screens and location picks use this newer copy.
        this.channel = channel;
        presenter.bindDialog(channel);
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
    public void showMessagesList(List<Message> messages) {
        adapter.setMessages(messages);
        // Scrolls to the last message; an empty list scrolls to position 0.
        rvMessages.scrollToPosition(Math.max(0, messages.size() - 1));
        if (shareText != null) {
            // The shared text is sent once, on the first list after a fresh start, then cleared so
            // later reloads do not send it again.
            presenter.onButtonSendClick(shareText);
            shareText = null;
        }
    }

    @Override
    public void setGroupImage(String imagePath) {
        // Glide shows the default avatar while the image loads.
        Glide.with(this).load(imagePath).placeholder(R.drawable.chat_default_avatar).into(ivGroupImage);
    }

    /** A tap on a group's header opens the group's info. */
    @Override
    public void addGroupEditClickListener() {
        findViewById(R.id.layHeader).setOnClickListener(v -> openInfo(GroupInfoActivity.class));
    }

    private void openInfo(Class<?> screen) {
        // Started for a result, so returning from either info screen reloads the chat.
        startActivityForResult(new Intent(this, screen).putExtra(CHANNEL, channel), REQUEST_INFO);
    }

    @Override
    public void blockMessagePanel() {
        // showBottomMenu checks tvBlocked's visibility to keep the panel hidden.
        layMsgSendPanel.setVisibility(View.GONE);
        tvBlocked.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(String title) {
        // Public so the view interface can set the title from a plain string.
        super.setTitle(title);
    }

    /**
     * The keyboard is closed through the message field's window.
     */
    @Override
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
    }

    /** The send panel shows again, unless the user left the chat. */
    @Override
    public void showBottomMenu() {
        if (tvBlocked.getVisibility() != View.VISIBLE) {
            layMsgSendPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSentMessage(Message message) {
        adapter.add(message);
        // Scrolls to the message just added at the end of the list.
        rvMessages.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void setMessageText(String text) {
        etMessage.setText(text);
    }

    @Override
    public void showParticipants(List<ChatUser> users) {
        List<String> names = new ArrayList<>();
        for (ChatUser user : users) {
            names.add(user.getName());
        }
        // Names are joined with commas; an empty member list leaves the line blank but visible.
        tvParticipants.setText(TextUtils.join(", ", names));
        tvParticipants.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String message) {
        // Errors show as a long toast and leave the screen as it was.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
