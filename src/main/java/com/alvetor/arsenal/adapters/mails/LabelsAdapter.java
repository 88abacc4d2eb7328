/*
 * Shows a list of labels that the caller supplies, in data-binding rows, reusing each holder's
 * ItemLabelViewModel across binds. A tap on the row or on the delete view goes to the
 * OnActionLabelLinster, with the label that was bound at that moment.
 */
package com.alvetor.arsenal.adapters.mails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.adapters.base.BaseAdapter;
import com.alvetor.arsenal.databinding.ItemLabelBinding;
import com.alvetor.arsenal.fragments.mails.OnActionLabelLinster;
import com.alvetor.arsenal.models.mails.Label;
import com.alvetor.arsenal.viewmodels.items.ItemLabelViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Label rows: the label's colour and name; a tap picks the label, the bin deletes it.
 */
public class LabelsAdapter extends BaseAdapter<LabelsAdapter.Holder> {
    private final List<Label> labels;
    private final OnActionLabelLinster listener;

    public LabelsAdapter(Context context) {
        // The list is empty, and this class offers no way to fill it, so no row is ever bound and
        // the null listener is never reached.
        this(context, new ArrayList<>(), null);
    }

    public LabelsAdapter(Context context, List<Label> labels, OnActionLabelLinster listener) {
        super(context);
        // Kept by reference, so a caller that changes the list must notify the adapter.
        this.labels = labels;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new Holder(ItemLabelBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Label label = labels.get(position);
        if (holder.binding.getViewModel() == null) {
            holder.binding.setViewModel(new ItemLabelViewModel(getContext(), label));
        } else {
            holder.binding.getViewModel().setLabel(label);
        }
        // Applies the binding at once, so a recycled row does not show the previous label for a
        // frame.
        holder.binding.executePendingBindings();
        // Both listeners are set again on every bind and capture this position's label, so a
        // recycled row never reports the label it showed before.
        holder.itemView.setOnClickListener(v -> listener.onLabelClick(label));
        holder.binding.deleteLabel.setOnClickListener(v -> listener.onLabelDelete(label));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemLabelBinding binding;

        Holder(ItemLabelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
