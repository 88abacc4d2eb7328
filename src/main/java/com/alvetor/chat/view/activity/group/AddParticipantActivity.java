/*
 * Hosts a group contact picker as the whole screen. When the user confirms, it sends the picked
 * contacts' ids to the server as new members of the group from the launch intent. Success sets
 * RESULT_OK and closes, which makes the group info screen reload. Failure shows a toast and leaves
 * the picker open for another try.
 */
package com.alvetor.chat.view.activity.group;

import android.os.Bundle;
import android.widget.Toast;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.base.NavigationFragmentActivity;
import com.alvetor.chat.model.dao.ChannelDao;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.model.pojo.ChatUser;
import com.alvetor.chat.model.pojo.ContactPhone;
import com.alvetor.chat.view.activity.messages.MessagesListActivity;
import com.alvetor.chat.view.fragment.contacts.GroupContactsPhoneListFragment;
import com.alvetor.chat.view.fragment.group.AddParticipantFragmentI;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds app users picked from the phone's contacts to the group under "channel_pojo"; answers
 * RESULT_OK once they are in.
 */
public class AddParticipantActivity extends NavigationFragmentActivity implements AddParticipantFragmentI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.chat_add_participants);
        // After a recreation the fragment manager restores PickFragment itself, and adding it
        // again would put a second picker over the first.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PickFragment()).commit();
        }
    }

    private void addParticipants(List<ContactPhone> contacts) {
        List<String> userIds = new ArrayList<>();
        for (ContactPhone contact : contacts) {
            // Each contact's id is sent as a user id, one per picked contact, so an empty pick
            // sends an empty list.
            userIds.add(contact.id);
        }
        Channel channel = (Channel) getIntent().getSerializableExtra(MessagesListActivity.CHANNEL);
        new ChannelDao().addChannelUsers(channel.getId(), userIds).subscribe(this::onParticipantsAdded, e -> {
            e.printStackTrace();
            onParticipantsAddError();
        });
    }

    @Override
    public void onParticipantsAdded(List<ChatUser> usersList) {
        // The returned member list is not used; the caller reloads the group itself.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onParticipantsAddError() {
        Toast.makeText(this, R.string.chat_add_failed, Toast.LENGTH_LONG).show();
    }

    /** The group's participant picker, whose Next adds the picked ones to this group. */
    public static class PickFragment extends GroupContactsPhoneListFragment {
        @Override
        protected void onParticipantsPicked(ArrayList<ContactPhone> selected) {
            ((AddParticipantActivity) requireActivity()).addParticipants(selected);
        }
    }
}
