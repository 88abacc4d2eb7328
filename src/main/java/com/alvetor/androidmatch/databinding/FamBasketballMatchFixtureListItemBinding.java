/*
 * bind looks up eight ids, in a fixed order, into an array. The private constructor reads that
 * array by index, so the id list and the field assignments must stay in the same order. Adding or
 * removing a view means changing both places together.
 */
package com.alvetor.androidmatch.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvetor.androidmatch.R;

/**
 * Binds fam_basketball_match_fixture_list_item: a fixture row (teams with their icons, status,
 * venue, and the score or the kick-off time). Instances come only from bind, which throws unless
 * every view is found.
 */
public final class FamBasketballMatchFixtureListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView famBasketballMatchHomeIcon;
    @NonNull
    public final TextView famBasketballMatchHomeLabel;
    @NonNull
    public final TextView famBasketballFixtureMatchScore;
    @NonNull
    public final TextView famBasketballFixtureMatchTime;
    @NonNull
    public final TextView famBasketballMatchAwayLabel;
    @NonNull
    public final ImageView famBasketballMatchAwayIcon;
    @NonNull
    public final TextView matchStatus;
    @NonNull
    public final TextView textView4;

    /**
     * views[i] is the view found for ids[i] in bind; for example, views[2] is the score view. A
     * cast throws if the layout gives one of these views another type.
     */
    private FamBasketballMatchFixtureListItemBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        famBasketballMatchHomeIcon = (ImageView) views[0];
        famBasketballMatchHomeLabel = (TextView) views[1];
        famBasketballFixtureMatchScore = (TextView) views[2];
        famBasketballFixtureMatchTime = (TextView) views[3];
        famBasketballMatchAwayLabel = (TextView) views[4];
        famBasketballMatchAwayIcon = (ImageView) views[5];
        matchStatus = (TextView) views[6];
        textView4 = (TextView) views[7];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamBasketballMatchFixtureListItemBinding bind(@NonNull View rootView) {
        // The order matters: index 0 is the home icon and index 7 is textView4, matching the
        // constructor.
        int[] ids = {R.id.famBasketballMatchHomeIcon, R.id.famBasketballMatchHomeLabel, R.id.famBasketballFixtureMatchScore,
                R.id.famBasketballFixtureMatchTime, R.id.famBasketballMatchAwayLabel, R.id.famBasketballMatchAwayIcon,
                R.id.matchStatus, R.id.textView4};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                // The first id that is not found stops the loop, and the message names that id;
                // later ids are not checked.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root is cast without a check, so a root that is not a LinearLayout throws
        // ClassCastException.
        return new FamBasketballMatchFixtureListItemBinding((LinearLayout) rootView, views);
    }
}
