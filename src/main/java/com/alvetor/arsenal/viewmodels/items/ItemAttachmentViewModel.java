/*
 * Wraps one mail attachment in an observable field so that a bound list item can show it, starting
 * from the attachment given to the constructor.
 */
package com.alvetor.arsenal.viewmodels.items;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.models.mails.Attachment;
import com.alvetor.arsenal.viewmodels.base.BaseViewModel;

public class ItemAttachmentViewModel extends BaseViewModel {

    public ObservableField<Attachment> attachment;

    public ItemAttachmentViewModel(Context context, Attachment attachment) {
        super(context);
        this.attachment = new ObservableField<>();
        this.attachment.set(attachment);
    }

    /**
     * Sets the value inside the existing field instead of replacing the field, so bindings already
     * observing it are notified.
     */
    public void setAttachment(Attachment attachment) {
        this.attachment.set(attachment);
    }
}
