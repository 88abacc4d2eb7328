package com.alvetor.mail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.mails.MailAttachment;
import com.squareup.picasso.Picasso;

/**
 * An attachment of a received mail: a preview of an image, a document icon for anything else, and
 * the file's name.
 */
public class MailIncomingAtachmentHolder extends RecyclerView.ViewHolder {
    private final ImageView preview;
    private final TextView name;

    public MailIncomingAtachmentHolder(View view) {
        super(view);
        preview = view.findViewById(R.id.ivAttachment);
        name = view.findViewById(R.id.tvAttachmentName);
    }

    public void bind(MailAttachment attachment) {
        name.setText(attachment.name);
        if (attachment.mimeType.startsWith("image/")) {
            Picasso.with(preview.getContext()).load(attachment.filePath).placeholder(R.drawable.ic_mail_attachment).into(preview);
        } else {
            preview.setImageResource(R.drawable.ic_mail_attachment);
        }
    }
}
