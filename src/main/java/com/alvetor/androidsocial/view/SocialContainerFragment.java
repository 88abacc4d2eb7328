/*
 * Shows a league's social feed as a paged list, driven by a SocialFeedViewModel that reports back
 * through the loading listener. show restarts a league with a new view model and adapter and loads
 * page 0; scrolling near the end loads the next page; onLoaded appends a page and onError marks
 * the list finished. The loading and finished flags gate the scroll listener so only one page is
 * requested at a time, and both the tabs and a pull go through show.
 */
package com.alvetor.androidsocial.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvetor.androidnews.fragments.NewsArticleFragment;
import com.alvetor.androidsocial.model.SocialModuleConfiguration;
import com.alvetor.androidsocial.model.SocialNewsLeague;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.SocialAdapter;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Social;
import com.alvetor.arsenal.viewmodels.fragments.news.SocialFeedViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * The social module: a league's social posts, newest first, page by page as the list scrolls, with
 * a tab per league when it shows several; pull to refresh. A post or its picture opens in the
 * article page over the list.
 */
public class SocialContainerFragment extends Fragment implements DataListLoadingListener<Social>, SocialAdapter.OnSocialListener {

    /**
     * Bundle key for the serialized configuration; newInstance writes it and onCreateView reads
     * it.
     */
    private static final String CONFIGURATION = "configuration";

    private SocialFeedViewModel viewModel;
    private SocialAdapter adapter;
    private RecyclerView list;
    private SwipeRefreshLayout swipe;
    private View empty;
    private SocialNewsLeague league;
    /**
     * The last page requested; the scroll listener asks for the page after it.
     */
    private int page;
    private boolean loading;
    /**
     * Set only by onError and cleared by show, so after a failed or empty page no further pages
     * are requested until a league is shown again.
     */
    private boolean finished;

    public static SocialContainerFragment newInstance(SocialModuleConfiguration configuration) {
        Bundle args = new Bundle();
        args.putSerializable(CONFIGURATION, configuration);
        SocialContainerFragment fragment = new SocialContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.social_container_fragment, container, false);
        // The arguments must carry the configuration from newInstance, and its league list needs
        // at least one entry, because the first league is shown straight away.
        SocialModuleConfiguration configuration = (SocialModuleConfiguration) requireArguments().getSerializable(CONFIGURATION);
        List<SocialNewsLeague> leagues = configuration.getLeagues();
        list = view.findViewById(R.id.socialList);
        swipe = view.findViewById(R.id.socialSwipe);
        empty = view.findViewById(R.id.socialEmpty);
        TabLayout tabs = view.findViewById(R.id.socialLeagues);
        try {
            int colour = Color.parseColor(configuration.getColour());
            swipe.setColorSchemeColors(colour);
            tabs.setSelectedTabIndicatorColor(colour);
        } catch (RuntimeException e) {
            // No colour, or not one: the defaults stay.
        }
        // With one league the tabs are hidden. With several, each tab carries its league as its
        // tag. The tabs are added before the listener, so TabLayout's automatic selection of the
        // first tab does not cause a second show; the direct show call below loads that first
        // league.
        if (leagues.size() > 1) {
            for (SocialNewsLeague l : leagues) tabs.addTab(tabs.newTab().setText(l.getName()).setTag(l));
            tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    show((SocialNewsLeague) tab.getTag());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        } else {
            tabs.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires once the last visible row is among the final three. For example, with 20
                // posts and row 17 visible, 17 >= 20 - 3 triggers page + 1. The adapter is always
                // set by show before any scroll can happen.
                if (!loading && !finished && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 3) {
                    load(page + 1);
                }
            }
        });
        // A pull restarts the current league from page 0 with a new, empty adapter, so the list
        // clears until the first page returns.
        swipe.setOnRefreshListener(() -> show(league));
        show(leagues.get(0));
        return view;
    }

    /** Shows a league's posts from the first page. */
    private void show(SocialNewsLeague league) {
        // show replaces the view model and the adapter together. It unsubscribes the old model,
        // clears finished so paging can resume, and load(0) sets loading.
        this.league = league;
        if (viewModel != null) viewModel.unsubscribe();
        viewModel = new SocialFeedViewModel(getContext(), this, league.getId());
        adapter = new SocialAdapter(getContext(), this);
        list.setAdapter(adapter);
        finished = false;
        load(0);
    }

    /**
     * The page is recorded before the request, so the next scroll asks for the page after the
     * latest request even if that request fails.
     */
    private void load(int page) {
        this.page = page;
        loading = true;
        viewModel.loadData(page);
    }

    @Override
    public void onLoaded(List<Social> data) {
        // Appends to the current adapter and hides the empty view whenever a page arrives.
        loading = false;
        swipe.setRefreshing(false);
        empty.setVisibility(View.GONE);
        adapter.addAll(data);
    }

    @Override
    public void onLoaded(Social data) {
    }

    /** An empty or failed page ends the list; with no posts at all, the list says so. */
    @Override
    public void onError() {
        loading = false;
        finished = true;
        swipe.setRefreshing(false);
        // With two pages of 20 posts shown, a failing third page leaves all 40 visible and the
        // empty view hidden; only a league with nothing loaded shows it.
        empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openPost(String url) {
        open(url, R.string.social_post);
    }

    @Override
    public void openImage(String url) {
        open(url, R.string.social_photo);
    }

    /**
     * The article page is added over the list in socialArticle and pushed on the child back stack,
     * so Back removes it and returns to the list.
     */
    private void open(String url, int title) {
        Bundle args = new Bundle();
        args.putString("contentURL", url);
        args.putString("contentTitle", getString(title));
        getChildFragmentManager().beginTransaction()
                .add(R.id.socialArticle, NewsArticleFragment.newInstance(args))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes the current view model when the view is destroyed, since its callbacks
        // update this fragment's views.
        if (viewModel != null) viewModel.unsubscribe();
        super.onDestroyView();
    }
}
