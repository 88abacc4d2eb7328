/*
 * Requests the next page when a list is scrolled near its end. setupRecyclerView must run after
 * the RecyclerView has its layout manager, which it captures once. Each qualifying scroll bumps
 * page, calls loadData and sets isLoading. Subclasses must clear isLoading, or no later page
 * loads.
 */
package com.alvetor.arsenal.fragments.base;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.utils.NetworkUtils;

public abstract class PaginateFragment extends BaseFragment {
    protected int totalItemCount;
    protected int lastVisibleItem;
    protected boolean isLoading;
    protected int page = 1;

    public abstract void loadData(int pageNumber);

    public abstract RecyclerView getRecyclerView();

    public void setupRecyclerView() {
        final RecyclerView.LayoutManager lm = getRecyclerView().getLayoutManager();

        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = lm.getItemCount();
                lastVisibleItem = getLatVisibleItemPosition(lm);
                // With 20 items, last visible position 17 and a threshold of 3, 20 <= 20 holds.
                // Since page starts at 1, page 2 is requested.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) && NetworkUtils.isNetworkAvailable(getContext())) {
                    page++;
                    loadData(page);
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Layout managers of other types yield 0, so loading then triggers only while the total item
     * count is at most the threshold.
     */
    private int getLatVisibleItemPosition(RecyclerView.LayoutManager lm) {
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else {
            return 0;
        }
    }
}
