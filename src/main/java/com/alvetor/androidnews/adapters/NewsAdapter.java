/*
 * Binds a list of News items to card rows in a RecyclerView. Two row positions can carry an
 * embedded horizontal strip, gossip or league news, and a repeating set of positions carries a
 * banner ad. The backing list is the caller's own object: refresh, addNews, refreshItem and clear
 * change it in place and then send the matching RecyclerView notification so the view stays in
 * step. Each Holder sets its click listeners once when it is created and finds the tapped item
 * through its current adapter position, while init fills every view on each bind. Share taps go to
 * the NewsCallback and card taps open NewsArticleDialog with the item's URL.
 */
package com.alvetor.androidnews.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alvetor.androidcore.configuration.ConfigurationCore;
import com.alvetor.androidnews.databinding.FanItemMainNewsBinding;
import com.alvetor.androidnews.dialogs.NewsArticleDialog;
import com.alvetor.androidnews.models.Gossip;
import com.alvetor.androidnews.models.News;
import com.alvetor.androidnews.viewmodels.GossipViewModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter<NewsAdapter.Holder> {
    /**
     * Row index whose holder shows the gossip strip; -1 matches no adapter position, so the strip
     * appears only after a caller assigns a real index to this public field.
     */
    public int GOSSIP_LAYOUT_POSITION = -1;
    /**
     * Row index that shows the league news strip instead; with the default 3 the fourth row
     * carries it.
     */
    public int PREMIER_LEAGUE_NEWS_LAYOUT_POSITION = 3;

    /**
     * The caller's list object itself, kept and changed in place, so any outside reference to it
     * sees every refresh, append and clear.
     */
    private final List<News> data;
    private Context context;
    private NewsCallback newsCallback;
    private String teamType;
    private GossipViewModel gossipViewModel;
    /**
     * One inner adapter shared by whichever holder binds the league row; setPremeierLeagueNews
     * replaces it.
     */
    private PremierLeagueNewsAdapter premierLeagueNewsAdapter;
    private List<News> premeierLeagueNews = new ArrayList<>();
    private String teamLeagueColour;
    private String teamLeagueFontColour;
    /**
     * Set when addNews receives an empty page; refresh and clear do not reset it.
     */
    private boolean finished = false;
    /**
     * Defaults to empty, so with the four-argument constructor the league strip title reads "
     * NEWS".
     */
    private String teamLeagueName = "";

    public NewsAdapter(Context context, List<News> data, NewsCallback newsCallback, String teamType) {
        super(context);
        this.data = data;
        this.context = context;
        this.newsCallback = newsCallback;
        this.teamType = teamType;
        // Starts on the empty premeierLeagueNews list, so the league row stays blank until
        // setPremeierLeagueNews supplies items; both colours stay null here, and init falls back
        // to its own colours when they fail to parse.
        premierLeagueNewsAdapter = new PremierLeagueNewsAdapter(context, premeierLeagueNews, null);
    }

    public NewsAdapter(Context context, List<News> data, NewsCallback newsCallback, String teamType, String teamLeagueColour,
                       String teamLeagueFontColour, String teamLeagueName) {
        super(context);
        this.data = data;
        this.context = context;
        this.newsCallback = newsCallback;
        this.teamType = teamType;
        this.teamLeagueColour = teamLeagueColour;
        this.teamLeagueFontColour = teamLeagueFontColour;
        this.teamLeagueName = teamLeagueName;
        premierLeagueNewsAdapter = new PremierLeagueNewsAdapter(context, premeierLeagueNews, null, teamLeagueColour, teamLeagueFontColour);
    }

    public List<News> getPremeierLeagueNews() {
        return premeierLeagueNews;
    }

    /**
     * Builds a fresh inner adapter rather than updating the old one, so only league rows bound
     * after this call show the new list; a holder already on screen keeps its earlier adapter
     * until it is bound again.
     */
    public void setPremeierLeagueNews(List<News> premeierLeagueNews) {
        this.premeierLeagueNews = premeierLeagueNews;
        premierLeagueNewsAdapter = new PremierLeagueNewsAdapter(context, premeierLeagueNews, null, teamLeagueColour, teamLeagueFontColour);
        premierLeagueNewsAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the contents and not the reference, so the final field and any outside reference to
     * the list stay valid.
     */
    public void refresh(List<News> newData) {
        data.clear();
        data.addAll(newData);
        // The first page may be shorter than the list it replaces: every row is redrawn.
        notifyDataSetChanged();
    }

    public News getNews(int position) {
        return data.get(position);
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        FanItemMainNewsBinding binding = FanItemMainNewsBinding.inflate(inflater, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.init(getNews(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * An empty page marks the list finished instead of appending anything. In either case the
     * insert notice starts at the old size: 20 rows plus a page of 10 reports positions 20 to 29
     * as new.
     */
    public void addNews(List<News> newsList) {
        int positionStart = data.size();
        if (newsList.size() > 0) {
            data.addAll(newsList);
        } else {
            finished = true;
        }
        notifyItemRangeInserted(positionStart, newsList.size());
    }

    /**
     * Matches by equals, so the incoming object takes the slot of the first equal item. An updated
     * copy of the item at index 4 replaces it there, and only row 4 is rebound.
     */
    public void refreshItem(News news) {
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

    /**
     * Actions a row can hand back to the host; within this adapter only onShare is invoked, from
     * the share icon.
     */
    public interface NewsCallback {
        void onMailShare(News news);

        void onFbPostShare(News news);

        void onTwitterShare(News news);

        void onChatShare(News news);

        void onLikePost(News news);

        void onShare(News news);

        void onClickNews(News news);
    }

    /**
     * An inner, non-static class, so its listeners read the adapter's current data list and
     * callback.
     */
    class Holder extends RecyclerView.ViewHolder {
        private final FanItemMainNewsBinding binding;

        Holder(FanItemMainNewsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Listeners are set once per holder and look up the item at tap time, so a recycled
            // holder acts on the row it shows now; the NO_POSITION check drops taps that arrive
            // while a layout change is pending.
            binding.shareActionImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) newsCallback.onShare(data.get(getAdapterPosition()));
                }
            });

            // Any exception is swallowed and the tap does nothing, for example a context that is
            // not a FragmentActivity or a stale position.
            binding.newsContainerCard.setOnClickListener(view -> {
                try {
                    NewsArticleDialog.display(data.get(getAdapterPosition()).getUrl(),
                            ((FragmentActivity) getContext()).getFragmentManager()
                    );
                } catch (Exception e) {
                    //ignore
                }
            });
        }

        /**
         * Every branch below sets visibility explicitly, because a recycled holder may still show
         * the strip or banner of the row it held before.
         */
        void init(News news, int position) {
            binding.newsTitle.setText(news.getTitle());
            binding.postedTimeValue.setText(news.getDatetimeStringTime());

            // centerCrop scales the image to fill the view while keeping its aspect ratio,
            // cropping the overflow.
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context)
                    .load(news.getImage())
                    .apply(options)
                    .into(binding.newsImage);

            if (position == GOSSIP_LAYOUT_POSITION) {
                binding.premierLeagueContainer.setVisibility(View.GONE);
                binding.gossipContainer.setVisibility(View.VISIBLE);

                // The first bind of the gossip row creates one view model for the whole adapter
                // and starts loading into this holder's list. Later binds, possibly on another
                // holder, reuse its loaded list through a new GossipsAdapter.
                if (gossipViewModel == null) {
                    binding.gossipRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    gossipViewModel = new GossipViewModel(context);
                    gossipViewModel.setGossipeRecyclerView(binding.gossipRecyclerView);
                    gossipViewModel.setGossipDataListener(new GossipViewModel.GossipDataListener() {
                        @Override
                        public void onLoadGossip(List<Gossip> gossips, RecyclerView recyclerView) {

                        }
                    });

                    gossipViewModel.loadGossipData();
                } else {
                    binding.gossipRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    binding.gossipRecyclerView.setAdapter(new GossipsAdapter(context, gossipViewModel.getGossipsList()));
                }

            } else if (position == PREMIER_LEAGUE_NEWS_LAYOUT_POSITION) {
                binding.gossipContainer.setVisibility(View.GONE);
                binding.premierLeagueContainer.setVisibility(View.VISIBLE);

                binding.premierLeagueTitle.setText(teamLeagueName + " NEWS");

                // Color.parseColor throws on a null or malformed string, and Throwable is caught
                // so either case falls back: white for the title, a fixed colour for the
                // background.
                try {
                    binding.premierLeagueTitle.setTextColor(Color.parseColor(teamLeagueFontColour));
                } catch (Throwable e) {
                    binding.premierLeagueTitle.setTextColor(Color.WHITE);
                }

                try {
                    binding.premierLeagueContainer.setBackgroundColor(Color.parseColor(teamLeagueColour));
                } catch (Throwable e) {
                    binding.premierLeagueContainer.setBackgroundColor(Color.parseColor("#38003c"));
                }

                // The horizontal layout manager is set on each bind of this row, and the shared
                // league adapter is attached as it is.
                binding.premierLeagueRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                binding.premierLeagueRecyclerView.setAdapter(premierLeagueNewsAdapter);

            } else {
                binding.gossipContainer.setVisibility(View.GONE);
                binding.premierLeagueContainer.setVisibility(View.GONE);
            }

            // Banner ad on the second item and every sixth item after it
            if (!TextUtils.isEmpty(teamType)) {
                // && binds before ||, so positions 1, 7, 13 and so on pass. For 7, (7 - 1) % 6 is
                // 0 and the banner shows; for 4 the remainder is 3 and the banner is hidden.
                if (position == 1 || (position - 1) % 6 == 0 && position > 1) {
                    // A rebound holder shows one banner: the one it had goes.
                    if (binding.includeBanner.getChildAt(0) instanceof AdView) ((AdView) binding.includeBanner.getChildAt(0)).destroy();
                    binding.includeBanner.removeAllViews();
                    // Each qualifying bind makes a new AdView and ad request, with the unit id
                    // read from the core configuration.
                    AdView adView = new AdView(context);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(ConfigurationCore.Companion.getInstance(getContext()).getAdUnitId());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    binding.includeBanner.addView(adView);
                    binding.includeBanner.setVisibility(View.VISIBLE);
                } else {
                    binding.includeBanner.setVisibility(View.GONE);
                }
            } else {
                binding.includeBanner.setVisibility(View.GONE);
            }

            // The publisher's name and icon reuse the like counter and like icon views, and are
            // set only when a publisher is present.
            if( news.getPublisher()!=null ){
                binding.likeCount.setText(news.getPublisher().getName());
                Glide.with(context).load(news.getPublisher().getIcon()).into(binding.likeActionImg);
            }

            // Applies pending binding work now instead of on the next frame, so the row is
            // measured with its final content.
            binding.executePendingBindings();
        }

        /**
         * Returns the item at this holder's current adapter position, or null when that position
         * is at or past the end of the list.
         */
        private News getNews() {
            if (getAdapterPosition() < data.size())
                return data.get(getAdapterPosition());
            return null;
        }
    }
}
