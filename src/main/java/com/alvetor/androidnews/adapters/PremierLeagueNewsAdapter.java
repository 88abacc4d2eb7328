/*
 * Binds News items to cards of the shared strip layout: the title and the time as formatted by
 * News, both tinted in one colour parsed from a colour string. A tap goes to the callback when one
 * was given, otherwise to the article dialog. The colour is parsed again on each bind.
 */
package com.alvetor.androidnews.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.androidnews.R;
import com.alvetor.androidnews.dialogs.NewsArticleDialog;
import com.alvetor.androidnews.models.News;

import java.util.List;

/**
 * The league news strip's cards, in the league's font colour (white without one): the title and
 * its posting time. A tap goes to the callback, or without one opens the article with its title.
 */
public class PremierLeagueNewsAdapter extends BaseAdapter<PremierLeagueNewsAdapter.Holder> {

    private final List<News> data;
    private final NewsAdapter.NewsCallback callback;
    private final String fontColour;

    /**
     * The short form passes no font colour, so fontColour is null and every row falls back to
     * white.
     */
    public PremierLeagueNewsAdapter(Context context, List<News> data, NewsAdapter.NewsCallback callback) {
        this(context, data, callback, null, null);
    }

    /**
     * fontColour is any string Color.parseColor accepts, such as "#1A2B3C" or a colour name like
     * "red".
     */
    public PremierLeagueNewsAdapter(Context context, List<News> data, NewsAdapter.NewsCallback callback, String colour, String fontColour) {
        super(context);
        this.data = data;
        this.callback = callback;
        this.fontColour = fontColour;
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.fan_item_strip, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        News news = data.get(position);
        holder.title.setText(news.getTitle());
        holder.subtitle.setText(news.getDatetimeStringTime());
        int colour;
        // Catching RuntimeException covers both a null fontColour and a string parseColor rejects.
        // For example, "#1A2B3C" tints the text that colour, while "rose" falls back to white.
        try {
            colour = Color.parseColor(fontColour);
        } catch (RuntimeException e) {
            colour = Color.WHITE;
        }
        holder.title.setTextColor(colour);
        holder.subtitle.setTextColor(colour);
        // Without a callback, the context is cast to FragmentActivity to reach its platform
        // fragment manager. The adapter must then be built with an activity context, or the tap
        // throws ClassCastException.
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) callback.onClickNews(news);
            else NewsArticleDialog.display(news.getUrl(), news.getTitle(), ((FragmentActivity) getContext()).getFragmentManager());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.stripTitle);
            subtitle = view.findViewById(R.id.stripSubtitle);
        }
    }
}
