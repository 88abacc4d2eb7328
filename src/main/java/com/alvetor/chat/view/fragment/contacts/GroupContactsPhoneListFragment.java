/*
 * Turns the contact list into a participant picker. Every row holder shares this fragment's
 * selected list and updates the Next button's count whenever the selection changes. Next refuses
 * an empty selection with a short toast. Otherwise it passes the picked contacts to
 * GroupNewActivity, together with the share text taken from the hosting activity's intent.
 */
package com.alvetor.chat.view.fragment.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alvetor.arsenal.R;
import com.alvetor.chat.model.pojo.ContactPhone;
import com.alvetor.chat.view.DialogsListActivity;
import com.alvetor.chat.view.activity.group.GroupNewActivity;
import com.alvetor.chat.view.activity.messages.MessagesListActivity;
import com.alvetor.chat.view.adapter.contacts.base.BaseContactsPhoneAdapter;
import com.alvetor.chat.view.holder.contacts.group.GroupContactsPhoneHolder;
import com.alvetor.chat.view.holder.contacts.single.ContactsPhoneHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts for a new group: app users are picked, then "Next" opens the new group.
 */
public class GroupContactsPhoneListFragment extends ContactsPhoneListFragment {

    /**
     * Shared by reference with each GroupContactsPhoneHolder, which adds contacts to it and
     * removes them from it.
     */
    private final ArrayList<ContactPhone> selected = new ArrayList<>();
    private TextView btNext;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is built first, so btNext is looked up in the layout it inflated and made
        // visible here for the picker.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        btNext = view.findViewById(R.id.btNext);
        btNext.setVisibility(View.VISIBLE);
        btNext.setOnClickListener(v -> {
            if (selected.isEmpty()) {
                Toast.makeText(getContext(), R.string.chat_pick_participants, Toast.LENGTH_SHORT).show();
                return;
            }
            onParticipantsPicked(selected);
        });
        return view;
    }

    /** Opens the new group with them, and the link that the chats were opened to share. */
    protected void onParticipantsPicked(ArrayList<ContactPhone> selected) {
        // The share extra is null when the hosting intent carries no URL, because getStringExtra
        // returns null for a missing key.
        startActivity(new Intent(getContext(), GroupNewActivity.class).putParcelableArrayListExtra(GroupNewActivity.PARTICIPANTS, selected)
                .putExtra(MessagesListActivity.SHARE_TEXT, requireActivity().getIntent().getStringExtra(DialogsListActivity.URL)));
    }

    @Override
    protected BaseContactsPhoneAdapter getAdapter(List<ContactPhone> contactsPhone) {
        // Cleared for each new adapter, so the picks never refer to contacts from an earlier list.
        selected.clear();
        return new BaseContactsPhoneAdapter(contactsPhone) {
            @Override
            protected ContactsPhoneHolder createHolder(View itemView) {
                // The label lambda reads btNext and selected.size() when it runs. For example,
                // after two picks it formats chat_next with 2.
                return new GroupContactsPhoneHolder(itemView, GroupContactsPhoneListFragment.this, selected,
                        () -> btNext.setText(getString(R.string.chat_next, selected.size())));
            }
        };
    }
}
