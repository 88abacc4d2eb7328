/*
 * Pages a gallery through a RecyclerView. The item count is the array's length, and each position
 * loads its address with Picasso into an ImageView inflated from item_big_image.
 */
package com.alvetor.mail.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.squareup.picasso.Picasso;

/**
 * The gallery's pages: one image of the given addresses each, as wide as the screen.
 */
public class RecyclerViewBigImagesAdapter extends RecyclerView.Adapter<RecyclerViewBigImagesAdapter.Holder> {
    private final String[] urls;

    public RecyclerViewBigImagesAdapter(String[] urls) {
        this.urls = urls;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root must be an ImageView, because it is cast both here and at bind time.
        return new Holder((ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The address also serves as the content description that accessibility services read.
        holder.itemView.setContentDescription(urls[position]);
        // Picasso drops any load still pending for this recycled view before it starts the new
        // one.
        Picasso.with(holder.itemView.getContext()).load(urls[position]).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return urls.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }
}
