package com.alvetor.arsenal.fragments.podcasts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.alvetor.arsenal.databinding.FragmentSearchFilterBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.viewmodels.fragments.video.SearchFilterViewModel;

/**
 * The podcasts' filter over their list: the upload date, the current one chosen. Apply hands the
 * date to the container, which closes the filter and reloads the list.
 */
public class SearchFilter extends BaseFragment {

    private static final String UPLOAD_DATE = "upload_date";

    public static SearchFilter newInstance(String uploadDate) {
        SearchFilter fragment = new SearchFilter();
        Bundle args = new Bundle();
        args.putString(UPLOAD_DATE, uploadDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        FragmentSearchFilterBinding binding = FragmentSearchFilterBinding.inflate(inflater, container, attachToRoot);
        SearchFilterViewModel viewModel = new SearchFilterViewModel(getContext());
        binding.setViewModel(viewModel);
        setBaseViewModel(viewModel);
        // Podcasts come newest first; only the upload date is chosen.
        binding.tvSortTitle.setVisibility(View.GONE);
        binding.rgSort.setVisibility(View.GONE);
        com.alvetor.arsenal.fragments.video.SearchFilter.check(binding.rgUploadDate, getArguments().getString(UPLOAD_DATE));
        binding.btnApply.setOnClickListener(v -> ((PodcastContainerFragment) getParentFragment())
                .setUploadDate(com.alvetor.arsenal.fragments.video.SearchFilter.checked(binding.rgUploadDate)));
        return binding;
    }
}
