/*
 * Fetches gossip through the news API client on an IO thread and handles the answer on the main
 * thread. The shared list is refilled, a new GossipsAdapter over it goes on the recycler view if
 * one is set, and the listener gets the list and the view. The view and listener can be set at any
 * time; each load uses whichever are set when its answer arrives.
 */
package com.alvetor.androidnews.viewmodels;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.androidnews.adapters.GossipsAdapter;
import com.alvetor.androidnews.api.NewsApiClient;
import com.alvetor.androidnews.models.Gossip;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the gossips of the news list's gossip strip and shows them in its recycler view; the
 * listener hears of each load. A failed load leaves the strip as it was.
 */
public class GossipViewModel {

    private final Context context;
    /**
     * One list instance for the model's whole life; each load clears and refills it, so a
     * reference taken from getGossipsList sees later loads.
     */
    private final List<Gossip> gossipsList = new ArrayList<>();
    private RecyclerView recyclerView;
    private GossipDataListener listener;

    public GossipViewModel(Context context) {
        this.context = context;
    }

    public void setGossipeRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setGossipDataListener(GossipDataListener listener) {
        this.listener = listener;
    }

    public List<Gossip> getGossipsList() {
        return gossipsList;
    }

    /**
     * Both callbacks run on the main thread. On failure only the stack trace is printed, and the
     * list, view and listener are not touched.
     */
    public void loadGossipData() {
        NewsApiClient.getApi(context).getGossips()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(gossips -> {
                    gossipsList.clear();
                    gossipsList.addAll(gossips);
                    // A new adapter is set on each load instead of notifying the old one.
                    if (recyclerView != null) recyclerView.setAdapter(new GossipsAdapter(context, gossipsList));
                    if (listener != null) listener.onLoadGossip(gossipsList, recyclerView);
                }, Throwable::printStackTrace);
    }

    public interface GossipDataListener {
        void onLoadGossip(List<Gossip> gossips, RecyclerView recyclerView);
    }
}
