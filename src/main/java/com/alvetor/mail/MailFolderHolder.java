/*
 * Fills one folder row of a RecyclerView: bind sets the icon from the folder's drawable id, the
 * display name and the unread count.
 */
package com.alvetor.mail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.mails.Folder;

/**
 * A folder row: its icon, its display name and how many of its mails are unread.
 */
public class MailFolderHolder extends RecyclerView.ViewHolder {
    private final ImageView icon;
    private final TextView name;
    private final TextView unseen;

    public MailFolderHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.ivFolderIcon);
        name = view.findViewById(R.id.tvFolderName);
        unseen = view.findViewById(R.id.tvFolderCount);
    }

    public void bind(Folder folder) {
        icon.setImageResource(folder.getDrawableIconId());
        name.setText(folder.getDisplayName());
        // A count of 0 leaves the text empty instead of showing "0". The text is set on every bind
        // so that a recycled row drops the old count.
        unseen.setText(folder.getUnseen() > 0 ? String.valueOf(folder.getUnseen()) : "");
    }
}
