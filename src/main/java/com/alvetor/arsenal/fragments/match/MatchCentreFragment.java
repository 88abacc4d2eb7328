/*
 * Shows one match's centre: a title naming the two teams, a row of tabs read from a string array,
 * and a pane below that holds the child fragment of the selected tab. The match comes from the
 * arguments set by newInstance, or, when there are none, from the first match of the first league
 * the matches view model loads. updateUI draws the title and tabs, and open swaps the pane's
 * fragment on each tab selection. The view model created in onCreateView is unsubscribed in
 * onDestroyView.
 */
package com.alvetor.arsenal.fragments.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.viewmodels.fragments.match.MatchesFragmentViewModel;
import com.alvetor.arsenal.viewmodels.items.ItemMatchViewModel;
import com.google.android.material.tabs.TabLayout;

/**
 * The match centre: the five tabs of a match tapped under Matches, else of the selected day's
 * first match, in the matches' own order.
 */
public class MatchCentreFragment extends Fragment implements ItemMatchViewModel.OnViewChangeListener {

    /**
     * Key under which newInstance stores the match and onCreateView reads it back.
     */
    private static final String MATCH = "match";

    /**
     * Created on every onCreateView and unsubscribed in onDestroyView; it loads leagues only when
     * no match was passed in.
     */
    private MatchesFragmentViewModel matches;
    /**
     * The inflated root, kept so updateUI can find the title and tabs when it is called later from
     * the view model's callback.
     */
    private View view;

    public static MatchCentreFragment newInstance(Match match) {
        MatchCentreFragment fragment = new MatchCentreFragment();
        Bundle args = new Bundle();
        args.putParcelable(MATCH, match);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_match_centre, container, false);
        matches = new MatchesFragmentViewModel(getContext(), null);
        if (getArguments() != null) {
            // A passed match is shown straight away, with no load.
            updateUI(getArguments().getParcelable(MATCH));
        } else {
            // No leagues gives a null match, which updateUI shows as the no-matches title;
            // otherwise the first league's first match is shown.
            matches.update(leagues -> updateUI(leagues.isEmpty() ? null : leagues.get(0).getMatches().get(0)));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        matches.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void updateUI(Match match) {
        TextView title = view.findViewById(R.id.matchTitle);
        // A null match shows only the message: no tabs are added and the pane stays empty.
        if (match == null) {
            title.setText(R.string.match_no_matches);
            return;
        }
        title.setText(getString(R.string.match_centre_title, match.getHomeTeam().getName(), match.getGuestTeam().getName()));
        TabLayout tabs = view.findViewById(R.id.matchTabs);
        // Tab positions follow the string array and must line up with the five fragments in open,
        // in the same order.
        for (String tab : getResources().getStringArray(R.array.match_centre_tabs)) {
            tabs.addTab(tabs.newTab().setText(tab));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                open(match, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab was already selected when it was added, before the listener existed, so
        // its page is opened here directly.
        open(match, 0);
    }

    private void open(Match match, int tab) {
        // All five fragments are built on each call, but only the one at the tab's position is
        // shown; for example, tab 2 shows LineUpFragment.
        Fragment[] tabs = {SummaryFragment.newInstance(match), CommentaryFragment.newInstance(match),
                LineUpFragment.newInstance(match), StatsFragment.newInstance(match), AnalysisFragment.newInstance(match)};
        // replace drops whatever tab was in matchPane, and nothing is added to the back stack, so
        // Back does not step through tabs.
        getChildFragmentManager().beginTransaction().replace(R.id.matchPane, tabs[tab]).commit();
    }
}
