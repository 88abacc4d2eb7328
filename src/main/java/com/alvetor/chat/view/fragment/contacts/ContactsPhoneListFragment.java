/*
 * Gives the base contacts fragment its layout and view ids, plus an adapter whose rows are plain
 * ContactsPhoneHolder instances. Each row receives this fragment as its list, so a row can open
 * messages through it. Errors go through the base handling first and are then shown as a long
 * toast.
 */
package com.alvetor.chat.view.fragment.contacts;

import android.view.View;
import android.widget.Toast;

import com.alvetor.arsenal.R;
import com.alvetor.chat.model.pojo.ContactPhone;
import com.alvetor.chat.view.adapter.contacts.base.BaseContactsPhoneAdapter;
import com.alvetor.chat.view.fragment.contacts.base.BaseContactsPhoneListFragment;
import com.alvetor.chat.view.holder.contacts.single.ContactsPhoneHolder;

import java.util.List;

/**
 * The phone's contacts for a new chat: an app user's row opens the chat with them.
 */
public class ContactsPhoneListFragment extends BaseContactsPhoneListFragment {

    @Override
    protected BaseContactsPhoneAdapter getAdapter(List<ContactPhone> contactsPhone) {
        // The anonymous subclass exists only to choose the holder type. Filtering and sections
        // come from the base adapter.
        return new BaseContactsPhoneAdapter(contactsPhone) {
            @Override
            protected ContactsPhoneHolder createHolder(View itemView) {
                return new ContactsPhoneHolder(itemView, ContactsPhoneListFragment.this);
            }
        };
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected int gerRvListId() {
        return R.id.rvList;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_chat_contacts;
    }

    @Override
    protected int getSearchFieldId() {
        return R.id.etSearch;
    }

    @Override
    protected int searchBarId() {
        return R.id.laySearch;
    }

    @Override
    protected int getProgressBarId() {
        return R.id.progressBar;
    }
}
