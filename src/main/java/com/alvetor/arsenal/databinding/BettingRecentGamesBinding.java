/*
 * Wraps the root of betting_recent_games and resolves its five result slots, recent0 to recent4,
 * once at construction. Both inflate and bind end in the private constructor. inflate first
 * creates the view tree unattached, then adds it to the parent by hand when asked.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvetor.arsenal.R;

/**
 * Binds betting_recent_games: a side's last five results, one coloured slot each.
 */
public final class BettingRecentGamesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView recent0;
    @NonNull
    public final ImageView recent1;
    @NonNull
    public final ImageView recent2;
    @NonNull
    public final ImageView recent3;
    @NonNull
    public final ImageView recent4;

    /**
     * An id absent from the layout leaves its field null, and nothing here checks for that.
     */
    private BettingRecentGamesBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.recent0 = rootView.findViewById(R.id.recent0);
        this.recent1 = rootView.findViewById(R.id.recent1);
        this.recent2 = rootView.findViewById(R.id.recent2);
        this.recent3 = rootView.findViewById(R.id.recent3);
        this.recent4 = rootView.findViewById(R.id.recent4);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BettingRecentGamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's root, which bind then casts to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.betting_recent_games, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BettingRecentGamesBinding bind(@NonNull View root) {
        return new BettingRecentGamesBinding((ConstraintLayout) root);
    }
}
