/*
 * Shows one news item in a zooming scroll view. newInstance stores the News in the fragment's
 * arguments, and onBindView reads it back. onBindView inflates three parts that share one
 * ItemNewsViewModel: the article content with its reviews list, the picture, and a toolbar. The
 * scroll view takes the picture as its zoom view, the toolbar as its header and the content as its
 * scrolling body. Create the fragment only through newInstance, because onBindView expects the
 * arguments to hold the news.
 */
package com.alvetor.arsenal.viewmodels.fragments.news;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.databinding.FragmentNewsContentBinding;
import com.alvetor.arsenal.databinding.IncludeNewsContentBinding;
import com.alvetor.arsenal.databinding.IncludeNewsImageBinding;
import com.alvetor.arsenal.databinding.IncludeToolbarBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.models.News;
import com.alvetor.arsenal.viewmodels.items.ItemNewsViewModel;

public class NewsContentFragment extends BaseFragment {

    private static final String NEWS = "news";

    /**
     * The news is parcelled into the arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static NewsContentFragment newInstance(News news) {
        Bundle args = new Bundle();
        args.putParcelable(NEWS, news);
        NewsContentFragment fragment = new NewsContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        FragmentNewsContentBinding binding = FragmentNewsContentBinding.inflate(inflater, container, attachToRoot);
        // Non-null only when the fragment came from newInstance.
        News news = getArguments().getParcelable(NEWS);

        // Inflated with no parent; it is attached at the end as the scroll view's content.
        IncludeNewsContentBinding includeNewsContentBinding = IncludeNewsContentBinding.inflate(LayoutInflater.from(getContext()));
        // The reviews list scrolls vertically and is not reversed.
        includeNewsContentBinding.reviews.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // One model feeds both the content and the picture, so they always describe the same news.
        ItemNewsViewModel itemNewsViewModel = new ItemNewsViewModel(getContext(), news);
        includeNewsContentBinding.setViewModel(itemNewsViewModel);

        setBaseViewModel(itemNewsViewModel);

        IncludeNewsImageBinding includeNewsImageBinding = IncludeNewsImageBinding.inflate(inflater);
        includeNewsImageBinding.setViewModel(itemNewsViewModel);

        IncludeToolbarBinding includeToolbarBinding = IncludeToolbarBinding.inflate(inflater);
        // The toolbar becomes the activity's action bar before the scroll view takes it as its
        // header.
        setToolbar(includeToolbarBinding.toolbar);

        binding.scrollView.setZoomView(includeNewsImageBinding.getRoot());
        binding.scrollView.setHeaderView(includeToolbarBinding.getRoot());
        // The header spans the full width and is as tall as newsPictureBigHeight.
        binding.scrollView.setHeaderLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.newsPictureBigHeight)));
        binding.scrollView.setScrollContentView(includeNewsContentBinding.getRoot());
        return binding;
    }


    /**
     * The host activity must be an AppCompatActivity, or the casts fail. The title is hidden and
     * the up arrow is shown.
     */
    private void setToolbar(Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable backIcon = ContextCompat.getDrawable(getContext(), R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP keeps the arrow's shape and paints it white.
        backIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(backIcon);
    }
}
