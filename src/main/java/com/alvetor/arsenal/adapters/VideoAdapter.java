/*
 * Lists videos followed by one extra footer row that shows loading while more pages may arrive.
 * getItemCount adds the footer only when there is at least one video, and getItemViewType marks it
 * with -1; onCreateViewHolder and onBindViewHolder branch on that marker. addItems appends videos
 * not already present and sets finished, which hides the footer, while refreshItem and clear
 * update one row or all of them. Like and share taps look up the video at the holder's current
 * position and pass it to the Callback set through setCallback.
 */
package com.alvetor.arsenal.adapters;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.base.BaseAdapter;
import com.alvetor.arsenal.databinding.ItemLoadingBinding;
import com.alvetor.arsenal.databinding.ItemVideoBinding;
import com.alvetor.arsenal.models.Video;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.items.ItemVideoViewModel;
import com.google.android.gms.ads.AdRequest;

import java.util.List;

public class VideoAdapter extends BaseAdapter {

    /**
     * The list the caller passed in; every change below is made to this same list.
     */
    protected final List<Video> data;
    private AnimatorSet mSetRightOut;
    private AnimatorSet mSetLeftIn;
    /**
     * Controls the footer, which is shown only while this is false and the network is available.
     */
    private boolean finished = false;
    /**
     * Share handlers call it directly, so it has to be set before any share icon is tapped. The
     * like handler skips the call while it is null.
     */
    private Callback callback;


