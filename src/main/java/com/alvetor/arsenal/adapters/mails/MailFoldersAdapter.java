/*
 * Shows a list of Folder objects, kept by reference, whose order is the row order. Binding goes
 * through MailFolderHolder, which fills the row from the folder. Each bind also sets a click
 * listener that passes that folder to OnFolderClickListener.showMailsList.
 */
package com.alvetor.arsenal.adapters.mails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.base.BaseAdapter;
import com.alvetor.arsenal.models.mails.Folder;
import com.alvetor.mail.MailFolderHolder;

import java.util.List;

/**
 * The mail home's folders, in the order given; a tap opens the folder.
 */
public class MailFoldersAdapter extends BaseAdapter<MailFolderHolder> {

    public interface OnFolderClickListener {
        /**
         * Called from the row's click listener, so it runs on the main thread once per tap.
         */
        void showMailsList(Folder folder);
    }

    private final List<Folder> folders;
    private final OnFolderClickListener listener;

    public MailFoldersAdapter(Context context, List<Folder> folders, OnFolderClickListener listener) {
        super(context);
        this.folders = folders;
        this.listener = listener;
    }

    @Override
    public MailFolderHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new MailFolderHolder(inflater.inflate(R.layout.item_mail_folder_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MailFolderHolder holder, int position) {
        Folder folder = folders.get(position);
        holder.bind(folder);
        // Set again on every bind, so a recycled holder reports the folder it now shows.
        holder.itemView.setOnClickListener(v -> listener.showMailsList(folder));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
