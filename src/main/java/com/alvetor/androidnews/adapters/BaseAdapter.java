package com.alvetor.androidnews.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the module's list adapters: the app's own base adapter under the module's name.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends com.alvetor.arsenal.adapters.base.BaseAdapter<VH> {

    public BaseAdapter(Context context) {
        super(context);
    }
}
