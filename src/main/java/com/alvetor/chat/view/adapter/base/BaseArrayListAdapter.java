package com.alvetor.chat.view.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over an array list of models: each row is the layout given, held by a holder of
 * the class given (made through its (View) constructor), and filled by populateViewHolder.
 */
public abstract class BaseArrayListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final int layoutRes;
    private final Class<VH> holderClass;
    private final List<T> items;

    public BaseArrayListAdapter(Class<T> modelClass, int layoutRes, Class<VH> holderClass, List<T> items) {
        this.layoutRes = layoutRes;
        this.holderClass = holderClass;
        this.items = items;
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        try {
            return holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make a " + holderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        populateViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
