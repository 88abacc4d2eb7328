/*
 * Shows the gossip list. A GossipViewModel is built with this fragment as its listener, loads page
 * 0 at once and again on each pull-to-refresh, and reports back through the two onLoaded callbacks
 * or onError. A whole list replaces the adapter, while single items are added to the existing one;
 * every callback first stops the refresh spinner.
 */
package com.alvetor.arsenal.fragments.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.adapters.GossipsAdapter;
import com.alvetor.arsenal.databinding.FragmentGossipBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Gossip;
import com.alvetor.arsenal.viewmodels.fragments.GossipViewModel;

import java.util.ArrayList;
import java.util.List;

public class GossipFragment extends BaseFragment implements DataListLoadingListener<Gossip> {
    private FragmentGossipBinding binding;

    /**
     * Arguments are set even though the bundle is empty, so getArguments is not null for this
     * fragment.
     */
    public static GossipFragment newInstance() {
        Bundle bundle = new Bundle();
        GossipFragment fragment = new GossipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean isChild) {
        binding = FragmentGossipBinding.inflate(inflater, container, isChild);
        GossipViewModel viewModel = new GossipViewModel(getContext(), this);
        binding.setViewModel(viewModel);
        binding.swipe.setColorSchemeResources(R.color.colorAccent);
        // A refresh asks for page 0 again, the same page as the first load.
        binding.swipe.setOnRefreshListener(() -> viewModel.loadData(0));
        binding.rvGossips.setLayoutManager(new LinearLayoutManager(getContext()));
        setBaseViewModel(viewModel);
        viewModel.loadData(0);
        MainActivity.sendFirebaseAnalytics("Gossips", "");
        return binding;
    }

    @Override
    public void onLoaded(List<Gossip> data) {
        // Each full list builds a fresh adapter, so a refresh replaces the rows rather than
        // appending to them.
        if (binding.swipe.isRefreshing()) binding.swipe.setRefreshing(false);
        binding.rvGossips.setAdapter(new GossipsAdapter(getContext(), data));
    }

    @Override
    public void onLoaded(Gossip data) {
        if (binding.swipe.isRefreshing()) binding.swipe.setRefreshing(false);
        // Offline, the saved gossips come one by one: each takes its place in the rows.
        if (!(binding.rvGossips.getAdapter() instanceof GossipsAdapter)) binding.rvGossips.setAdapter(new GossipsAdapter(getContext(), new ArrayList<>()));
        ((GossipsAdapter) binding.rvGossips.getAdapter()).put(data);
    }

    /**
     * Only the spinner is stopped; rows already shown stay in place.
     */
    @Override
    public void onError() {
        if (binding.swipe.isRefreshing()) binding.swipe.setRefreshing(false);
    }
}
