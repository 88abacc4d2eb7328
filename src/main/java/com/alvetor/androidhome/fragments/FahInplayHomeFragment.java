/*
 * onViewCreated fills every holder with its child fragment in one transaction. It then starts an
 * Rx chain that asks the server for matches one day at a time and stops at the first league entry
 * with the app's league id. show adds the line-up and, for matches not in state 1, the prediction
 * part. It also wires two view models: the overview fills the header through header, and the
 * preview data opens a dialog after the preview button is tapped. matchSubscription lives from
 * onViewCreated until onDestroyView unsubscribes it.
 */
package com.alvetor.androidhome.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.androidhome.R;
import com.alvetor.androidhome.databinding.FahInplayHomeFragmentLayoutBinding;
import com.alvetor.androidmatch.fragments.FamFixturesFragment;
import com.alvetor.androidmatch.fragments.FamMatchPredictionFragment;
import com.alvetor.androidmatch.models.MatchOverviewDTO;
import com.alvetor.androidmatch.models.MatchPreviewDTO;
import com.alvetor.androidmatch.viewmodels.FamMatchOverViewViewModel;
import com.alvetor.androidmatch.viewmodels.FamPreviewViewModel;
import com.alvetor.androidsocial.model.SocialModuleConfiguration;
import com.alvetor.androidsocial.model.SocialNewsLeague;
import com.alvetor.androidsocial.view.SocialContainerFragment;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.api.model.MatchModel;
import com.alvetor.arsenal.fragments.match.LineUpFragment;
import com.alvetor.arsenal.fragments.news.GossipFragment;
import com.alvetor.arsenal.fragments.podcasts.PodcastContainerFragment;
import com.alvetor.arsenal.fragments.store.ProductDetailFragment;
import com.alvetor.arsenal.models.Match;
import com.alvetor.videolib.view.VideoModuleContainerFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The in-play home, which MainActivity shows at launch: the header of the app's league's match of
 * the day (today's first, else the next one in the week ahead) with its preview, prediction and
 * line-up, the basketball and NFL fixtures, and the app's parts in their holders.
 */
public class FahInplayHomeFragment extends Fragment {

    /** How many days, from today, the match of the day is looked for in. */
    private static final int DAYS_AHEAD = 7;

    /**
     * The binding is set in onCreateView and read later by show and header, which run from
     * callbacks after the view exists.
     */
    private FahInplayHomeFragmentLayoutBinding binding;
    /**
     * onDestroyView unsubscribes this and relies on onViewCreated having assigned it first.
     */
    private Subscription matchSubscription;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FahInplayHomeFragmentLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // This cast ties the fragment to MainActivity as its host; any other activity throws
        // ClassCastException here.
        MainActivity activity = (MainActivity) requireActivity();
        // The app's league: the one the feed chose last, else the default one.
        int leagueId = MainActivity.LEAGUE_ID != null ? MainActivity.LEAGUE_ID : getResources().getInteger(R.integer.news_default_league);
        FahStoreFeatureFragment featured = new FahStoreFeatureFragment();
        // Tapping a featured product opens its detail page through the host activity.
        featured.storeItemClickListener = product -> ProductDetailFragment.open(activity, product);
        ArrayList<SocialNewsLeague> leagues = new ArrayList<>();
        // The social part gets a list with one league, and that league's id, as text, also serves
        // as its name.
        leagues.add(new SocialNewsLeague(leagueId, String.valueOf(leagueId)));
        // All seven holders are filled in one commit. Because replace is used, running
        // onViewCreated again swaps the parts instead of stacking them.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fah_match_list_container, new FamFixturesFragment())
                .replace(R.id.newsFragmentHolder, FahNewsFragment.newInstance(leagueId))
                .replace(R.id.storeFragmentHolder, featured)
                .replace(R.id.videoFragmentHolder, VideoModuleContainerFragment.newInstance(activity.videoModuleConfiguration("football", null)))
                .replace(R.id.podCastFragmentHolder, PodcastContainerFragment.newInstance())
                .replace(R.id.gossipFragmentHolder, GossipFragment.newInstance())
                .replace(R.id.socialFragmentHolder, SocialContainerFragment.newInstance(new SocialModuleConfiguration(leagues, "#0000FF", null, false)))
                .commit();

        // The league's first match of today, else of the next day that has one.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // range(0, 7) gives the day offsets 0 to 6. concatMap keeps them in order and subscribes
        // to the next day's request only after the previous one completes.
        matchSubscription = Observable.range(0, DAYS_AHEAD)
                .concatMap(days -> {
                    Calendar date = Calendar.getInstance();
                    // Calendar rolls the date over, so adding 2 days to the 30th of a 31-day month
                    // gives the 1st of the next month.
                    date.add(Calendar.DATE, days);
                    // Each day is requested as "yyyy-MM-dd" text, and the answer is a collection
                    // of league entries.
                    return new MatchModel().getMatch(day.format(date.getTime()));
                })
                .concatMap(Observable::from)
                .filter(league -> league.getLeagueId() == leagueId)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(league -> show(league.getMatches().get(0)), Throwable::printStackTrace);
    }

    private void show(Match match) {
        // The line-up part replaces its holder for every match shown, whatever the match's state.
        FragmentTransaction parts = getChildFragmentManager().beginTransaction().replace(R.id.fah_lineup_fragment, LineUpFragment.newInstance(match));
        // A finished match takes no more predictions.
        if (match.getState() != 1) {
            parts.replace(R.id.fah_match_prediction_container, FamMatchPredictionFragment.newInstance(match.getId()));
        }
        parts.commit();
        // The line-up holder becomes visible only once a match is available to fill it.
        binding.fahLineupFragment.setVisibility(View.VISIBLE);

        // The header shows once the server has the match's overview.
        FamMatchOverViewViewModel overview = new FamMatchOverViewViewModel();
        // The observer is tied to the view's lifecycle owner, so it stops with the view, and each
        // overview it receives rebuilds the header.
        overview.getMatchOverviewDTO().observe(getViewLifecycleOwner(), dto -> header(match, dto));
        // This call starts the request whose result reaches the observer above.
        overview.getFamMatchOverview(match.getId());

        FamPreviewViewModel preview = new FamPreviewViewModel();
        TextView label = binding.matchPreviewBtn.findViewById(R.id.matchPreviewLabel);
        // While loading, the button is disabled and its label shows the loading text, so another
        // tap can't start a second request until this one ends.
        preview.getLoadingState().observe(getViewLifecycleOwner(), loading -> {
            binding.matchPreviewBtn.setEnabled(!loading);
            label.setText(loading ? R.string.fah_preview_loading : R.string.fah_preview);
        });
        // Each preview that arrives opens a new dialog, with the league, teams, venue and
        // converted kick-off filled into fah_preview_text.
        preview.getMatchPreviewData().observe(getViewLifecycleOwner(), dto -> new AlertDialog.Builder(requireContext())
                .setTitle(R.string.fah_preview)
                .setMessage(getString(R.string.fah_preview_text, dto.getLeague(), dto.getHomeTeam(), dto.getAwayTeam(), dto.getVenue(), kickOff(dto)))
                .setPositiveButton(android.R.string.ok, null)
                .show());
        // A tap only requests the preview; the dialog itself comes from the observer above.
        binding.matchPreviewBtn.setOnClickListener(v -> preview.getMatchPreviewData(match.getId()));
    }

    private void header(Match match, MatchOverviewDTO overview) {
        binding.homeTeamName.setText(match.getHomeTeam().getName());
        binding.awayTeamName.setText(match.getGuestTeam().getName());
        // While the status is "Not Started", the result area shows the match's local start time.
        // After that it shows both scores through match_score.
        binding.resultText.setText("Not Started".equals(overview.getStatus()) ? match.getTimeBeginWithLocaleTime()
                : getString(R.string.match_score, overview.getHomeScore(), overview.getAwayScore()));
        binding.matchTimeOrStatus.setText(overview.getStatus());
        binding.matchDetailTime.setText(match.getDate());
        binding.matchVenueName.setText(match.getVenue().getName());
        // Each side's goal list gets a fresh adapter every time an overview arrives.
        binding.homeGoalList.setAdapter(new GoalsAdapter(overview.getHomeGoals()));
        binding.awayGoalList.setAdapter(new GoalsAdapter(overview.getAwayGoals()));
        binding.matchMainHeader.setVisibility(View.VISIBLE);
    }

    /** The preview's kick-off ("yyyy-MM-dd HH:mm", UTC) in the device's zone; the raw text if unreadable. */
    private static String kickOff(MatchPreviewDTO preview) {
        // The kick-off text is parsed as UTC and then formatted in the device's zone. For example,
        // 14:00 in UTC shows as 15:00 on a device one hour ahead, in "d MMM, HH:mm" form.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return new SimpleDateFormat("d MMM, HH:mm", Locale.getDefault()).format(utc.parse(preview.getKickOff()));
        } catch (ParseException | NullPointerException e) {
            return preview.getKickOff();
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops the match search, so a late answer can't call show after the view is
        // gone.
        matchSubscription.unsubscribe();
        super.onDestroyView();
    }

    /** A side's goals, a line each ("9' Salah"). */
    private static class GoalsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The list is held by reference; its size sets the row count, and each row shows one of
         * its strings.
         */
        private final List<String> goals;

        GoalsAdapter(List<String> goals) {
            this.goals = goals;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a plain TextView created in code. The anonymous subclass is needed only
            // because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(goals.get(position));
        }

        @Override
        public int getItemCount() {
            return goals.size();
        }
    }
}
