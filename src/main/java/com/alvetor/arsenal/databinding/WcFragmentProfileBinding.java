/*
 * Abstract data binding for the profile screen. It exposes the ad banner, root layout, tab strip
 * and pager, and holds a ProfileViewModel for a generated subclass to render. inflate asks
 * DataBindingUtil with its default component to build the concrete binding for
 * R.layout.wc_fragment_profile. setViewModel is left abstract, so that subclass controls
 * rebinding.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.profile.ProfileViewModel;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds wc_fragment_profile: the user's name from the viewModel, the tabs and the banner.
 */
public abstract class WcFragmentProfileBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    /**
     * The layout's root view; the concrete binding takes it from slot 0 of its bindings array.
     */
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Null until a subclass's setViewModel stores one; getViewModel returns it as is.
     */
    protected ProfileViewModel mViewModel;

    protected WcFragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, AdView adView, LinearLayout mainLayout, TabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.mainLayout = mainLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

    @Nullable
    public ProfileViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static WcFragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the screen to root; false only uses root for layout params.
        return ViewDataBinding.<WcFragmentProfileBinding>inflateInternal(inflater, R.layout.wc_fragment_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
