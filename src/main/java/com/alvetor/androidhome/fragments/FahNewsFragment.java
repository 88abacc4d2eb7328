/*
 * newInstance stores the league id in the arguments. onCreateView reads it back, wires "More news"
 * to MainActivity.openNews, and asks NewsApiClient for up to LIMIT stories on the IO scheduler.
 * show fills the views on the main thread, using the binding captured when the view was created.
 * onDestroyView unsubscribes, so an answer that arrives after the view is gone is dropped.
 */
package com.alvetor.androidhome.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alvetor.androidhome.databinding.FahNewsFragmentLayoutBinding;
import com.alvetor.androidnews.adapters.PremierLeagueNewsAdapter;
import com.alvetor.androidnews.api.NewsApiClient;
import com.alvetor.androidnews.dialogs.NewsArticleDialog;
import com.alvetor.androidnews.models.News;
import com.alvetor.arsenal.activities.MainActivity;
import com.bumptech.glide.Glide;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The home's news widget: the league's top story (its article on a tap), the next stories in a
 * strip of the league's colours, and "More news", which opens the News section.
 */
public class FahNewsFragment extends Fragment {

    /**
     * This is the arguments key that newInstance writes and onCreateView reads.
     */
    private static final String LEAGUE_ID = "league_id";
    /**
     * At most six stories are requested: one top story and up to five for the strip.
     */
    private static final int LIMIT = 6;

    private Subscription subscription;

    public static FahNewsFragment newInstance(int leagueId) {
        Bundle args = new Bundle();
        args.putInt(LEAGUE_ID, leagueId);
        FahNewsFragment fragment = new FahNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FahNewsFragmentLayoutBinding binding = FahNewsFragmentLayoutBinding.inflate(inflater, container, false);
        binding.moreNewsLayout.setOnClickListener(v -> ((MainActivity) requireActivity()).openNews());
        // requireArguments throws if the fragment was created without newInstance's bundle.
        subscription = NewsApiClient.getApi(requireContext()).getNews(requireArguments().getInt(LEAGUE_ID), LIMIT, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(news -> show(binding, news), Throwable::printStackTrace);
        return binding.getRoot();
    }

    private void show(FahNewsFragmentLayoutBinding binding, List<News> news) {
        // An empty answer leaves both news areas hidden, as they were inflated.
        if (news.isEmpty()) {
            return;
        }
        News top = news.get(0);
        binding.storiesTitle.setText(top.getTitle());
        binding.storiesTime.setText(top.getDatetimeStringTime());
        Glide.with(this).load(top.getImage()).into(binding.singleStoryImage);
        // The publisher's name and icon are set only when the story has a publisher; otherwise the
        // layout's values stay.
        if (top.getPublisher() != null) {
            binding.channelName.setText(top.getPublisher().getName());
            Glide.with(this).load(top.getPublisher().getIcon()).into(binding.channelImage);
        }
        // A tap opens the top story's URL and title in NewsArticleDialog, using the activity's
        // framework fragment manager rather than this fragment's.
        binding.mainNewsLayout.setOnClickListener(v -> NewsArticleDialog.display(top.getUrl(), top.getTitle(), requireActivity().getFragmentManager()));
        binding.mainNewsLayout.setVisibility(View.VISIBLE);
        News.League league = top.getLeague();
        // The strip needs both a league and at least one story after the top one. With a single
        // story, only the top story is shown.
        if (league != null && news.size() > 1) {
            binding.defaultLeagueName.setText(league.getName());
            // Both colours are parsed inside one try block, so if the font colour fails to parse,
            // the background is not set either.
            try {
                binding.defaultLeagueName.setTextColor(Color.parseColor(league.getFontColour()));
                binding.leagueSpecialNewsLayout.setBackgroundColor(Color.parseColor(league.getColour()));
            } catch (RuntimeException e) {
                // No colours, or not ones: the defaults stay.
            }
            // subList(1, size) is a view of the stories after the top one. The adapter also gets
            // the league's colour strings as they were received.
            binding.premierLeagueNewsList.setAdapter(new PremierLeagueNewsAdapter(requireActivity(), news.subList(1, news.size()), null,
                    league.getColour(), league.getFontColour()));
            binding.leagueSpecialNewsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // This pairs with the subscribe call in onCreateView, so show can't run on a view that has
        // been destroyed.
        subscription.unsubscribe();
        super.onDestroyView();
    }
}
