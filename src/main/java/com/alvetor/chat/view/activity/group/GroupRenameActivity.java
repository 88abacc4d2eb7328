/*
 * Lets the user edit a group's name. The presenter fills the field from the group in the launch
 * intent and gets the typed text on save. updateChannel only stores the result, which reaches the
 * caller when navigateBack finishes the activity.
 */
package com.alvetor.chat.view.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.base.NavigationFragmentActivity;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.presenter.group.info.GroupRenamePresenter;
import com.alvetor.chat.presenter.group.info.GroupRenamePresenterI;
import com.alvetor.chat.view.activity.messages.MessagesListActivity;
import com.alvetor.chat.view.fragment.group.GroupRenameFragmentI;

/**
 * Renames the group under "channel_pojo"; answers RESULT_OK with the renamed group under the same
 * key.
 */
public class GroupRenameActivity extends NavigationFragmentActivity implements GroupRenameFragmentI {

    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group_rename);
        setTitle(R.string.chat_rename);
        etName = findViewById(R.id.etName);
        // After onCreate, the save button's listener holds the only reference that keeps this
        // presenter alive.
        GroupRenamePresenterI presenter = new GroupRenamePresenter();
        presenter.bindView(this);
        presenter.bindChannel(getChannel());
        // The text is passed as typed, empty or not.
        findViewById(R.id.btSave).setOnClickListener(v -> presenter.rename(etName.getText().toString()));
    }

    @Override
    public void setGroupTitle(String name) {
        etName.setText(name);
    }

    @Override
    public void navigateBack() {
        finish();
    }

    @Override
    public Channel getChannel() {
        // Read from the launch intent on each call.
        return (Channel) getIntent().getSerializableExtra(MessagesListActivity.CHANNEL);
    }

    @Override
    public void updateChannel(Channel channel) {
        setResult(RESULT_OK, new Intent().putExtra(MessagesListActivity.CHANNEL, channel));
    }
}
