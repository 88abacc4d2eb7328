/*
 * Base for paged feed fragments. It wires a RecyclerView so that scrolling near the end of the
 * list asks the subclass for the current page, and a pull-to-refresh asks for page 1. Subclasses
 * implement loadData and clear isLoading from their DataListLoadingListener callbacks once a page
 * lands, so that the next page can be requested.
 */
package com.alvetor.arsenal.fragments.news;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.utils.NetworkUtils;

public abstract class FeedListAbstractFragment<T> extends BaseFragment implements DataListLoadingListener<T> {
    public static final String LEAGUE_ID = "league_id";
    protected int page = 1;
    /**
     * Set after a scroll-triggered load. While it is true no further page is requested, and only
     * subclasses clear it.
     */
    protected boolean isLoading;
    protected int lastVisibleItem, totalItemCount;

    /**
     * Relies on the arguments Bundle set by the factory; a missing key reads as 0.
     */
    protected int getLeagueId() {
        return getArguments().getInt(LEAGUE_ID);
    }

    public abstract void loadData(int page);

    public void setupScrollListener(RecyclerView rv, LinearLayoutManager layoutManager, SwipeRefreshLayout refreshLayout) {
        // A pull-to-refresh disables the swipe layout and reloads page 1. Subclasses read that
        // disabled state to replace the list instead of appending to it; an error that comes at
        // once (offline) enables it again.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setEnabled(false);
            loadData(1);
        });
        rv.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        totalItemCount = layoutManager.getItemCount();
                        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        // Loads only when no load is pending, the last visible position plus
                        // visibleThreshold reaches the item count, and the network is up. For
                        // example, with 20 items the load starts once that sum is 20 or more.
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)
                                && NetworkUtils.isNetworkAvailable(getContext())) {
                            loadData(page);
                            isLoading = true;
                        }
                    }
                });
    }
}
