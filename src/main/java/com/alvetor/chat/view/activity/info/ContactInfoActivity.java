/*
 * Shows a one-to-one chat's info on the same layout as the group info screen, with the values
 * pushed in by ContactInfoPresenter. The presenter also runs clear and leave after a confirming
 * dialog. It is bound only after the layout is set, since bindChannel writes to these views at
 * once.
 */
package com.alvetor.chat.view.activity.info;

import android.os.Bundle;
import android.widget.TextView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.base.NavigationFragmentActivity;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.presenter.info.ContactInfoPresenter;
import com.alvetor.chat.presenter.info.ContactInfoPresenterI;
import com.alvetor.chat.view.activity.messages.MessagesListActivity;
import com.alvetor.chat.view.custom.AcceptRejectDialog;
import com.alvetor.chat.view.fragment.ContactInfoI;

/**
 * A one-to-one chat's info, opened from its header with the chat under "channel_pojo": the
 * contact's name and when the chat began; clear the history, leave.
 */
public class ContactInfoActivity extends NavigationFragmentActivity implements ContactInfoI {

    private ContactInfoPresenterI presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_info);
        setTitle(R.string.chat_contact_info);
        // The listeners read the presenter field only when tapped, so they may be set before the
        // presenter is created.
        findViewById(R.id.btClear).setOnClickListener(v -> new AcceptRejectDialog(this, getString(R.string.chat_clear_confirm),
                (dialog, which) -> presenter.onButtonClearChatClick()).show());
        findViewById(R.id.btLeave).setOnClickListener(v -> new AcceptRejectDialog(this, getString(R.string.chat_leave_confirm),
                (dialog, which) -> presenter.onButtonLeaveDialog()).show());
        presenter = new ContactInfoPresenter();
        presenter.bindView(this);
        presenter.bindChannel((Channel) getIntent().getSerializableExtra(MessagesListActivity.CHANNEL));
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's pending requests, so a clear or leave that answers later no
        // longer finishes this screen.
        presenter.unbindView();
        super.onDestroy();
    }

    @Override
    public void setChannelName(String name) {
        ((TextView) findViewById(R.id.tvName)).setText(name);
    }

    /**
     * The time is an empty string when the chat's creation date is missing or cannot be parsed.
     */
    @Override
    public void setCreatedTime(String time) {
        ((TextView) findViewById(R.id.tvCreated)).setText(getString(R.string.chat_created, time));
    }

    @Override
    public void navigateBack() {
        // No result is set, and the chat screen reloads through its REQUEST_INFO branch, which
        // ignores the result code.
        finish();
    }
}
