/*
 * Shows a fixed list of three scorer rows that all use one layout, chosen once by isHome.
 * getItemViewType returns the same type for every position, and onCreateViewHolder turns that type
 * into the home or guest scorer layout.
 */
package com.alvetor.arsenal.adapters.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.adapters.base.BaseAdapter;
import com.alvetor.arsenal.databinding.ItemScorerGuestBinding;
import com.alvetor.arsenal.databinding.ItemScorerHomeBinding;

public class ScorersAdapter extends BaseAdapter<ScorersAdapter.Holder> {

    /**
     * View type codes; getItemViewType returns one of them and onCreateViewHolder maps it back to
     * a layout.
     */
    private final static int TYPE_HOME = 1;
    private final static int TYPE_GUEST = 2;
    private final boolean isHome;

    public ScorersAdapter(Context context, boolean isHome) {
        super(context);
        this.isHome = isHome;
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Any view type other than TYPE_HOME gets the guest layout.
        return viewType == TYPE_HOME ?  new ScorersAdapter.Holder(ItemScorerHomeBinding.inflate(inflater, parent, false)) :
                new ScorersAdapter.Holder(ItemScorerGuestBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind();
    }

    @Override
    public int getItemViewType(int position) {
        return isHome ? TYPE_HOME : TYPE_GUEST;
    }

    @Override
    public int getItemCount() {
        // Fixed row count; it comes from no data, so exactly three rows always appear.
        return 3;
    }

    class Holder extends RecyclerView.ViewHolder {

        private final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind() {

        }
    }
}
