/*
 * Shows a paged, searchable and filterable list of videos, with like and share actions on each
 * row. onBindView reads the sort and upload-date filters from the arguments, builds the view model
 * and asks for page 0. The view model answers through onLoaded or onError. A non-empty answer
 * advances page and is appended through onLoadedData. Scrolling near the end asks for the next
 * page, guarded by isLoading. Pull-to-refresh, search and clearing the search field all clear the
 * adapter and restart from page 0. Likes go through LikeViewModel, whose callbacks redraw the
 * affected row.
 */
package com.alvetor.arsenal.fragments.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.VideoAdapter;
import com.alvetor.arsenal.databinding.FragmentRvVideosBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.fragments.like.LikeCallback;
import com.alvetor.arsenal.fragments.like.LikeViewModel;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Video;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.utils.ShareUtil;
import com.alvetor.arsenal.viewmodels.fragments.video.ListVideoViewModel;
import com.jakewharton.rxbinding4.widget.RxTextView;

import java.util.List;

public class VideosFragment extends BaseFragment implements DataListLoadingListener<Video>, LikeCallback<Video> {

    private FragmentRvVideosBinding binding;
    private ListVideoViewModel viewModel;
    private VideoAdapter adapter;
    private LikeViewModel likeViewModel;

    /**
     * Argument keys for the filter values. These values go to the view model and back to
     * SearchFilter.
     */
    private static final String SORT_BY = "sort_by";
    private static final String UPLOAD_DATE = "upload_date";

    /**
     * Set when a page is requested. It is cleared by an error, by the end of a refresh or by a
     * non-empty page. An empty page leaves it true, so scrolling requests nothing more until one
     * of those clears it.
     */
    private boolean isLoading;
    private int totalItemCount;
    private int lastVisibleItem;

    /**
     * Next page to request; it rises by one for each non-empty result. For example, a non-empty
     * page 0 makes it 1, and the next scroll asks for page 1.
     */
    private int page = 0;

    private String uploadDate = "";
    private String sortBy = "";

    public static VideosFragment newInstance() {

        VideosFragment fragment = new VideosFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    public static VideosFragment newInstance(String sortBy, String uploadDate) {

        VideosFragment fragment = new VideosFragment();

        Bundle args = new Bundle();
        args.putString(SORT_BY, sortBy);
        args.putString(UPLOAD_DATE, uploadDate);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onLoaded(Video data) {

    }

    @Override
    public void onLoaded(List<Video> data) {
        if (binding.swipe.isRefreshing()) {
            binding.swipe.setRefreshing(false);
            isLoading = false;
        }

        // An empty result leaves page unchanged.
        if (data.size() > 0) {
            page++;
            isLoading = false;
        }

        onLoadedData(data);
    }

    @Override
    public void onError() {
        if (binding.swipe.isRefreshing()) {
            binding.swipe.setRefreshing(false);
        }
        isLoading = false;
    }

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean
            attachToParent) {

        likeViewModel = new LikeViewModel(getContext());
        // The no-argument newInstance puts neither key, so Bundle.getString returns null and both
        // fields become null instead of "".
        uploadDate = getArguments().getString(UPLOAD_DATE);
        sortBy = getArguments().getString(SORT_BY);
        viewModel = new ListVideoViewModel(getContext(), this, sortBy, uploadDate);
        // Unlike ListVenues, this passes attachToParent through.
        binding = FragmentRvVideosBinding.inflate(inflater, container, attachToParent);
        binding.setViewModel(viewModel);

        binding.swipe.setColorSchemeResources(R.color.colorAccent);
        binding.swipe.setOnRefreshListener(() -> {
            // Pull-to-refresh always asks for page 0, and the next scroll for page 1.
            if (adapter != null) {
                adapter.clear();
            }
            page = 0;
            viewModel.loadData(0);
        });

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_1dp));

