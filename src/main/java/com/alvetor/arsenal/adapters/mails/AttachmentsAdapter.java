/*
 * Owns its own list of attachments: add extends it, and getItems returns the live list. Each row
 * is a data-binding layout. A holder's ItemAttachmentViewModel is created on its first bind, then
 * pointed at the new attachment on later binds.
 */
package com.alvetor.arsenal.adapters.mails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.adapters.base.BaseAdapter;
import com.alvetor.arsenal.databinding.ItemAttachmentBinding;
import com.alvetor.arsenal.models.mails.Attachment;
import com.alvetor.arsenal.viewmodels.items.ItemAttachmentViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The files attached to the mail being composed, each with its name and size.
 */
public class AttachmentsAdapter extends BaseAdapter<AttachmentsAdapter.Holder> {
    private final List<Attachment> items = new ArrayList<>();

    public AttachmentsAdapter(Context context) {
        super(context);
    }

    public List<Attachment> getItems() {
        return items;
    }

    public void add(List<Attachment> attachments) {
        // Appends without checking for duplicates, so an attachment added twice shows twice. The
        // whole list refreshes, even though only the new rows changed.
        items.addAll(attachments);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new Holder(ItemAttachmentBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A recycled holder keeps its view model, so the model is reused rather than rebuilt on
        // each bind.
        if (holder.binding.getViewModel() == null) {
            holder.binding.setViewModel(new ItemAttachmentViewModel(getContext(), items.get(position)));
        } else {
            holder.binding.getViewModel().setAttachment(items.get(position));
        }
        // Applies the binding at once, so the row shows the new attachment before it is drawn
        // instead of one frame later.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemAttachmentBinding binding;

        Holder(ItemAttachmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
