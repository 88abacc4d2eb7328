/*
 * View binding for the betting bottom bar. Its LinearLayout root holds the selection popup and its
 * pointer, the popup's texts and logo, the slip badge and five navigation targets. inflate
 * inflates detached, adds the result to parent on request, and calls bind. bind casts the root and
 * has the constructor look up all twelve children by id.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvetor.arsenal.R;

/**
 * Binds widget_bottom_navigation_betting: the betting bar: the picks' popup (kind, total odds,
 * what the stake pays, provider logo) over the buttons, the slip's with its badge.
 */
public final class WidgetBottomNavigationBettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View popup;
    @NonNull
    public final View pointer;
    @NonNull
    public final TextView selectionsName;
    @NonNull
    public final TextView oddsTotalVal;
    @NonNull
    public final TextView oddsCalcVal;
    @NonNull
    public final ImageView providerLogo;
    @NonNull
    public final TextView badge;
    /**
     * From here on the navigation targets are typed as plain View, so only View methods are
     * available without a cast.
     */
    @NonNull
    public final View football;
    @NonNull
    public final View slip;
    @NonNull
    public final View venues;
    @NonNull
    public final View chat;
    @NonNull
    public final View messages;

    private WidgetBottomNavigationBettingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // No lookup is checked; an id missing from the layout leaves that field null.
        this.popup = rootView.findViewById(R.id.popup);
        this.pointer = rootView.findViewById(R.id.pointer);
        this.selectionsName = rootView.findViewById(R.id.selectionsName);
        this.oddsTotalVal = rootView.findViewById(R.id.oddsTotalVal);
        this.oddsCalcVal = rootView.findViewById(R.id.oddsCalcVal);
        this.providerLogo = rootView.findViewById(R.id.providerLogo);
        this.badge = rootView.findViewById(R.id.badge);
        this.football = rootView.findViewById(R.id.football);
        this.slip = rootView.findViewById(R.id.slip);
        this.venues = rootView.findViewById(R.id.venues);
        this.chat = rootView.findViewById(R.id.chat);
        this.messages = rootView.findViewById(R.id.messages);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetBottomNavigationBettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding afterwards keeps parent's layout params while
        // making the add explicit; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.widget_bottom_navigation_betting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetBottomNavigationBettingBinding bind(@NonNull View root) {
        // Throws ClassCastException unless the root is a LinearLayout.
        return new WidgetBottomNavigationBettingBinding((LinearLayout) root);
    }
}
