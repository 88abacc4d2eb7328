/*
 * Base fragment for phone contact lists; subclasses supply the layout, view ids and adapter.
 * onCreateView inflates the layout and styles the fast-scroll index bar. It wires the search
 * field, creates and binds a ContactsPhoneListPresenter, starts a contact sync and shows the
 * progress bar. Query changes go to the presenter. The ContactsPhoneListI methods here show loaded
 * contacts, filter them, report errors or open a chat. The adapter is null until showContacts
 * runs, which search and the participant count depend on.
 */
package com.alvetor.chat.view.fragment.contacts.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvetor.arsenal.R;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.model.pojo.ContactPhone;
import com.alvetor.chat.networking.Service;
import com.alvetor.chat.presenter.contacts.list.ContactsPhoneListPresenter;
import com.alvetor.chat.presenter.contacts.list.ContactsPhoneListPresenterI;
import com.alvetor.chat.view.DialogsListActivity;
import com.alvetor.chat.view.activity.messages.MessagesListActivity;
import com.alvetor.chat.view.adapter.contacts.base.BaseContactsPhoneAdapter;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.List;

public abstract class BaseContactsPhoneListFragment extends Fragment implements ContactsPhoneListI {

    protected SearchView etSearch;
    protected IndexFastScrollRecyclerView rvList;
    protected BaseContactsPhoneAdapter adapter;
    private ContactsPhoneListPresenterI presenter;
    protected View progressBar;
    protected TextView tvLetters;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        rvList = view.findViewById(gerRvListId());
        etSearch = view.findViewById(getSearchFieldId());
        progressBar = view.findViewById(getProgressBarId());


        rvList.setIndexBarVisibility(true);
        // The colour int is printed as eight hex digits with alpha first, e.g. 0xFF2196F3 gives
        // "#FF2196F3", the string form the index bar setter takes.
        String colorPrimary = String.format("#%08X", ContextCompat.getColor(view.getContext(), R.color.colorPrimary));
        View search = view.findViewById(searchBarId());
        // Tapping the whole search bar, not only the SearchView, focuses the field and opens the
        // keyboard.
        search.setOnClickListener(v -> {
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();
            showKeyboard(etSearch);
        });


        rvList.setIndexBarTextColor(colorPrimary);
        rvList.setIndexBarColor("#ffffff");
        // Zero transparency, corner radius, margin and padding give a flat, edge-aligned index
        // bar.
        rvList.setIndexBarTransparentValue((float) 0.0);
        rvList.setIndexBarCornerRadius(0);
        rvList.setIndexbarMargin((float) 0.0);
        rvList.setPreviewPadding(0);
        etSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting does nothing extra, because filtering already follows every text
                // change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                presenter.setSearchText(s);
                return true;
            }
        });

        presenter = new ContactsPhoneListPresenter(new Service());
        presenter.bindView(this);
        presenter.syncContacts();
        // Stays visible until showContacts or onError hides it.
        progressBar.setVisibility(View.VISIBLE);
        return view;
    }

    public void showKeyboard(SearchView searchView) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void showContacts(List<ContactPhone> contactsPhone) {
        progressBar.setVisibility(View.GONE);
        // Every delivery builds a fresh adapter and layout manager, replacing the previous list
        // and any filter applied to it.
        adapter = getAdapter(contactsPhone);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
    }

    @Override
    public void openMessagesFragment(Channel channelPojo) {
        Intent intent = new Intent(getContext(), MessagesListActivity.class);
        intent.putExtra(MessagesListActivity.CHANNEL, channelPojo);
        // A URL from the host activity's intent is passed on as the chat's share text.
        String url = requireActivity().getIntent().getStringExtra(DialogsListActivity.URL);
        intent.putExtra(MessagesListActivity.SHARE_TEXT, url);
        startActivity(intent);
        // A shared URL goes into one chat only.
        if (url != null) {
            requireActivity().finish();
        }

    }

    @Override
    public void setSearchText(String text) {
        // Text arriving before contacts load is dropped; it is not reapplied when the adapter is
        // created.
        if (adapter != null) {
            Filter filter = adapter.getFilter();
            if (filter != null) {
                filter.filter(text);
            }
        }
    }

    @Override
    public void onError(String msg) {
        // The message itself is not displayed; only the loading state ends.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Called on each showContacts with the loaded list to build the adapter for the concrete
     * screen.
     */
    protected abstract BaseContactsPhoneAdapter getAdapter(List<ContactPhone> contactsPhone);

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only valid after showContacts has created the adapter.
     */
    public int getCountOfAllParticipants() {
        return adapter.getContactPhoneList().size();
    }

    /**
     * Each id must exist in the inflated layout, since the views found with them are used without
     * null checks.
     */
    protected abstract int gerRvListId();

    protected abstract int getFragmentLayoutId();

    protected abstract int getSearchFieldId();

    protected abstract int searchBarId();

    protected abstract int getProgressBarId();
}
