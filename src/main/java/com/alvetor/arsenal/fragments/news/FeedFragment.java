package com.alvetor.arsenal.fragments.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.databinding.FragmentFeedBinding;
import com.alvetor.arsenal.fragments.base.BaseTopPanelFragment;
import com.alvetor.arsenal.viewmodels.fragments.news.FeedViewModel;
import com.gtomato.android.ui.widget.CarouselView;

/**
 * The feed: the leagues bar over the News / Social switch, whose feed of the chosen league shows
 * below (FeedViewModel puts it in R.id.parent). It opens on the news of the bar's league.
 */
public class FeedFragment extends BaseTopPanelFragment {

    private FragmentFeedBinding binding;
    private FeedViewModel viewModel;

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        binding = FragmentFeedBinding.inflate(inflater, container, attachToRoot);
        viewModel = new FeedViewModel(getContext(), getChildFragmentManager(), this);
        binding.setViewModel(viewModel);
        setBaseViewModel(viewModel);
        // Until the bar has its leagues (offline, never), the switch opens the league chosen last.
        viewModel.setLeagueId(MainActivity.LEAGUE_ID != null ? MainActivity.LEAGUE_ID : getResources().getInteger(R.integer.news_default_league));
        viewModel.loadLeagues();
        return binding;
    }

    @Override
    protected CarouselView getTopPanel() {
        return binding.topPanel;
    }

    /** A league chosen in the bar: its feed replaces the shown one, news at first. */
    @Override
    public void onTopPanelItemSelected(View view, int position) {
        viewModel.setLeagueId(getSelectedLeagueId());
        if (viewModel.currentSelection.get() == null) viewModel.openNews();
        else viewModel.update();
    }
}
