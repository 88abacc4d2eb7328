/*
 * Holds a profile screen's page fragments in a list and gives them to a view pager by position.
 * Only the current page is resumed.
 */
package com.alvetor.arsenal.fragments.profile;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pages of a profile screen, in the order they are added.
 */
class ProfilePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    ProfilePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Appends the pages after any already added, in argument order, and tells the pager that the
     * count changed.
     */
    void addFragment(Fragment... pages) {
        fragments.addAll(Arrays.asList(pages));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
