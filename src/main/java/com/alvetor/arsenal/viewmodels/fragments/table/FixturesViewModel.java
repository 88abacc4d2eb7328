/*
 * Fetches the selected league's fixtures and splits them into pages, one per stage or per week,
 * that the view steps through. It also makes a separate per-date request whose result goes to a
 * registered callback. loadData's subscriber rebuilds pageMatches and pageTitles under consecutive
 * integer keys and picks the page matching the response's current stage or week. next and prev
 * then move currentPage, push that page's matches to the listener and set its title in weekTitle.
 * Both requests check the network first; when offline they set ERROR and show an alert instead of
 * subscribing.
 */
package com.alvetor.arsenal.viewmodels.fragments.table;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.fragments.base.NewBaseLeaguesBarFragment2;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.models.table.TableFixtureResponse;
import com.alvetor.arsenal.models.table.TablesMatch;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fixtures ViewModel
 */
public class FixturesViewModel extends BaseStateViewModel<Match> {

    /**
     * Receiver for loadMatchData results; while it is null, a successful per-date response only
     * sets the DONE state and is otherwise dropped.
     */
    private MatchFixtureByDate matchFixtureByDate;

    public ObservableField<Integer> week = new ObservableField<>();
    /**
     * Bound title of the shown page, set from pageTitles whenever the page changes, for example
     * "Week 3" or a stage name.
     */
    public ObservableField<String> weekTitle = new ObservableField<>();

    /**
     * Two maps from page index, one to match lists and one to titles. Both use keys 0 to
     * pagesCount - 1 in the order the response's maps are iterated, and LinkedHashMap keeps that
     * insertion order.
     */
    private Map<Integer, List<Match>> pageMatches = new LinkedHashMap<>();
    private Map<Integer, String> pageTitles = new LinkedHashMap<>();

    /**
     * Index into pageMatches of the shown page; pagesCount is only the running counter used while
     * the two maps are filled.
     */
    private int currentPage = 0;
    private int pagesCount = 0;

    public FixturesViewModel(Context context, DataListLoadingListener<Match> listener) {
        super(context, listener);
    }

    public MatchFixtureByDate getMatchFixtureByDate() {
        return matchFixtureByDate;
    }

    public void setMatchFixtureByDate(MatchFixtureByDate matchFixtureByDate) {
        this.matchFixtureByDate = matchFixtureByDate;
    }

