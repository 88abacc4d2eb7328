/*
 * Shows a searchable, paged podcast list. A PodcastViewModel supplies LiveData that the fragment
 * observes: paged lists go to the adapter, and separate signals for like results, like errors and
 * empty or non-empty results drive the dialogs, progress bar, spinner and empty-state text. A
 * search, a pull-to-refresh or a new upload date first changes the view model's state, then
 * invalidates the current data source so a new list is built. Row taps open the audio, like the
 * podcast or share it.
 */
package com.alvetor.arsenal.fragments.podcasts;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.podcasts.PodcastsAdapter;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.api.error.FieldError;
import com.alvetor.arsenal.databinding.FragmentPodcastsBinding;
import com.alvetor.arsenal.models.podcasts.Podcast;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.ShareUtil;
import com.alvetor.arsenal.viewmodels.fragments.podcast.PodcastViewModel;

public class PodcastFragment extends Fragment implements PodcastsAdapter.PodcastClickListener {

    private PodcastViewModel viewModel;
    private FragmentPodcastsBinding binding;
    private PodcastsAdapter adapter;
    /**
     * Last upload date taken from the filter. It is handed back when the filter is reopened and
     * compared so that a repeated choice is skipped.
     */
    private String uploadDate = "";

    public static PodcastFragment newInstance() {
        return new PodcastFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = getContext();
        binding = FragmentPodcastsBinding.inflate(inflater, container, false);
        // Scoped to this fragment, so the view model and its loaded data outlive a re-created
        // view.
        viewModel = ViewModelProviders.of(this).get(PodcastViewModel.class);
        binding.podcastList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PodcastsAdapter(context, this);
        binding.podcastList.setAdapter(adapter);
        if (getContext() != null) {
            Resources resources = getContext().getResources();
            binding.swipeRefresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary));
        }
        initViewModelObservers();
        initViewListeners();
        return binding.getRoot();
    }

    private void initViewModelObservers() {
        // Each new PagedList, such as one built after invalidation, goes to the adapter through
        // submitList.
        viewModel.getPodcastList().observe(this, adapter::submitList);
        viewModel.getLikeResponse().observe(this, v -> adapter.notifyDataSetChanged());
        // A refused like shows the server's message, as for news.
        viewModel.getLikeError().observe(this, e -> {
            FieldError error = ErrorResponseParser.getErrors(e);
            // Falls back to the generic message when the parsed error holds nothing.
            DialogUtils.showAlertDialog(getContext(), error.isEmpty() ? getString(R.string.smth_goes_wrong) : error.getMessage());
        });
        // Both list signals end the loading state: the progress bar and the refresh spinner stop,
        // and the empty-state text is shown only for an empty result.
        viewModel.getNonEmptyListResponse().observe(this, v -> {
            binding.noPodcastsFound.setVisibility(View.GONE);
            binding.progress.setVisibility(View.GONE);
            binding.swipeRefresh.setRefreshing(false);
        });
        viewModel.getEmptyListResponse().observe(this, v -> {
            binding.progress.setVisibility(View.GONE);
            binding.swipeRefresh.setRefreshing(false);
            binding.noPodcastsFound.setVisibility(View.VISIBLE);
        });
    }

    private void initViewListeners() {
        binding.search.setOnEditorActionListener((view, actionId, event) -> {
            // Only the keyboard's search action runs the query. Returning true consumes it, while
            // other actions fall through to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String searchKey = binding.search.getText().toString();
                viewModel.setSearchKeyword(searchKey);
                invalidateDataSource();
                return true;
            } else return false;
        });

        binding.tvFilterBtn.setOnClickListener(view -> {
            // The parent is cast to the container, so the filter opens only when this list is
            // nested in PodcastContainerFragment; with no parent the tap does nothing.
            PodcastContainerFragment parentFragment = (PodcastContainerFragment) getParentFragment();
            if (parentFragment != null) {
                parentFragment.openFiltersFragment(uploadDate);
            }
        });

        binding.swipeRefresh.setOnRefreshListener(this::invalidateDataSource);
    }

    /**
     * Before any list has been delivered there is nothing to invalidate, and the call has no
     * effect. Otherwise invalidating makes paging build a new list, which arrives through the
     * getPodcastList observer, and the empty-state text is hidden in the meantime.
     */
    private void invalidateDataSource() {
        PagedList<Podcast> currentList = adapter.getCurrentList();
        if (currentList != null) {
            currentList.getDataSource().invalidate();
            binding.noPodcastsFound.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPodcastClick(String audioUrl) {
        Uri uri = Uri.parse(audioUrl);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "audio/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onLike(Podcast podcast) {
        // The outcome arrives through the like-response or like-error observers.
        viewModel.onLike(podcast);
    }

    @Override
    public void onFbPostShare(Podcast data) {
        ShareUtil.sharePodcastToFacebook(getActivity(), data);
    }

    @Override
    public void onTwitterShare(Podcast data) {
        ShareUtil.sharePodcastToTwitter(getContext(), data);
    }

    @Override
    public void onChatShare(Podcast data) {
        ShareUtil.sharePodcastToChat(getContext(), data);
    }

    @Override
    public void onMailShare(Podcast data) {
        ShareUtil.sharePodcastToMail(getContext(), data);
    }

    @Override
    public void onClipboardCopy(Podcast data) {
        ShareUtil.copyToClipboardPodcast(getContext(), data);
    }

    public void setUploadDate(String date) {
        // Picking the date already in use returns at once, so no reload starts and the progress
        // bar is not shown.
        if (uploadDate.equals(date)) return;
        uploadDate = date;
        viewModel.setUploadDate(date);
        invalidateDataSource();
        // The progress bar stays until the empty or non-empty list signal hides it.
        binding.progress.setVisibility(View.VISIBLE);
    }
}