        binding.rvVideoContent.addItemDecoration(dividerItemDecoration);
        binding.rvVideoContent.setLayoutManager(linearLayoutManager);
        // Loads the next page once the end of the list comes near
        binding.rvVideoContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A load starts when at most visibleThreshold items remain past the last visible
                // one. For example, 20 items, a last visible position of 17 and a threshold of 5
                // give 20 <= 22, so the next page loads. When the network is down, no request is
                // made and isLoading stays false.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && (totalItemCount <= (lastVisibleItem + visibleThreshold))
                        && NetworkUtils.isNetworkAvailable(getContext())) {
                    viewModel.loadData(page);
                    isLoading = true;
                }
            }
        });
        // The filter screen gets the current sortBy and uploadDate so it can show them.
        binding.tvFilterBtn.setOnClickListener(v -> {
            FragmentUtils.changeFragment(getFragmentManager(), R.id.content,
                    SearchFilter.newInstance(sortBy, uploadDate), true);
        });

        // Clearing the search field reloads the unfiltered list from page 0; the field's first
        // (empty) text is not a clearing, as the first page is asked for below.
        RxTextView.textChanges(binding.search).skipInitialValue().subscribe(textChanges -> {
            if (textChanges.length() == 0) {
                loadData("");
            }
        });

        // Returning true consumes the search key; other actions fall through to the default
        // handling.
        binding.search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKyboard();
                search();
                return true;
            }
            return false;
        });

        // First request, for page 0, made once the views and listeners are set up.
        viewModel.loadData(page);
        return binding;
    }

    private void search() {
        // The list is hidden behind the placeholder until onLoadedData hides it again.
        showLoading();
        loadData(binding.search.getText().toString());
    }

    /**
     * The query is set before loadData(0) so that the request uses it. page is reset to 0 so the
     * following scroll asks for page 1 after a non-empty result.
     */
    private void loadData(String query) {
        if (adapter != null) {
            adapter.clear();
        }
        viewModel.setState(LoadingStates.LOADING);
        viewModel.setQuery(query);
        page = 0;
        viewModel.loadData(0);
    }

    private void onLoadedData(List<Video> data) {
        hideLoading();
        // Only the first result creates the adapter and its row callbacks. Later results,
        // including those after a clear, are appended to the same adapter.
        if (adapter == null) {
            adapter = new VideoAdapter(getContext(), data);
            adapter.setCallback(new VideoAdapter.Callback() {
                @Override
                public void onLike(Video item) {
                    if (likeViewModel != null) {
                        // The action depends on the current isLiked flag. LikeViewModel reports
                        // back through onLiked or onUnLiked on this fragment.
                        if (item.isLiked) {
                            likeViewModel.unlikeVideo(item, VideosFragment.this);
                        } else {
                            likeViewModel.likeVideo(item, VideosFragment.this);
                        }
                    }
                }

                @Override
                public void onFbPostShare(Video item) {
                    ShareUtil.shareVideoToFacebook(getActivity(), item);
                }

                @Override
                public void onTwitterShare(Video item) {
                    ShareUtil.shareVideoToTwitter(getContext(), item);
                }

                @Override
                public void onChatShare(Video item) {
                    ShareUtil.shareVideoToChat(getContext(), item);
                }

                @Override
                public void onMailShare(Video item) {
                    ShareUtil.shareVideoToMail(getContext(), item);
                }

                @Override
                public void onClipboardCopy(Video item) {
                    ShareUtil.copyToClipboardVideo(getContext(), item);
                }
            });
            binding.rvVideoContent.setAdapter(adapter);
        } else {
            adapter.addItems(data);
        }
        // NO_DATA is set only when nothing is shown at all. An empty later page keeps the rows
        // already loaded.
        if (data.isEmpty() && adapter.getItemCount() == 0) {
            viewModel.setState(LoadingStates.NO_DATA);
        }
    }

    @Override
    public void onLiked(Video item) {
        // The changed item's row is redrawn, for example so its like state shows.
        if (adapter != null) {
            adapter.refreshItem(item);
        }
    }

    @Override
    public void onUnLiked(Video item) {
        if (adapter != null) {
            adapter.refreshItem(item);
        }
    }

    /**
     * The placeholder and the swipe layout swap visibility; hideLoading does the reverse.
     */
    private void showLoading() {
        binding.itemsPlaceHolder.setVisibility(View.VISIBLE);
        binding.swipe.setVisibility(View.GONE);
    }

    private void hideLoading() {
        binding.itemsPlaceHolder.setVisibility(View.GONE);
        binding.swipe.setVisibility(View.VISIBLE);
    }
}