    public VideoAdapter(Context context, List<Video> data) {
        super(context);
        this.data = data;
        mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.out_animation);
        mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.in_animation);
    }

    /**
     * Passing true starts the adapter with the footer already hidden.
     */
    public VideoAdapter(Context context, List<Video> data, boolean finished) {
        super(context);
        this.data = data;
        this.finished = finished;
        mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.out_animation);
        mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.in_animation);
    }

    public void refreshItem(Video video) {
        // Replaces the first element equal to the given video with the new instance at the same
        // index, then rebinds only that row.
        if (data.contains(video)) {
            int position = data.indexOf(video);
            data.remove(position);
            data.add(position, video);
            notifyItemChanged(position);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void addItems(List<Video> videos) {
        int start = data.size();
        int count = 0;
        // Videos already in the list are skipped. With 10 videos and a page of 4 where one is
        // already present, 3 are added at positions 10 to 12. With an empty list and 5 new videos,
        // 6 rows are announced starting at 0, and the last of them is the footer.
        if (videos.size() > 0) {
            for (int i = 0; i < videos.size(); i++) {
                Video video = videos.get(i);
                if (!data.contains(video)) {
                    count++;
                    data.add(video);
                }
            }

            // The new rows go where the footer was; a list that was empty gains the footer too.
            if (count > 0)
                notifyItemRangeInserted(start, start == 0 ? count + 1 : count);

            // Set even when new videos arrived, so after any call to addItems the footer stays
            // hidden.
            finished = true;
        } else {
            // An empty page marks the end, and a full redraw makes the footer rebind and hide.
            finished = true;
            notifyDataSetChanged();
        }
    }

    public void clear() {
        this.data.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Only getItemViewType's footer position returns -1; every other type builds a video
        // Holder.
        if (viewType == -1) {
            ItemLoadingBinding binding = ItemLoadingBinding.inflate(inflater, parent, false);
            viewHolder = new LoadingHolder(binding);
        } else {
            ItemVideoBinding binding = ItemVideoBinding.inflate(inflater, parent, false);
            viewHolder = new Holder(binding);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions inside the data are videos. The one remaining position is the footer, and its
        // visibility is decided on each bind.
        if (position < data.size()) {
            ((Holder) holder).bind(position);
        } else {
            if (NetworkUtils.isNetworkAvailable(getContext()) && !finished) {
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The extra last position is the loading footer
        if (position < data.size()) {
            return super.getItemViewType(position);
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        // For example, 10 videos give 11 rows with the footer at position 10. An empty list gives
        // 0 rows, so no footer appears.
        return data.size() > 0 ? data.size() + 1 : 0;
    }

    class LoadingHolder extends RecyclerView.ViewHolder {

        LoadingHolder(ItemLoadingBinding binding) {
            super(binding.getRoot());
        }
    }

    public class Holder extends RecyclerView.ViewHolder {

        protected ItemVideoBinding binding;

        public Holder(ItemVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The position is checked against getItemCount rather than the data size. The video is
            // looked up by the current adapter position at the time of the tap.
            binding.ivLike.setOnClickListener(view -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION && getAdapterPosition() < getItemCount()
                        && callback != null) {
                    callback.onLike(data.get(getAdapterPosition()));
                }
            });

            // Same shared-animator toggle as the news cards: both sets are retargeted to this
            // row's panel before they start.
            binding.ibtnShare.setOnClickListener(view -> {
                if (binding.shareIcons.getVisibility() == View.GONE) {
                    mSetRightOut.setTarget(binding.shareIcons);
                    mSetLeftIn.setTarget(binding.shareIcons);
                    mSetRightOut.start();
                    mSetLeftIn.start();
                    binding.shareIcons.setVisibility(View.VISIBLE);
                } else {
                    binding.shareIcons.setVisibility(View.GONE);
                }
            });

            binding.shareMs.setOnClickListener(view -> {
                binding.shareIcons.setVisibility(View.GONE);
                callback.onMailShare(getVideo());
            });

            binding.shareFb.setOnClickListener(view -> {
                binding.shareIcons.setVisibility(View.GONE);
                callback.onFbPostShare(getVideo());
            });

            binding.shareChat.setOnClickListener(view -> {
                binding.shareIcons.setVisibility(View.GONE);
                callback.onChatShare(getVideo());
            });

            binding.shareDoc.setOnClickListener(view -> {
                binding.shareIcons.setVisibility(View.GONE);
                callback.onClipboardCopy(getVideo());
            });

            binding.shareTw.setOnClickListener(view -> {
                binding.shareIcons.setVisibility(View.GONE);
                callback.onTwitterShare(getVideo());
            });
        }


        public void bind(int position) {
            // Ads appear on positions 1, 9, 17 and so on, using the position passed in from
            // onBindViewHolder.
            if (position == 1 || ((position - 1) % 8 == 0 && position > 1)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                binding.includeBanner.adView.loadAd(adRequest);
                binding.includeBanner.adView.setVisibility(View.VISIBLE);
            } else {
                binding.includeBanner.adView.setVisibility(View.GONE);
            }

            // The view model is created once per holder and reused across rebinds; only its fields
            // are updated below.
            if (binding.getViewModel() == null) {
                binding.setViewModel(new ItemVideoViewModel(getContext()));
            }

            // The header is written twice, first through the view model's own formatting of the
            // video and then with the video's own published-ago value. What ends up shown depends
            // on ItemVideoViewModel.
            binding.getViewModel().headerTitle.set(binding.getViewModel().getPublishedAgo(data.get(position)));
            binding.getViewModel().setHeaderTitle(data.get(position).getPublishedAgo());
            binding.getViewModel().setVideoItem(data.get(position));

            binding.executePendingBindings();
        }

        /**
         * Returns null for positions at or past the end of the data, such as the footer, and while the
         * position is not known (the list is being updated).
         */
        private Video getVideo() {
            if (getAdapterPosition() != RecyclerView.NO_POSITION && getAdapterPosition() < data.size())
                return data.get(getAdapterPosition());
            else return null;
        }
    }

    /**
     * Each method receives the video of the tapped row. Share methods receive null when the row
     * has no valid position.
     */
    public interface Callback {
        void onLike(Video video);

        void onMailShare(Video video);

        void onFbPostShare(Video video);

        void onChatShare(Video video);

        void onClipboardCopy(Video video);

        void onTwitterShare(Video video);
    }
}
