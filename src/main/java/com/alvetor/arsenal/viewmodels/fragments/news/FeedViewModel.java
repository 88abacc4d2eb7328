/*
 * Switches the feed screen between a news list and a social feed for the league picked in the
 * leagues bar. openNews and openSocial record the feed type and its label, build a fragment for
 * the current league id and pass it to changeContent. changeContent swaps it into R.id.parent
 * through a fragment manager held in a static weak reference. update rebuilds whichever feed was
 * opened last. A league id must be set before openSocial runs, because it calls toString on the
 * id.
 */
package com.alvetor.arsenal.viewmodels.fragments.news;

import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alvetor.androidnews.fragments.NewsFragment;
import com.alvetor.androidsocial.model.SocialModuleConfiguration;
import com.alvetor.androidsocial.model.SocialNewsLeague;
import com.alvetor.androidsocial.view.SocialContainerFragment;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.arsenal.viewmodels.base.BaseLeaguesBarViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FeedViewModel extends BaseLeaguesBarViewModel {

    private FeedType currentFeedType;
    /**
     * Static, so every instance shares it and each new instance overwrites it; being weak, get()
     * may return null once the manager is gone.
     */
    private static WeakReference<FragmentManager> fragmentManager;

    private ObservableField<Integer> leagueId = new ObservableField<>();
    /**
     * Bound label of the open feed, either "News" or "Social".
     */
    public ObservableField<String> currentSelection = new ObservableField<>();

    public FeedViewModel(Context context, FragmentManager fm, LeagueLoadingListener listener) {
        super(context, listener);
        fragmentManager = new WeakReference<>(fm);
    }

    public static WeakReference<FragmentManager> getFragmentMananger() {
        return fragmentManager;
    }

    public void openNews() {
        currentFeedType = FeedType.NEWS;
        currentSelection.set("News");
        changeContent(NewsFragment.newInstance(leagueId.get()));
    }

    public void openSocial() {
        currentFeedType = FeedType.SOCIAL;
        currentSelection.set("Social");
        // The social module gets a single league, with the id as both its number and its string
        // form.
        ArrayList<SocialNewsLeague> configuration = new ArrayList<>();
        configuration.add(new SocialNewsLeague(leagueId.get(), leagueId.get().toString()));
        SocialModuleConfiguration socialModuleConfiguration = new SocialModuleConfiguration(configuration, "#0000FF", null, false);
        changeContent(SocialContainerFragment.newInstance(socialModuleConfiguration));
    }

    public void update() {
        if (currentFeedType == FeedType.NEWS) {
            openNews();
        } else if (currentFeedType == FeedType.SOCIAL) {
            openSocial();
        }
    }


    /**
     * The swap happens only when a fragment is already showing and its class differs, so reopening
     * the same feed type keeps the fragment that is shown; it is never added to the back stack.
     */
    private void changeContent(Fragment fragment) {
        Fragment current = FragmentUtils.getCurrent(getActivity());
        if (current != null && current.getClass() != fragment.getClass()) {
            FragmentUtils.changeFragment(fragmentManager.get(), R.id.parent, fragment, false);
        }
    }

    public Integer getLeagueId() {
        return leagueId.get();
    }

    public void setLeagueId(Integer id) {
        this.leagueId.set(id);
        // Also written to the static MainActivity.LEAGUE_ID, so code outside this model reads the
        // same league.
        MainActivity.LEAGUE_ID = id;
    }
}
