/*
 * Shows one player, passed in the arguments as JSON, in two parts that load on their own.
 * onCreateView reads the player back, starts the profile load through PlayerProfileViewModel, and
 * builds the posts list with one tab per SocialType. The profile arrives in onSuccess, which fills
 * in the position image, the fact rows and the biography; onError shows the message view instead.
 * Posts arrive page by page through onLoaded. showPosts starts a network over with a fresh view
 * model and adapter, and the scroll listener asks for the next page. The page, loading and
 * finished fields are the paging state that load and onLoaded share.
 */
package com.alvetor.arsenal.fragments.team;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.SocialAdapter;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Social;
import com.alvetor.arsenal.models.team.Player;
import com.alvetor.arsenal.models.team.PlayerProfile;
import com.alvetor.arsenal.viewmodels.fragments.team.PlayerProfileViewModel;
import com.alvetor.arsenal.viewmodels.fragments.team.player.ProfileViewModel;
import com.alvetor.arsenal.viewmodels.fragments.team.player.SocialType;
import com.alvetor.arsenal.viewmodels.fragments.team.player.SocialViewModel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.List;

/**
 * A player's profile: the position with its image, the profile's facts and biography, and the
 * player's posts of one social network at a time, page by page as the list scrolls.
 */
public class PlayerProfileFragment extends Fragment implements PlayerProfileViewModel.ProfileCallback, DataListLoadingListener<Social> {

    /**
     * Argument key under which newInstance stores the player's JSON and onCreateView reads it
     * back.
     */
    private static final String PLAYER = "player";

    private Player player;
    private PlayerProfileViewModel header;
    private SocialViewModel social;
    private SocialAdapter posts;
    private RecyclerView list;
    private View view;
    /**
     * Last page asked for; the scroll listener asks for page + 1.
     */
    private int page;
    /**
     * True from load until onLoaded, so scrolling cannot ask for the same page twice.
     */
    private boolean loading;
    /**
     * Set by an empty page; no further pages are asked for until showPosts resets it for another
     * network.
     */
    private boolean finished;

    /**
     * The player goes into the arguments as a Gson string, so a fragment rebuilt by the system
     * reads the same player back.
     */
    public static PlayerProfileFragment newInstance(Player player) {
        Bundle args = new Bundle();
        args.putString(PLAYER, new Gson().toJson(player));
        PlayerProfileFragment fragment = new PlayerProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_player_profile, container, false);
        // Read before anything else uses it, since the header view model and showPosts both need
        // the player.
        player = new Gson().fromJson(requireArguments().getString(PLAYER), Player.class);
        ((TextView) view.findViewById(R.id.profileName)).setText(player.getName());
        // The fragment is the callback, so the profile comes back through onSuccess or onError.
        header = new PlayerProfileViewModel(getContext(), this, player);
        header.loadProfile();

        list = view.findViewById(R.id.profileSocial);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Asks for more once the last visible row is within three of the end: with 20
                // posts, reaching position 17 loads page + 1.
                if (!loading && !finished && layoutManager.findLastVisibleItemPosition() >= posts.getItemCount() - 3) {
                    load(page + 1);
                }
            }
        });
        TabLayout tabs = view.findViewById(R.id.profileSocialTabs);
        // The array is indexed by SocialType ordinal, so it needs one entry per type in the same
        // order; tab position then equals ordinal.
        String[] networks = getResources().getStringArray(R.array.player_social_networks);
        for (SocialType type : SocialType.values()) {
            tabs.addTab(tabs.newTab().setText(networks[type.ordinal()]));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs were added in ordinal order, so the tab position maps straight back to its
                // SocialType.
                showPosts(SocialType.values()[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first network's posts are loaded directly here, matching tab 0, without waiting for
        // a selection event.
        showPosts(SocialType.values()[0]);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Both view models are stopped along with the view; social was already set by the
        // showPosts call in onCreateView.
        header.unsubscribe();
        social.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onSuccess(PlayerProfile playerProfile) {
        if (!isAdded()) {
            return; // the screen has gone
        }
        header.setPlayerProfile(playerProfile);
        header.getImageGravity();
        ImageView image = view.findViewById(R.id.profilePositionImage);
        image.setImageDrawable(header.getImage(getContext()));
        ((FrameLayout.LayoutParams) image.getLayoutParams()).gravity = header.alignmentChange.get() == PlayerProfileViewModel.TOP
                ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
        // Asks for a new layout so that the gravity changed in place on the LayoutParams takes
        // effect.
        image.requestLayout();
        ((TextView) view.findViewById(R.id.profilePosition)).setText(header.position.get());

        PlayerProfile.Profile p = playerProfile.getProfile();
        ProfileViewModel profile = new ProfileViewModel(getContext(), p);
        // Without an injury, no injury and no expected return show.
        String injury = profile.getInjureDescription(p);
        // Ten facts, index-aligned with the labels of R.array.player_facts; a null fact drops its
        // row, so both arrays must keep the same order.
        String[] facts = {profile.getHeight(p), profile.getWeight(p), profile.getAge(p), profile.getBirthdayDate(p), profile.getSeason(p),
                profile.getAppearance(p), profile.getGoals(p), profile.getAssists(p), injury, injury == null ? null : profile.getExpectedReturn(p)};
        String[] labels = getResources().getStringArray(R.array.player_facts);
        ViewGroup factsView = view.findViewById(R.id.profileFacts);
        // Only the non-null facts get a row, each one a new TextView appended to profileFacts.
        for (int i = 0; i < facts.length; i++) {
            if (facts[i] != null) {
                TextView fact = new TextView(getContext());
                // The player_fact format takes the label first, then the value.
                fact.setText(getString(R.string.player_fact, labels[i], facts[i]));
                factsView.addView(fact);
            }
        }
        ((TextView) view.findViewById(R.id.profileBiography)).setText(profile.getBiography(p));
    }

    /** The profile's error (the social view model hands its own to no listener). */
    @Override
    public void onError() {
        view.findViewById(R.id.profileMessage).setVisibility(View.VISIBLE);
    }

    /** The player's posts of a network, from the first page. */
    private void showPosts(SocialType type) {
        // The previous network's view model is unsubscribed before it is replaced.
        if (social != null) social.unsubscribe();
        social = new SocialViewModel(getContext(), this, player, type);
        // A new adapter drops the previous network's posts from the list.
        posts = new SocialAdapter(getContext());
        list.setAdapter(posts);
        // Reset so paging runs again for the new network; page itself is set by load(1).
        finished = false;
        load(1);
    }

    private void load(int page) {
        // Recorded before the request, so the scroll listener continues from this page.
        this.page = page;
        loading = true;
        social.loadData(page);
    }

    /** An empty page ends the list; with no posts at all, the screen says so. */
    @Override
    public void onLoaded(List<Social> data) {
        loading = false;
        // One empty page stops paging. The no-posts view depends on the whole adapter, so a final
        // empty page after earlier posts keeps it hidden.
        finished = data.isEmpty();
        posts.addAll(data);
        view.findViewById(R.id.profileNoPosts).setVisibility(posts.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaded(Social data) {
    }
}
