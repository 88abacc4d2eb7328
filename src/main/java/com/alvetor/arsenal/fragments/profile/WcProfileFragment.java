/*
 * Builds the profile screen: a background chosen by World Cup mode, a banner ad, the user's name
 * and avatar, and a tab layout kept in sync with a three-page view pager (team profile,
 * notifications, privacy policy). onBindView creates the binding and view model only once. On
 * every call, a signed-in user gets a profile request whose result arrives in onProfileLoaded and
 * builds the pager, and otherwise the avatar is cleared and the pager is built at once. Two
 * listeners keep tabs and pages matched: a tab selection moves the pager and restyles the tab text
 * bold or regular, and a page swipe selects the matching tab.
 */
package com.alvetor.arsenal.fragments.profile;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ViewDataBinding;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.databinding.WcFragmentProfileBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.fragments.gdpr.PrivacyPolicyDisplayFragment;
import com.alvetor.arsenal.fragments.profile.tab.ProfileNotificationsNewTabFragment;
import com.alvetor.arsenal.interfaces.OnProfileLoader;
import com.alvetor.arsenal.models.profile.Profile;
import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.arsenal.viewmodels.fragments.profile.ProfileViewModel;
import com.alvetor.versiontwo.fragments.profile.FootballWCTeamProfileFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding4.viewpager.RxViewPager;

import java.io.File;

public class WcProfileFragment extends BaseFragment implements OnProfileLoader {

    private ProfileViewModel viewModel;
    private WcFragmentProfileBinding binding;
    private boolean isSignedIn;
    private Profile profile;
    private Typeface bold;
    private Typeface regular;

    /**
     * Leaves isSignedIn unset, so getBoolean falls back to false and the screen takes the
     * signed-out path.
     */
    public static WcProfileFragment newInstance() {
        Bundle args = new Bundle();
        WcProfileFragment fragment = new WcProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static WcProfileFragment newInstance(boolean isSignin) {
        Bundle args = new Bundle();
        args.putBoolean("isSignedIn", isSignin);
        WcProfileFragment fragment = new WcProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {

            // The binding and view model are reused when this runs again, so listeners and fonts
            // are set up only when one of them is missing.
            if(binding==null||viewModel==null) {
                binding = WcFragmentProfileBinding.inflate(inflater, container, attachToRoot);

                if (SharedPrefs.isCurrentWCMode()) {
                    binding.mainLayout.setBackgroundResource(R.drawable.red_background_worldcup);
                } else {
                    binding.mainLayout.setBackgroundResource(R.drawable.green_background_nonworldcup);
                }

                viewModel = new ProfileViewModel(getContext());
                binding.setViewModel(viewModel);
                Bundle args = getArguments();
                if (args != null) {
                    // Read only while the binding is first being created; later calls reuse the
                    // stored value.
                    isSignedIn = args.getBoolean("isSignedIn");
                }
                setBaseViewModel(viewModel);
                // Fonts must load before the tab listener is set up, because
                // configDefaultTabsState styles tabs with bold and regular straight away.
                setupFonts();
                setupTabLayoutListener();
                setupViewPagerListener();
            }
            // Runs on every onBindView call, so returning to the screen either requests the
            // profile again or rebuilds the pager.
            if (this.isSignedIn) {
                viewModel.getProfile(this);
            } else {
                viewModel.avatar.set("");
                setupViewPager(null);
            }
            // A fresh ad request is loaded on every call, including when the binding is reused.
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
        return binding;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onProfileLoaded(Profile profile) {
        this.profile = profile;
        // The name is updated only when both parts are present, otherwise it keeps its earlier
        // value; the avatar is set even if the profile has none.
        if (profile.getFirstName() != null && profile.getLastName() != null)
            viewModel.name.set(profile.getFirstName() + " " + profile.getLastName());
        viewModel.avatar.set(profile.getProfileImage());
        setupViewPager(profile);
    }

    private void setupViewPager(Profile profile) {
        // Each call installs a new pager adapter that replaces the earlier one; an offscreen limit
        // of 3 is more than the two neighbours any of the three pages can have, so all pages stay
        // alive.
        if (binding != null) {
            ProfilePagerAdapter adapter = new ProfilePagerAdapter(getChildFragmentManager());
            binding.viewPager.setAdapter(adapter);
            binding.viewPager.setOffscreenPageLimit(3);
            adapter.addFragment(
                    FootballWCTeamProfileFragment.Companion.newInstance(),
                    ProfileNotificationsNewTabFragment.newInstance(),
                    PrivacyPolicyDisplayFragment.newInstance());
        }
    }

    private void setupViewPagerListener() {
        // A swipe selects the matching tab, and that selection goes through onTabSelected, which
        // sets the same pager item again and restyles the tabs.
        RxViewPager.pageSelections(binding.viewPager)
                .subscribe(position -> {
                    if (binding != null) {
                        TabLayout.Tab tab = binding.tabLayout.getTabAt(position);
                        if (tab != null) tab.select();
                    }
                });
    }

    private void setupTabLayoutListener() {

        configDefaultTabsState();

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager, makes the chosen tab bold, then sets every other tab back to
                // regular.
                binding.viewPager.setCurrentItem(tab.getPosition());
                configTabItem(tab.getPosition(), true);
                unselectOtherTabs(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void showImage(String url) {
        // Treats the string as a file path, and a null or empty path leaves the current image
        // unchanged.
        if (!TextUtils.isEmpty(url)) {
            File imageFile = new File(url);
            viewModel.setImageFile(imageFile);
        }
    }

    private void showImage(File file) {
        if (file != null) {
            viewModel.setImageFile(file);
        }
    }

    private void setupFonts() {
        ResourcesCompat.getFont(getContext(), R.font.bebasneue_bold);
        bold = ResourcesCompat.getFont(getContext(), R.font.sfpro_display_bold);
        regular = ResourcesCompat.getFont(getContext(), R.font.sfprotext_regular);
    }

    /**
     * Tab 0 starts bold and every other tab regular; the tabs must already exist in the layout,
     * because setCustomTabView uses getTabAt without a null check.
     */
    private void configDefaultTabsState() {
        setCustomTabView(0, true);
        for (int i = 1; i < binding.tabLayout.getTabCount(); i++) {
            setCustomTabView(i, false);
        }
    }

    private void setCustomTabView(int position, boolean selected) {
        // Inflated without a parent so the tab can own the view; the text is found under
        // android.R.id.text1 in the custom layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.profile_custom_tab, null);
        TextView tabText = view.findViewById(android.R.id.text1);
        tabText.setTypeface(selected ? bold : regular);
        binding.tabLayout.getTabAt(position).setCustomView(view);
    }

    private void unselectOtherTabs(int selectedIndex) {
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            if (i != selectedIndex) configTabItem(i, false);
        }
    }

    private void configTabItem(int index, boolean selected) {
        TabLayout.Tab tab = binding.tabLayout.getTabAt(index);

        // Returns early for a missing tab or one that has no custom view yet, for example before
        // configDefaultTabsState has run.
        if (tab == null) return;

        View container = tab.getCustomView();

        if (container == null) return;

        TextView tabText = container.findViewById(android.R.id.text1);


        View view = container.findViewById(R.id.topArrow);

        tabText.setTypeface(selected ? bold : regular);

        // Redraws the custom view so the typeface change shows at once.
        tab.getCustomView().invalidate();
    }

}