    /**
     * Requests every fixture ("all") of the league selected in NewBaseLeaguesBarFragment2 on a new
     * thread and observes the response on the main thread, where getSubscriber's onNext rebuilds
     * the pages. The subscriber is added to the inherited subscription before subscribing.
     */
    @Override
    public void loadData(int round) {

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Subscriber subscriber = getSubscriber();
            subscription.add(subscriber);

            ApiRequest.getInstance().getApi().getTableMathches(NewBaseLeaguesBarFragment2.getSelectedLeagueId(), "all")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            setState(LoadingStates.ERROR);
            DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
        }
    }

    /**
     * Fetches fixtures for one date string, passing the fixed arguments 40 and 1; the response
     * leaves the pages untouched and goes only to matchFixtureByDate.
     */
    public void loadMatchData(String date) {

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Subscriber subscriber = getNewSubscriber();
            subscription.add(subscriber);

            ApiRequest.getInstance().getApi().getWcTableMatchesByDate(NewBaseLeaguesBarFragment2.getSelectedLeagueId(), date,
                    40, 1)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            setState(LoadingStates.ERROR);
            DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
        }
    }

    /**
     * currentPage is advanced before the lookup, so call this only while canLoadNext() is true;
     * past the last key, get returns null for both the matches and the title.
     */
    public void next() {
        currentPage++;
        getListener().onLoaded(pageMatches.get(currentPage));
        setState(LoadingStates.DONE);
        weekTitle.set(pageTitles.get(currentPage));
    }

    /**
     * Mirror of next; guard it with canLoadPrev() so currentPage stays at 0 or above.
     */
    public void prev() {
        currentPage--;
        getListener().onLoaded(pageMatches.get(currentPage));
        setState(LoadingStates.DONE);
        weekTitle.set(pageTitles.get(currentPage));
    }

    /**
     * True while a higher key exists: with four pages, keys 0 to 3, this holds for currentPage 0,
     * 1 and 2.
     */
    public boolean canLoadNext() {
        return currentPage < pageMatches.keySet().size() - 1;
    }

    public boolean canLoadPrev() {
        return currentPage > 0;
    }

    private Subscriber<TablesMatch> getSubscriber() {
        return new Subscriber<TablesMatch>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                setState(LoadingStates.ERROR);
                e.printStackTrace();
                getListener().onError();
            }

            @Override
            public void onNext(TablesMatch tablesMatch) {
                // Another load (another league) replaces the stored pages.
                pageMatches.clear();
                pageTitles.clear();
                currentPage = 0;
                pagesCount = 0;
                // Stage-based response: one page per stage entry, titled with the stage name. If
                // no key equals currentStage, currentPage stays 0.
                if (tablesMatch.getCurrentStage() != null){
                    String currentStage = tablesMatch.getCurrentStage();

                    for (Map.Entry<String, List<Match>> entry : tablesMatch.getStages().entrySet()) {
                        pageMatches.put(pagesCount, entry.getValue());
                        pageTitles.put(pagesCount, entry.getKey());
                        if (currentStage.equals(entry.getKey())) {
                            currentPage = pagesCount;
                        }
                        pagesCount++;
                    }
                } else if (tablesMatch.getCurrentWeek() != null) {
                    // Week-based response: one page per week, titled by getWeekTitle; equals
                    // compares the Integer values, not references.
                    Integer currentWeek = tablesMatch.getCurrentWeek();

                    for (Map.Entry<Integer, List<Match>> entry : tablesMatch.getMatches().entrySet()) {
                        pageMatches.put(pagesCount, entry.getValue());
                        pageTitles.put(pagesCount, getWeekTitle(entry.getKey()));
                        if (currentWeek.equals(entry.getKey())) {
                            currentPage = pagesCount;
                        }
                        pagesCount++;
                    }

                    // Stages, if present, are appended after the weeks and never become the
                    // current page. Example: weeks 1, 2 and 3 with current week 2 plus one stage
                    // give pages 0 to 2 titled Week 1 to Week 3, page 3 titled by the stage key,
                    // and currentPage 1.
                    if (tablesMatch.getStages() != null) {
                        for (Map.Entry<String, List<Match>> entry : tablesMatch.getStages().entrySet()) {
                            pageMatches.put(pagesCount, entry.getValue());
                            pageTitles.put(pagesCount, entry.getKey());
                            pagesCount++;
                        }
                    }
                }

                // If neither currentStage nor currentWeek is set, the maps stay empty and page 0
                // yields null for both the list and the title.
                setState(LoadingStates.DONE);
                getListener().onLoaded(pageMatches.get(currentPage));
                weekTitle.set(pageTitles.get(currentPage));
            }
        };
    }

    private Subscriber<TableFixtureResponse> getNewSubscriber() {
        return new Subscriber<TableFixtureResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                setState(LoadingStates.ERROR);
                e.printStackTrace();
                getListener().onError();
            }

            // DONE is set before the callback, whether or not one is registered.
            @Override
            public void onNext(TableFixtureResponse tablesMatch) {
                setState(LoadingStates.DONE);
                if (matchFixtureByDate != null) {
                    matchFixtureByDate.onMatchFixtureLoaded(tablesMatch);
                }
            }
        };
    }

    private String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd");
        return sdf.format(cal.getTime());
    }

    /**
     * Builds a page title from a week key, for example 5 gives "Week 5".
     */
    private String getWeekTitle(Integer entry) {
        return "Week " + entry;
    }

    public interface MatchFixtureByDate {
        void onMatchFixtureLoaded(TableFixtureResponse tablesMatch);
    }
}
