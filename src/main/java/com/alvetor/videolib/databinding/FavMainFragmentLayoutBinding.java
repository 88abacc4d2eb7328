/*
 * Holds typed references to the views of one inflated layout, which the code that inflates it
 * reads through the public fields. bind resolves each child by id through find. find throws a
 * NullPointerException naming the missing id, so a layout that drops or renames one of these views
 * fails when it is bound, not later when the field is first used. getRoot returns the same root
 * that was passed to bind, cast to FrameLayout.
 */
package com.alvetor.videolib.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvetor.videolib.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Binds the views of fav_main_fragment_layout: the video list in its scroll view, the progress
 * overlay, and the player with its close button over the list.
 */
public final class FavMainFragmentLayoutBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, as the ViewBinding interface requires.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View closeButton;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final View playerContainer;
    @NonNull
    public final View progressBarContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final YouTubePlayerView youtubePlayerView;

    private FavMainFragmentLayoutBinding(FrameLayout rootView, View closeButton, NestedScrollView nestedScrollView,
                                         View playerContainer, View progressBarContainer, RecyclerView recyclerView,
                                         YouTubePlayerView youtubePlayerView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.nestedScrollView = nestedScrollView;
        this.playerContainer = playerContainer;
        this.progressBarContainer = progressBarContainer;
        this.recyclerView = recyclerView;
        this.youtubePlayerView = youtubePlayerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavMainFragmentLayoutBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the root is not a FrameLayout. The argument order
        // must match the constructor's: closeButton, playerContainer and progressBarContainer are
        // all typed View, so swapping two of them would still compile.
        return new FavMainFragmentLayoutBinding((FrameLayout) rootView, find(rootView, R.id.close_button),
                find(rootView, R.id.nested_scroll_view), find(rootView, R.id.player_container),
                find(rootView, R.id.progress_bar_container), find(rootView, R.id.recycler_view),
                find(rootView, R.id.youtube_player_view));
    }

    /**
     * T is inferred from the caller's target type. findViewById returns whatever view has the id,
     * so a view of another type fails with ClassCastException where the result is assigned.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
