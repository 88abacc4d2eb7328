/*
 * Shows a league's news feed on top of FeedListAbstractFragment. The first page is loaded when the
 * view is built, later pages as the list scrolls, and page 1 again on pull-to-refresh. Each load
 * hides the list behind a placeholder until onLoaded or onError shows it again. onLoaded either
 * replaces the adapter's items after a refresh or appends a page. Like taps go through
 * LikeViewModel, whose callbacks redraw the single card.
 */
package com.alvetor.arsenal.fragments.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.adapters.NewsAdapter;
import com.alvetor.arsenal.databinding.FragmentNewsBinding;
import com.alvetor.arsenal.fragments.like.LikeCallback;
import com.alvetor.arsenal.fragments.like.LikeViewModel;
import com.alvetor.arsenal.models.News;
import com.alvetor.arsenal.utils.ShareUtil;
import com.alvetor.arsenal.viewmodels.fragments.news.NewsFeedViewModel;

import java.util.List;

public class NewsFragment extends FeedListAbstractFragment<News> implements NewsAdapter.NewsCallback, LikeCallback<News> {
    private static final String TAG = PullToZoomListViewEx.class.getSimpleName();
    private static final int FIRST_PAGE = 1;
    private FragmentNewsBinding binding;
    private NewsAdapter adapter;
    private LikeViewModel likeViewModel;

    /**
     * The league id is read back through getLeagueId when the view model is built.
     */
    public static NewsFragment newInstance(int leagueId) {
        Bundle bundle = new Bundle();
        bundle.putInt(FeedListAbstractFragment.LEAGUE_ID, leagueId);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean isChild) {
        // The binding and its setup are kept for the fragment's lifetime; a later call returns the
        // same views without reloading.
        if (binding == null) {
            page = 0;
            likeViewModel = new LikeViewModel(getContext());
            binding = FragmentNewsBinding.inflate(inflater, container, isChild);
            NewsFeedViewModel viewModel = new NewsFeedViewModel(getContext(), this, getLeagueId());
            binding.setViewModel(viewModel);
            setBaseViewModel(viewModel);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            binding.rv.setLayoutManager(layoutManager);
            // Calls the view model directly, so the placeholder is shown by the two visibility
            // lines further down rather than by loadData.
            viewModel.loadData(FIRST_PAGE);
            getAppCompatActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getAppCompatActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.news_bar_color));
            binding.swipe.setEnabled(true);
            binding.swipe.setColorSchemeResources(R.color.colorAccent);
            binding.swipe.setOnRefreshListener(() -> viewModel.loadData(FIRST_PAGE));
            binding.rv.setAnimation(null);
            binding.swipe.setAnimation(null);
            binding.swipe.setVisibility(View.GONE);
            binding.itemsPlaceHolder.setVisibility(View.VISIBLE);
            // Installs the paging scroll listener, whose refresh listener disables the swipe
            // before reloading; onLoaded reads that as a refresh. Change animations are then
            // turned off, so a card refreshed after a like is redrawn without a cross-fade.
            setupScrollListener(binding.rv, layoutManager, binding.swipe);
            ((SimpleItemAnimator)binding.rv.getItemAnimator()).setSupportsChangeAnimations(false);
            MainActivity.sendFirebaseAnalytics("News", "");
        }
        return binding;
    }

    /**
     * Called by the base class's scroll and refresh listeners; the list stays hidden behind the
     * placeholder until a callback shows it again.
     */
    @Override
    public void loadData(int page) {
        binding.swipe.setVisibility(View.GONE);
        binding.itemsPlaceHolder.setVisibility(View.VISIBLE);
        binding.getViewModel().loadData(page);
    }

    @Override
    public void onFbPostShare(News data) {
        ShareUtil.shareNewsToFacebook(getActivity(), data);
    }

    @Override
    public void onTwitterShare(News data) {
        ShareUtil.shareNewsToTwitter(getContext(), data);
    }

    @Override
    public void onChatShare(News data) {
        ShareUtil.shareNewsToChat(getContext(), data);
    }

    @Override
    public void onMailShare(News data) {
        ShareUtil.shareNewsToMail(getContext(), data);
    }

    @Override
    public void onClipboardCopy(News data) {
        ShareUtil.copyToClipboardNews(getContext(), data);
    }

    @Override
    public void onLiked(News item) {
        // The adapter exists only after the first non-empty page, so a like answered before then
        // changes nothing on screen.
        if (adapter != null) adapter.refreshItem(item);
    }

    @Override
    public void onUnLiked(News item) {
        if (adapter != null) adapter.refreshItem(item);
    }

    @Override
    public void onLikePost(News data) {
        // A card without an item (tapped as the list is redrawn) has nothing to like.
        if (likeViewModel != null && data != null) {
            // Toggles from the item's current state: a liked item is unliked, anything else is
            // liked.
            if (data.isLiked) likeViewModel.unlikeNews(data, this);
            else likeViewModel.likeNews(data, this);
        }
    }

    @Override
    public void onLoaded(List<News> data) {
        binding.swipe.setVisibility(View.VISIBLE);
        binding.itemsPlaceHolder.setVisibility(View.GONE);
        // A disabled swipe means a pull-to-refresh is in flight: the items are replaced, the
        // spinner stops and the swipe is enabled again.
        if (!binding.swipe.isEnabled()) {
            adapter.refresh(data);
            binding.swipe.setRefreshing(false);
            binding.swipe.setEnabled(true);
        } else if (data.size() > 0) {
            if (adapter == null) {
                adapter = new NewsAdapter(getContext(), data, this);
                binding.rv.setAdapter(adapter);
            } else adapter.addNews(data);
            isLoading = false;
        }
    }

    /**
     * Only restores the list view; onError calls it with null to take the placeholder away.
     */
    @Override
    public void onLoaded(News data) {
        binding.swipe.setVisibility(View.VISIBLE);
        binding.itemsPlaceHolder.setVisibility(View.GONE);
    }

    /**
     * Runs for a failed load of any page, so it undoes both the refresh state and the scroll lock.
     */
    @Override
    public void onError() {
        if (binding.swipe.isRefreshing()) binding.swipe.setRefreshing(false);
        // A failed pull leaves the swipe usable, and the next page is appended again.
        binding.swipe.setEnabled(true);
        isLoading = false;
        // A page that brings nothing (past the last one) gives the shown list back.
        if (adapter != null) onLoaded((News) null);
    }

}
