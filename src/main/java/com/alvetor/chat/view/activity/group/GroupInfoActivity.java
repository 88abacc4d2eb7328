/*
 * Shows a group's details and members, and lets the presenter decide what the current user may do.
 * The presenter calls turnOnAdminMode or turnOffAdminMode, fills the fields and hands over the
 * member list. Rename, add member and image change each run as a separate screen started for a
 * result, and onActivityResult feeds their answers back to the presenter. The member rows share
 * the admin flag and the users list with this activity, so any change to either is followed by a
 * full adapter refresh.
 */
package com.alvetor.chat.view.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.base.NavigationFragmentActivity;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.model.pojo.ChatUser;
import com.alvetor.chat.presenter.group.info.GroupInfoPresenter;
import com.alvetor.chat.presenter.group.info.GroupInfoPresenterI;
import com.alvetor.chat.view.activity.messages.MessagesListActivity;
import com.alvetor.chat.view.adapter.base.BaseArrayListAdapter;
import com.alvetor.chat.view.custom.AcceptRejectDialog;
import com.alvetor.chat.view.fragment.group.GroupInfoI;
import com.alvetor.chat.view.holder.GroupInfoUserHolder;
import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's info, opened from its chat's header with the group under "channel_pojo": name, image,
 * age and members; clear the history, leave; the admin renames, changes the image (a tap on it),
 * adds and removes members.
 */
public class GroupInfoActivity extends NavigationFragmentActivity implements GroupInfoI {

    /**
     * onActivityResult tells the answering screen apart by these codes, so the three must differ.
     */
    private static final int REQUEST_IMAGE = 91;
    private static final int REQUEST_RENAME = 92;
    private static final int REQUEST_ADD = 93;

