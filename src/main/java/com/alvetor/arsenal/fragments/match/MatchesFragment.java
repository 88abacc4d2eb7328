/*
 * Lists the selected day's matches grouped by league, with previous and next buttons to change the
 * day. onBindView wires the binding, view model and adapter, then loads the starting day. Each
 * date change stops any running refresh, reloads, and restarts interval updates only when the day
 * is today. Loaded leagues come back through onLoaded, which fills the adapter and sets the
 * loading state. A tapped match replaces the content frame with its match centre.
 */
package com.alvetor.arsenal.fragments.match;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.match.MatchesAdapter;
import com.alvetor.arsenal.databinding.FragmentMatchesBinding;
import com.alvetor.arsenal.fragments.base.BaseTopCalendarFragment;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.LigueMatches;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.fragments.match.MatchesFragmentViewModel;

import java.util.Date;
import java.util.List;

/**
 * The matches of the selected day by league; today's are asked for again every minute while
 * the screen is open. A tapped match opens its match centre (Back comes back here).
 */
public class MatchesFragment extends BaseTopCalendarFragment implements DataListLoadingListener<LigueMatches>,
        OnMatchClickListener {

    /**
     * Takes this fragment as its listener, so loaded leagues come back through onLoaded.
     */
    private MatchesFragmentViewModel viewModel;
    private MatchesAdapter adapter;

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        FragmentMatchesBinding binding = FragmentMatchesBinding.inflate(inflater, container, false);
        viewModel = new MatchesFragmentViewModel(getContext(), this);
        binding.setViewModel(viewModel);
        setBaseViewModel(viewModel);
        adapter = new MatchesAdapter(getContext(), this);
        binding.rvMatches.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvMatches.setAdapter(adapter);
        // Hands the day buttons to the base class's calendar.
        bindCalendar(binding.previousDay, binding.nextDay);
        // Loads the starting day at once, the same way a date change does.
        onDateSelected();
        return binding;
    }

    @Override
    protected void onDateSelected() {
        // Stopping first keeps a refresh started for today from running on after the user moves to
        // another day.
        viewModel.stopReceiveMatches();
        viewModel.loadData(0);
        if (isToday()) {
            viewModel.startIntervalUpdating();
        }
    }

    @Override
    public void onLoaded(List<LigueMatches> leagues) {
        adapter.setData(leagues);
        // An empty list switches the screen to its no-data state instead of leaving it blank.
        viewModel.setState(leagues.isEmpty() ? LoadingStates.NO_DATA : LoadingStates.DONE);
    }

    @Override
    public void onLoaded(LigueMatches item) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onClick(Match match, String tag) {
        // Marks the choice on the view model before the match centre takes over the content frame.
        viewModel.matchSelected.set(true);
        FragmentUtils.changeFragment(requireActivity(), R.id.content_frame, MatchCentreFragment.newInstance(match), true);
    }

    @Override
    public Date getCurrentDate() {
        // Taken from the base calendar's selection, so every load follows the day the bar shows.
        return getSelectedDate();
    }
}
