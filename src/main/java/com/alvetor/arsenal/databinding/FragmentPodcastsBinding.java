/*
 * Holds direct references to the views of the inflated fragment_podcasts layout, whose root is a
 * LinearLayout. inflate builds the view tree and optionally adds it to the parent, and the private
 * constructor looks up each child by id once. getRoot returns that root for the fragment to use as
 * its view.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.alvetor.arsenal.R;

/**
 * Binds the views of fragment_podcasts: search and filter over the podcast list, its progress and
 * "no podcasts" text.
 */
public final class FragmentPodcastsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView noPodcastsFound;
    @NonNull
    public final RecyclerView podcastList;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final EditText search;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView tvFilterBtn;

    private FragmentPodcastsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup runs once here, so later code reads these fields instead of searching the
        // tree again.
        this.noPodcastsFound = rootView.findViewById(R.id.noPodcastsFound);
        this.podcastList = rootView.findViewById(R.id.podcastList);
        this.progress = rootView.findViewById(R.id.progress);
        this.search = rootView.findViewById(R.id.search);
        this.swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        this.tvFilterBtn = rootView.findViewById(R.id.tvFilterBtn);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPodcastsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only supplies layout params; the view is
        // attached by hand below.
        View root = inflater.inflate(R.layout.fragment_podcasts, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root element to be a LinearLayout.
        return new FragmentPodcastsBinding((LinearLayout) root);
    }
}