    /**
     * The adapter reads this list in place, so it is only cleared and refilled, never replaced.
     */
    private final List<ChatUser> users = new ArrayList<>();
    private GroupInfoPresenterI presenter;
    private Channel channel;
    /**
     * False until the presenter turns admin mode on; until then the image tap does nothing.
     */
    private boolean admin;
    private RecyclerView.Adapter<GroupInfoUserHolder> adapter;
    private ImageView ivGroupImage;
    private TextView tvName;
    private TextView tvInfo;
    private TextView tvCount;
    private TextView tvCreated;
    private RecyclerView rvUsers;
    private View layAdmin;
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_info);
        setTitle(R.string.chat_group_info);
        channel = (Channel) getIntent().getSerializableExtra(MessagesListActivity.CHANNEL);
        ivGroupImage = findViewById(R.id.ivGroupImage);
        tvName = findViewById(R.id.tvName);
        tvInfo = findViewById(R.id.tvInfo);
        tvCount = findViewById(R.id.tvCount);
        tvCreated = findViewById(R.id.tvCreated);
        layAdmin = findViewById(R.id.layAdmin);
        progressBar = findViewById(R.id.progressBar);
        adapter = new BaseArrayListAdapter<ChatUser, GroupInfoUserHolder>(ChatUser.class, R.layout.item_chat_group_user,
                GroupInfoUserHolder.class, users) {
            @Override
            protected void populateViewHolder(GroupInfoUserHolder holder, ChatUser user, int position) {
                // Each row gets the current admin flag whenever it binds. After a member is
                // removed, the presenter is given the channel again, the same call that loads the
                // screen in onCreate and after members are added.
                holder.bind(channel, user, admin, removed -> presenter.bindChannel(channel));
            }
        };
        rvUsers = findViewById(R.id.rvUsers);
        rvUsers.setLayoutManager(new LinearLayoutManager(this));
        rvUsers.setAdapter(adapter);
        ivGroupImage.setOnClickListener(v -> {
            if (admin) {
                // Only one image can be picked, from the gallery or with the camera.
                startActivityForResult(ImagePicker.create(this).single().showCamera(true).imageDirectory("Gunners")
                        .theme(R.style.AppTheme).getIntent(this), REQUEST_IMAGE);
            }
        });
        findViewById(R.id.btRename).setOnClickListener(v -> startActivityForResult(new Intent(this, GroupRenameActivity.class)
                .putExtra(MessagesListActivity.CHANNEL, channel), REQUEST_RENAME));
        findViewById(R.id.btAdd).setOnClickListener(v -> startActivityForResult(new Intent(this, AddParticipantActivity.class)
                .putExtra(MessagesListActivity.CHANNEL, channel), REQUEST_ADD));
        // Clearing and leaving ask for confirmation first, and only the accept button reaches the
        // presenter.
        findViewById(R.id.btClear).setOnClickListener(v -> new AcceptRejectDialog(this, getString(R.string.chat_clear_confirm),
                (dialog, which) -> presenter.onButtonClearChatClick()).show());
        findViewById(R.id.btLeave).setOnClickListener(v -> new AcceptRejectDialog(this, getString(R.string.chat_leave_confirm),
                (dialog, which) -> presenter.onButtonLeaveDialog()).show());
        presenter = new GroupInfoPresenter();
        presenter.bindView(this);
        presenter.bindChannel(channel);
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter let go of this view before the activity is destroyed.
        presenter.unbindView();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, rename or add screen changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_IMAGE) {
            List<Image> images = ImagePicker.getImages(data);
            if (!images.isEmpty()) {
                // Only the first image's file path is used.
                presenter.onButtonImageSendClick(images.get(0).getPath());
            }
        } else if (requestCode == REQUEST_RENAME) {
            // The rename screen sends the renamed group back under the same key, and only its name
            // is passed on here.
            presenter.onButtonRenameGroupClick(((Channel) data.getSerializableExtra(MessagesListActivity.CHANNEL)).getName());
        } else if (requestCode == REQUEST_ADD) {
            // The add screen returns no data, so the group is loaded again to show its new
            // members.
            presenter.bindChannel(channel);
        }
    }

    @Override
    public void setChannelName(String name) {
        tvName.setText(name);
    }

    @Override
    public void setPersipientInfo(String info) {
        tvInfo.setText(info);
        // The info line becomes visible only once the presenter has something to put in it.
        tvInfo.setVisibility(View.VISIBLE);
    }

    /** A member who left reads the info but cannot leave again. */
    @Override
    public void setReadOnlyMode() {
        findViewById(R.id.btLeave).setVisibility(View.GONE);
    }

    @Override
    public void showParticipants(boolean isVisible) {
        rvUsers.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setGroupImage(String imageUri) {
        // Glide shows the default avatar while the image loads.
        Glide.with(this).load(imageUri).placeholder(R.drawable.chat_default_avatar).into(ivGroupImage);
    }

    @Override
    public void setCount(String count) {
        // The count, already a string, fills the placeholder in the participants label.
        tvCount.setText(getString(R.string.chat_participants, count));
    }

    @Override
    public void setCreatedTime(String date) {
        tvCreated.setText(getString(R.string.chat_created, date));
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /** Back to the chat, which then shows the group as it is now. */
    @Override
    public void navigateBack() {
        finish();
    }

    @Override
    public void setParticipantsUserList(List<ChatUser> usersList) {
        users.clear();
        users.addAll(usersList);
        adapter.notifyDataSetChanged();
    }

    /** The image picker is a screen of its own, gone once it has answered. */
    @Override
    public void dismissSelectImageDialog() {
    }

    @Override
    public void turnOffAdminMode() {
        setAdmin(false);
    }

    @Override
    public void turnOnAdminMode() {
        setAdmin(true);
    }

    private void setAdmin(boolean admin) {
        this.admin = admin;
        layAdmin.setVisibility(admin ? View.VISIBLE : View.GONE);
        // Every row is bound again so the new admin flag reaches it.
        adapter.notifyDataSetChanged();
    }
}
