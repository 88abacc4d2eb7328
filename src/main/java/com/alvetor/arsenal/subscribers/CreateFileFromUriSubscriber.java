/*
 * Receives a file emitted by an Rx source and wraps it as one Attachment holding its name,
 * extension and byte size. It dismisses the progress dialog and appends that single attachment to
 * the attachments adapter.
 */
package com.alvetor.arsenal.subscribers;

import android.app.ProgressDialog;

import com.alvetor.arsenal.adapters.mails.AttachmentsAdapter;
import com.alvetor.arsenal.models.mails.Attachment;
import com.alvetor.arsenal.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class CreateFileFromUriSubscriber extends Subscriber<File> {
    private AttachmentsAdapter adapter;
    private ProgressDialog pd;

    public CreateFileFromUriSubscriber(AttachmentsAdapter adapter, ProgressDialog pd) {
        this.adapter = adapter;
        this.pd = pd;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // On failure the dialog is only dismissed; nothing is added to the adapter and the error
        // goes no further.
        pd.dismiss();
    }

    @Override
    public void onNext(File file) {
        String extension = FileUtils.getFileExtension(file);
        // Size is the length in bytes as a decimal string, so 2048 bytes becomes "2048".
        String size = String.valueOf(file.length());
        Attachment attachment = new Attachment(file, file.getName(), extension, size);
        List<Attachment> data = new ArrayList<>();
        data.add(attachment);
        pd.dismiss();
        adapter.add(data);
    }
}
