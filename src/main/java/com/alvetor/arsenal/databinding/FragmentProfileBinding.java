/*
 * Typed handle to the inflated fragment_profile layout. It holds nine view references, set once in
 * the constructor in the order the subclass passes them, and a nullable ProfileViewModel kept for
 * the concrete subclass. The single inflate overload takes a parent and an attach flag. It hands
 * the layout id and the default binding component to ViewDataBinding.inflateInternal, which
 * creates the concrete binding.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
 * Binds fragment_profile: the user's name and avatar from the viewModel, the log-in/out controls,
 * the tabs and the banner.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView ivLogout;
    @NonNull
    public final TextView logout;
    @NonNull
    public final ImageView placeHolderImg;
    @NonNull
    public final FrameLayout profileImage;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Set by the subclass's setViewModel and read by its executeBindings for the user name and
     * avatar URL; getViewModel returns it unchanged.
     */
    protected ProfileViewModel mViewModel;

    /**
     * The subclass supplies the local field count, and the views arrive already resolved from the
     * layout.
     */
    protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, AdView adView, ImageView avatar, ImageView ivLogout, TextView logout, ImageView placeHolderImg, FrameLayout profileImage, TabLayout tabLayout, TextView tvUserName, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.avatar = avatar;
        this.ivLogout = ivLogout;
        this.logout = logout;
        this.placeHolderImg = placeHolderImg;
        this.profileImage = profileImage;
        this.tabLayout = tabLayout;
        this.tvUserName = tvUserName;
        this.viewPager = viewPager;
    }

    /**
     * FragmentProfileBindingImpl implements this: it stores the model and marks the binding for a
     * rebind.
     */
    public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

    @Nullable
    public ProfileViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
