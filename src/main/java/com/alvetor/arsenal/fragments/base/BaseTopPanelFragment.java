package com.alvetor.arsenal.fragments.base;

import com.alvetor.arsenal.models.League;
import com.alvetor.arsenal.viewmodels.base.BaseLeaguesBarViewModel;
import com.gtomato.android.ui.widget.CarouselView;

import java.util.List;

/**
 * A screen with the leagues bar (the top panel): the leagues its view model loads go into the bar,
 * whose selected league (getSelectedLeagueId) is what the screen's data is loaded for.
 */
public abstract class BaseTopPanelFragment extends NewBaseLeaguesBarFragment2 implements BaseLeaguesBarViewModel.LeagueLoadingListener {

    private static final int MAX_VISIBLE_LEAGUES = 3;

    /** The carousel that shows the leagues. */
    protected abstract CarouselView getTopPanel();

    @Override
    public void onLeaguesLoaded(List<League> leagues) {
        initTopPanel(leagues, getTopPanel(), MAX_VISIBLE_LEAGUES);
    }

    @Override
    public void onLeaguesError() {
    }
}
