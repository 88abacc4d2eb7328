/*
 * Shows a paged podcast list, binding each loaded item to a fresh row view model through data
 * binding. Each holder wires its click listeners once, in its constructor, and looks up the
 * podcast at click time from its current adapter position, so a recycled holder acts on the item
 * at its present position. Taps go to the listener. The share button only toggles the panel, and
 * each share icon closes the panel before its action runs.
 */
package com.alvetor.arsenal.adapters.podcasts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.databinding.ItemPodcastBinding;
import com.alvetor.arsenal.models.podcasts.Podcast;
import com.alvetor.arsenal.viewmodels.items.podcast.ItemPodcastViewModel;

/**
 * The paged podcast rows: a tap plays the podcast, the heart likes or unlikes it, and the share
 * icon opens the share panel (mail, Facebook, chat, clipboard, Twitter).
 */
public class PodcastsAdapter extends PagedListAdapter<Podcast, PodcastsAdapter.Holder> {

    /**
     * Items with the same id are the same row. Its contents count as unchanged while the liked
     * flag and like count match, so changes to other fields don't rebind it.
     */
    private static final DiffUtil.ItemCallback<Podcast> DIFF = new DiffUtil.ItemCallback<Podcast>() {
        @Override
        public boolean areItemsTheSame(@NonNull Podcast oldItem, @NonNull Podcast newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Podcast oldItem, @NonNull Podcast newItem) {
            return oldItem.isLiked == newItem.isLiked && oldItem.getLikesCount() == newItem.getLikesCount();
        }
    };

    private final Context context;
    private final PodcastClickListener listener;

    public PodcastsAdapter(Context context, PodcastClickListener listener) {
        super(DIFF);
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemPodcastBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // getItem returns null for a position not yet loaded when the paged list uses
        // placeholders; such rows are left as they are.
        Podcast podcast = getItem(position);
        if (podcast != null) {
            // A new row model each time, so that a new like count shows.
            holder.binding.setViewModel(new ItemPodcastViewModel(context, podcast));
            holder.binding.executePendingBindings();
        }
    }

    /**
     * Not static, since its listeners reach the adapter's listener and getItem.
     */
    class Holder extends RecyclerView.ViewHolder {

        final ItemPodcastBinding binding;

        Holder(ItemPodcastBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.main.setOnClickListener(v -> listener.onPodcastClick(podcast().getUrl()));
            binding.ivLike.setOnClickListener(v -> listener.onLike(podcast()));
            binding.ibtnShare.setOnClickListener(v -> binding.shareIcons.setVisibility(
                    binding.shareIcons.getVisibility() == View.GONE ? View.VISIBLE : View.GONE));
            binding.shareMs.setOnClickListener(v -> share(() -> listener.onMailShare(podcast())));
            binding.shareFb.setOnClickListener(v -> share(() -> listener.onFbPostShare(podcast())));
            binding.shareChat.setOnClickListener(v -> share(() -> listener.onChatShare(podcast())));
            binding.shareDoc.setOnClickListener(v -> share(() -> listener.onClipboardCopy(podcast())));
            binding.shareTw.setOnClickListener(v -> share(() -> listener.onTwitterShare(podcast())));
        }

        private Podcast podcast() {
            return getItem(getAdapterPosition());
        }

        /**
         * Hides the share panel first, so it is closed whatever the action does.
         */
        private void share(Runnable action) {
            binding.shareIcons.setVisibility(View.GONE);
            action.run();
        }
    }

    /**
     * Receives the row actions; playback gets only the podcast's URL, while the other actions get
     * the whole podcast.
     */
    public interface PodcastClickListener {
        void onPodcastClick(String audioUrl);

        void onLike(Podcast podcast);

        void onFbPostShare(Podcast podcast);

        void onTwitterShare(Podcast podcast);

        void onChatShare(Podcast podcast);

        void onMailShare(Podcast podcast);

        void onClipboardCopy(Podcast podcast);
    }
}
