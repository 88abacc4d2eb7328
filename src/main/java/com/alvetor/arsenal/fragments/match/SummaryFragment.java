/*
 * Lists a match's events in time order. onBindView builds a SummaryViewModel from the match in the
 * arguments, attaches a SummaryAdapter and starts the load. The loaded events come back through
 * onLoaded(List), which sorts a copy by minute before handing it to the adapter.
 */
package com.alvetor.arsenal.fragments.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.adapters.match.SummaryAdapter;
import com.alvetor.arsenal.databinding.FragmentSummaryBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.models.summary.Event;
import com.alvetor.arsenal.viewmodels.fragments.match.SummaryViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Summary Fragment.
 */
public class SummaryFragment extends BaseFragment implements DataListLoadingListener<Event> {

    private FragmentSummaryBinding binding;
    private SummaryViewModel viewModel;
    private SummaryAdapter adapter;

    public static SummaryFragment newInstance(Match match) {
        SummaryFragment fragment = new SummaryFragment();
        Bundle args = new Bundle();
        args.putParcelable("ligueMatches", match);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        binding = FragmentSummaryBinding.inflate(inflater, container, false);
        viewModel = new SummaryViewModel(getContext(), this, (Match) getArguments().getParcelable("ligueMatches"));
        binding.setViewModel(viewModel);
        setBaseViewModel(viewModel);

        // The reversed layout puts the first item at the bottom, so with the ascending sort the
        // earliest event sits lowest and the latest sits on top.
        binding.rvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));

        adapter = new SummaryAdapter(getContext());
        binding.rvContent.setAdapter(adapter);
        binding.rvContent.setNestedScrollingEnabled(false);

        viewModel.loadData(0);

        MainActivity.sendFirebaseAnalytics("Match_Fixtures", "Summary");
        return binding;
    }

    /**
     * Events arrive only as a list, so this single-item callback does nothing.
     */
    @Override
    public void onLoaded(Event event) {

    }

    @Override
    public void onLoaded(List<Event> events) {
        adapter.setData(sortEvents(events));
    }

    private List<Event> sortEvents(List<Event> events) {
        List<Event> newEvents = new ArrayList<>(events);
        // Minutes are parsed as doubles, so "9" sorts before "45". A minute that is not a number
        // makes parseDouble throw. The sort is stable, so events in the same minute keep their
        // loaded order, and the caller's list is left unchanged.
        Collections.sort(newEvents, (e1, e2) -> Double.compare(Double.parseDouble(e1.getMinute()), Double.parseDouble(e2.getMinute())));
        return newEvents;
    }

    /**
     * On a failed load, the list stays as it was.
     */
    @Override
    public void onError() {

    }
}
