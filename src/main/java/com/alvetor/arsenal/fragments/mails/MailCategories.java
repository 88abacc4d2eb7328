/*
 * Lists folder names in a RecyclerView and passes this fragment to the adapter as its
 * MailCategoriesClickCallback, whose deleteFolder goes to the view model. The progress header
 * shows while the first load runs, hides when onLoaded receives folders, and shows again on error.
 * A tap on any list item finishes the adapter's action mode if one is open. The add-mailbox button
 * opens a dialog whose view model receives the adapter current at that moment.
 */
package com.alvetor.arsenal.fragments.mails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.adapters.mails.MailCategoriesAdapter;
import com.alvetor.arsenal.databinding.DialogAddMailboxBinding;
import com.alvetor.arsenal.databinding.FragmentMailCategoriesBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.mails.Folder;
import com.alvetor.arsenal.utils.RecyclerItemClickListener;
import com.alvetor.arsenal.viewmodels.dialogs.AddMailboxViewModel;
import com.alvetor.arsenal.viewmodels.fragments.mails.MailCategoriesViewModel;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows mail folders by name, "Flagged" among them, and a dialog for adding a mailbox.
 */
@Deprecated
public class MailCategories extends BaseFragment implements DataListLoadingListener<Folder>, MailCategoriesClickCallback {
    private FragmentMailCategoriesBinding binding;
    private MailCategoriesViewModel viewModel;
    private MailCategoriesAdapter adapter;
    /**
     * Starts empty for the first adapter and is replaced by each loaded list of names.
     */
    private List<String> categories = new ArrayList<>();

    /**
     * Sets an empty argument bundle.
     */
    public static MailCategories newInstance() {
        MailCategories fragment = new MailCategories();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void showToolbar() {
        binding.toolbar.setVisibility(View.VISIBLE);
    }
    @Override
    public void hideToolbar() {
        binding.toolbar.setVisibility(View.GONE);
    }
    @Override
    public void deleteFolder(String name) {
        viewModel.removeFolder(name);
    }
    @Override
    public ViewDataBinding onBindView(
            LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        binding = FragmentMailCategoriesBinding.inflate(inflater, container, attachToRoot);
        viewModel = new MailCategoriesViewModel(getContext(), this);
        adapter = new MailCategoriesAdapter(getContext(), categories, this);

        binding.rvCategories.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL,
                attachToRoot));
        binding.rvCategories.setAdapter(adapter);
        // The lambda reads the adapter field at tap time, so after a reload it finishes the newest
        // adapter's action mode.
        binding.rvCategories.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), (view, position) -> {
            if (adapter.actionMode != null) adapter.actionMode.finish();
        }));
        setBaseViewModel(viewModel);

        setHasOptionsMenu(true);
        setMenuVisibility(true);
        RxView.clicks(binding.addMailbox).subscribe(__ -> openAddMailboxDialog());

        // Stays visible until onLoaded hides it.
        binding.linlaHeaderProgress.setVisibility(View.VISIBLE);
        viewModel.loadData(0);
        return binding;
    }
    @Override
    public void onLoaded(List<Folder> data) {
        // The names keep the order of the folder list.
        List<String> names = new ArrayList<>();
        for (Folder folder : data) {
            names.add(folder.getName());
        }

        binding.linlaHeaderProgress.setVisibility(View.GONE);
        // The server's folders hold "Flagged" already, as the mail home and the move screen show.
        categories = names;
        // The field and the new adapter share the same names list, and the old adapter is dropped
        // on every load.
        adapter = new MailCategoriesAdapter(getContext(), names, this);
        binding.rvCategories.setAdapter(adapter);
    }
    @Override
    public void onError() {
        // An error shows the progress header rather than hiding it.
        binding.linlaHeaderProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaded(Folder mailFolderModel) {
        // A single-folder result only hides the progress header.
        binding.linlaHeaderProgress.setVisibility(View.GONE);
    }

    private void openAddMailboxDialog(){
        // The adapter field is read when the dialog opens, so it holds the one from the latest
        // load.
        AddMailboxViewModel vm = new AddMailboxViewModel(getContext(), adapter);
        DialogAddMailboxBinding dbinding = DialogAddMailboxBinding.inflate(LayoutInflater.from(getContext()));
        dbinding.setViewModel(vm);
        dbinding.executePendingBindings();

        // show() builds and displays the dialog at once. The same dialog is handed to addMailbox
        // when its button is tapped.
        final androidx.appcompat.app.AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(dbinding.getRoot())
                .show();
        RxView.clicks(dbinding.addMailbox).subscribe(__ -> vm.addMailbox(dialog));
    }
}
