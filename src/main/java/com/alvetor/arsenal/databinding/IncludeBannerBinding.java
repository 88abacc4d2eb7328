/*
 * Wraps an already inflated include_banner view, whose root must be a FrameLayout, and exposes its
 * AdView. bind finds the ad view by id and fails fast when it is absent.
 */
package com.alvetor.arsenal.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvetor.arsenal.R;
import com.google.android.gms.ads.AdView;

/**
 * Binds the views of include_banner: a row's banner ad.
 */
public final class IncludeBannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AdView adView;

    private IncludeBannerBinding(@NonNull FrameLayout rootView, @NonNull AdView adView) {
        this.rootView = rootView;
        this.adView = adView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeBannerBinding bind(@NonNull View rootView) {
        AdView adView = rootView.findViewById(R.id.adView);
        // Without this check, a layout lacking adView would yield a binding with a null field;
        // throwing names the missing id instead.
        if (adView == null) {
            throw new NullPointerException("Missing required view with ID: adView");
        }
        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new IncludeBannerBinding((FrameLayout) rootView, adView);
    }
}
