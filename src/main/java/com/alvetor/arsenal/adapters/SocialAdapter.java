/*
 * Shows a mixed feed of Instagram and Twitter posts, choosing a layout for each item from its
 * network name. getItemViewType maps each item to one of two view types, onCreateViewHolder builds
 * the matching holder, and onBindViewHolder casts it back to fill the view model, images and ad
 * slot. A tap on a row opens the post URL, and a tap on an Instagram image opens the image, both
 * through OnSocialListener when one was given. The list changes only through addAll and clear, and
 * both redraw every row.
 */
package com.alvetor.arsenal.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.adapters.base.BaseAdapter;
import com.alvetor.arsenal.databinding.ItemSocialInstagramBinding;
import com.alvetor.arsenal.databinding.ItemSocialTwitterBinding;
import com.alvetor.arsenal.models.Social;
import com.alvetor.arsenal.viewmodels.items.ItemSocialViewModel;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class SocialAdapter extends BaseAdapter<RecyclerView.ViewHolder> {

    /**
     * Starts as the adapter's own empty list. Only the constructor that takes a bare list replaces
     * it with the caller's list; the constructor that also takes a listener copies the elements in
     * through addAll.
     */
    private List<Social> data = new ArrayList<>();
    private OnSocialListener mOnSocialListener;
    private boolean finished = false;
    public static final int ITEM_TYPE_INSTAGRAN = 0;
    public static final int ITEM_TYPE_TWITTER = 1;

    public SocialAdapter(Context context) {
        super(context);
    }

    public SocialAdapter(Context context, OnSocialListener onSocialListener) {
        super(context);
        mOnSocialListener = onSocialListener;
    }

    public SocialAdapter(Context context, List<Social> data) {
        super(context);
        this.data = data;
    }

    public SocialAdapter(Context context, List<Social> data, OnSocialListener onSocialListener) {
        super(context);

        addAll(data);

        mOnSocialListener = onSocialListener;
    }

    public void addAll(List<Social> data) {
        this.data.addAll(data);

        notifyDataSetChanged();
    }

    public void clear() {
        this.data.clear();

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Network names are compared exactly and are case-sensitive. Any network other than
        // "Instagram" or "Twitter" gets -1, and for that type onCreateViewHolder returns null
        // instead of a holder.
        if (data.get(position).getSocialNetwork().equals("Instagram")) {
            return ITEM_TYPE_INSTAGRAN;
        } else if (data.get(position).getSocialNetwork().equals("Twitter")) {
            return ITEM_TYPE_TWITTER;
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_INSTAGRAN) {
            ItemSocialInstagramBinding binding = ItemSocialInstagramBinding.inflate(inflater, parent, false);

            return new InstagramHolder(binding);
        } else if (viewType == ITEM_TYPE_TWITTER) {
            ItemSocialTwitterBinding binding = ItemSocialTwitterBinding.inflate(inflater, parent, false);

            return new TwitterHolder(binding);
        }

        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the data rather than read from the holder, so the casts
        // below rely on the holder having been created for the same type.
        int itemViewType = getItemViewType(position);
        Social social = getSocial(position);

        if (itemViewType == ITEM_TYPE_INSTAGRAN) {
            ((InstagramHolder) holder).init(social);
        } else if (itemViewType == ITEM_TYPE_TWITTER) {
            ((TwitterHolder) holder).init(social);
        }

        // The listener captures the position from this bind and is replaced on every rebind. With
        // no listener set, the tap is ignored.
        holder.itemView.setOnClickListener(view -> {
            if (mOnSocialListener != null)
                mOnSocialListener.openPost(data.get(position).getUrl());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private Social getSocial(int position) {
        return data.get(position);
    }

    class InstagramHolder extends RecyclerView.ViewHolder {

        private final ItemSocialInstagramBinding binding;

        InstagramHolder(ItemSocialInstagramBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Reads the item at the holder's current position when the image is tapped. The size
            // check skips the tap when that position lies past the end of the list.
            binding.mainImg.setOnClickListener(view -> {
                if (mOnSocialListener != null && getAdapterPosition() < data.size())
                    mOnSocialListener.openImage(data.get(getAdapterPosition()).getImage());
            });
        }

        public void init(Social model) {
            binding.setVariable(BR.viewModel, new ItemSocialViewModel(getContext(), model));
            int position = getAdapterPosition();
            // Same ad pattern as the news list: positions 1, 9, 17 and so on show a freshly loaded
            // banner, and every other position hides it.
            if (position == 1 || ((position - 1) % 8 == 0 && position > 1)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                binding.adView.loadAd(adRequest);
                binding.adView.setVisibility(View.VISIBLE);
            } else {
                binding.adView.setVisibility(View.GONE);
            }

            // Both the post image and the author photo are loaded on every bind, which also
            // replaces whatever the recycled view was showing.
            Glide.with(getContext())
                    .load(model.getImage())
                    .into(binding.mainImg);

            Glide.with(getContext())
                    .load(model.getAuthor_photo())
                    .into(binding.socialLogo);

            binding.executePendingBindings();
        }
    }

    class TwitterHolder extends RecyclerView.ViewHolder {
        private final ItemSocialTwitterBinding binding;

        TwitterHolder(ItemSocialTwitterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void init(Social model) {
            binding.setVariable(BR.viewModel, new ItemSocialViewModel(getContext(), model));
            int position = getAdapterPosition();
            if (position == 1 || ((position - 1) % 8 == 0 && position > 1)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                binding.adView.loadAd(adRequest);
                binding.adView.setVisibility(View.VISIBLE);
            } else {
                binding.adView.setVisibility(View.GONE);
            }
            // Tweets without an image hide the image view entirely. The VISIBLE branch is needed
            // because a recycled view may have been hidden for an earlier tweet.
            if (TextUtils.isEmpty(model.getImage())) {
                binding.mainImg.setVisibility(View.GONE);
            } else {
                binding.mainImg.setVisibility(View.VISIBLE);

                Glide.with(getContext())
                        .load(model.getImage())
                        .into(binding.mainImg);
            }

            Glide.with(getContext())
                    .load(model.getAuthor_photo())
                    .into(binding.socialLogo);

            binding.executePendingBindings();
        }
    }

    /**
     * Receives URLs only; openImage is called only from Instagram rows.
     */
    public interface OnSocialListener {
        void openPost(String url);

        void openImage(String url);
    }
}
