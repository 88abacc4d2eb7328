/*
 * Shows the sort and upload-date radio groups, each choice's value being its view tag, preselected
 * from the arguments. Apply pops this fragment and puts a new VideosFragment, built with the
 * checked tags, into R.id.content. The static check and checked map between a tag string and a
 * radio choice, so newInstance and Apply exchange plain strings.
 */
package com.alvetor.arsenal.fragments.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.databinding.FragmentSearchFilterBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.arsenal.viewmodels.fragments.video.SearchFilterViewModel;

/**
 * The videos' filter: the sort and the upload date, the current ones chosen. Apply shows the list
 * again in their place, filtered anew.
 */
public class SearchFilter extends BaseFragment {

    private static final String SORT_BY = "sort_by";
    private static final String UPLOAD_DATE = "upload_date";

    public static SearchFilter newInstance(String sortBy, String uploadDate) {
        SearchFilter fragment = new SearchFilter();
        Bundle args = new Bundle();
        args.putString(SORT_BY, sortBy);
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
        // Both groups get a checked choice here, so checked can read one later on Apply.
        check(binding.rgSort, getArguments().getString(SORT_BY));
        check(binding.rgUploadDate, getArguments().getString(UPLOAD_DATE));
        binding.btnApply.setOnClickListener(v -> {
            // The filter leaves the back stack before the filtered list goes into the content
            // frame.
            getFragmentManager().popBackStack();
            FragmentUtils.changeFragment(getFragmentManager(), R.id.content,
                    VideosFragment.newInstance(checked(binding.rgSort), checked(binding.rgUploadDate)), false);
        });
        return binding;
    }

    /** Checks the choice of this value (its tag), or the first one when there is none. */
    public static void check(RadioGroup group, String value) {
        // findViewWithTag compares tags with equals, so the value must match a choice's tag
        // exactly. A null or unmatched value falls back to the first child.
        View choice = value == null ? null : group.findViewWithTag(value);
        group.check((choice != null ? choice : group.getChildAt(0)).getId());
    }

    /** The value (tag) of the checked choice. */
    public static String checked(RadioGroup group) {
        // Needs a checked choice; String.valueOf turns a choice with no tag into the string
        // "null".
        return String.valueOf(group.findViewById(group.getCheckedRadioButtonId()).getTag());
    }
}
