/*
 * Feeds a vertical list of news cards from one list that the adapter mutates in place. refresh,
 * addNews, refreshItem and clear change that list and then notify RecyclerView, and the holders
 * read it again at click time by their current adapter position. Each card gets a fresh view model
 * on every bind, and a banner ad is shown on a fixed pattern of positions. Share, like and open
 * actions go to NewsCallback or to an article dialog. Two animator sets loaded once are retargeted
 * to whichever card's share panel is being opened.
 */
package com.alvetor.arsenal.adapters;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.base.BaseAdapter;
import com.alvetor.arsenal.databinding.ItemNews1Binding;
import com.alvetor.arsenal.models.News;
import com.alvetor.arsenal.viewmodels.items.ItemNewsViewModel;
import com.alvetor.androidnews.dialogs.NewsArticleDialog;
import com.google.android.gms.ads.AdRequest;

import java.util.List;

public class NewsAdapter extends BaseAdapter<NewsAdapter.Holder> {

    /**
     * Final because refresh and clear empty and refill this same list instead of replacing it, so
     * the list the caller passed in is the one that changes.
     */
    private final List<News> data;
    private NewsCallback newsCallback;

    private Typeface mTitleFont;
    private AnimatorSet mSetRightOut;
    private AnimatorSet mSetLeftIn;

    /**
     * Set once an empty page arrives in addNews; no method in this class sets it back.
     */
    private boolean finished = false;

    public NewsAdapter(Context context, List<News> data, NewsCallback newsCallback) {
        super(context);
        this.data = data;
        mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.out_animation);
        mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.in_animation);
        this.newsCallback = newsCallback;
        // Loaded once here and applied to every card's timing label in Holder.init.
        mTitleFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/din_condensed_bold.otf");
    }

    public void refresh(List<News> data) {
        this.data.clear();
        this.data.addAll(data);
        // The first page may be shorter than the list it replaces: every row is redrawn.
        notifyDataSetChanged();
    }

    public News getNews(int position) {
        return data.get(position);
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {

        parent.getParent();
        // Each card is at least a third of the list's measured height, so a parent 1800 px tall
        // gives cards of 600 px or more. The height is read at creation time, so a parent that has
        // not been measured yet gives 0 and therefore no minimum.
        int minCardHeight = parent.getMeasuredHeight() / 3;

        ItemNews1Binding binding = ItemNews1Binding.inflate(inflater, parent, false);
        binding.main.setMinimumHeight(minCardHeight);

        // Toggles the share panel. Opening it points the shared animators at this card's panel
        // before starting them, so the animation runs on the card that was tapped.
        binding.newsShare.setOnClickListener(view1 -> {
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


        return new Holder(binding);
    }


    @Override
    public void onBindViewHolder(Holder holder, int position) {
        News currentNews = getNews(position);
        holder.init(currentNews);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addNews(List<News> news) {
        // New items are appended after the old end: with 20 cards and 10 new ones, positions 20 to
        // 29 are announced. An empty page instead marks the feed finished and announces a range of
        // zero length.
        int count = data.size();
        if (news.size() > 0)
            data.addAll(news);
        else
            finished = true;

        notifyItemRangeInserted(count, news.size());
    }

    public void refreshItem(News news) {
        // Equality decides the match. The first element equal to the given news is replaced in
        // place by the new instance, and only that row is rebound.
        if (data.contains(news)) {
            int position = data.indexOf(news);
            data.remove(position);
            data.add(position, news);
            notifyItemChanged(position);
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        private final ItemNews1Binding binding;

        Holder(ItemNews1Binding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Every share action hides the panel first. It then passes the item at the holder's
            // current position, which is null without a position or past the end of the data.
            binding.shareMs.setOnClickListener(view -> {
                binding.shareIcons.setVisibility(View.GONE);
                newsCallback.onMailShare(getNews());
            });

            binding.newsLike.setOnClickListener(view -> {
                binding.shareIcons.setVisibility(View.GONE);
                newsCallback.onLikePost(getNews());
            });

            binding.shareFb.setOnClickListener(view -> {
                binding.shareIcons.setVisibility(View.GONE);
                newsCallback.onFbPostShare(getNews());
            });

            binding.shareChat.setOnClickListener(view -> {
                binding.shareIcons.setVisibility(View.GONE);
                newsCallback.onChatShare(getNews());
            });

            binding.shareDoc.setOnClickListener(view -> {
                binding.shareIcons.setVisibility(View.GONE);
                newsCallback.onClipboardCopy(getNews());
            });

            binding.shareTw.setOnClickListener(view -> {
                binding.shareIcons.setVisibility(View.GONE);
                newsCallback.onTwitterShare(getNews());
            });

            // Opening the article needs a bound view model and a FragmentActivity as the adapter's
            // context. Any exception from the lookup or the dialog is caught and ignored, so in
            // that case the tap does nothing.
            binding.main.setOnClickListener(v -> {
                if (binding.getViewModel() != null) {
                    try {
                    String link = data.get(getAdapterPosition()).getUrl();
                    NewsArticleDialog.display(link, ((FragmentActivity) getContext()).getFragmentManager());
                    } catch (Exception e) {
                    }
                }
            });
        }

        void init(News model) {
            // Under this rule, positions 1, 9, 17 and so on load an ad, while positions 0 and 2 to
            // 8 hide it. NO_POSITION (-1) gives a remainder of -2, so it also hides the ad. Each
            // qualifying bind builds a new AdRequest and loads the ad again.
            int position = getAdapterPosition();
            // Show a banner ad on the second item and then on every eighth item after it
            if (position == 1 || ((position - 1) % 8 == 0 && position > 1)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                binding.includeBanner.adView.loadAd(adRequest);
                binding.includeBanner.adView.setVisibility(View.VISIBLE);
            } else {
                binding.includeBanner.adView.setVisibility(View.GONE);
            }
            // A new ItemNewsViewModel is created on each bind. executePendingBindings then applies
            // it right away instead of waiting for the next frame.
            binding.setVariable(BR.viewModel, new ItemNewsViewModel(getContext(), model));
            binding.newsTiming.setTypeface(mTitleFont, Typeface.BOLD);
            binding.executePendingBindings();
        }

        /**
         * Returns null when the holder has no position (the list is being redrawn) or one at or
         * past the end of the data.
         */
        private News getNews() {
            if (getAdapterPosition() != RecyclerView.NO_POSITION && getAdapterPosition() < data.size())
                return data.get(getAdapterPosition());
            else return null;
        }


    }


    /**
     * Receives the news item for each card action. Every method can receive null when the card has
     * no valid position at the moment of the tap.
     */
    public interface NewsCallback {
        void onMailShare(News news);

        void onLikePost(News news);

        void onFbPostShare(News news);

        void onChatShare(News news);

        void onClipboardCopy(News news);

        void onTwitterShare(News news);
    }
}
