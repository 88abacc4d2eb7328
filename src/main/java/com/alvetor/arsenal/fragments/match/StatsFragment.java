/*
 * Shows a match's statistics. onCreate reads the Match, and onBindView builds the
 * StatsFragmentViewModel with this fragment as listener, sets a two-column grid adapter, styles
 * the pie chart and starts the load. The list of stats arrives in onLoaded(List), which pulls out
 * seven stats by title. Possession drives a half-circle pie chart, total shots and shots on goal
 * drive two weighted bar pairs, and corners, offsides and cards go into view-model fields.
 * Whatever remains fills the grid. binding, viewModel and adapter are created in onBindView and
 * used in onLoaded, so binding must happen first.
 */
package com.alvetor.arsenal.fragments.match;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.adapters.match.StatsAdapter;
import com.alvetor.arsenal.databinding.FragmentMatchInfoContentBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.models.Stats;
import com.alvetor.arsenal.models.StatsGoals;
import com.alvetor.arsenal.utils.CollectionUtil;
import com.alvetor.arsenal.viewmodels.fragments.match.StatsFragmentViewModel;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stats Fragment.
 */
public class StatsFragment extends BaseFragment implements DataListLoadingListener<Stats> {

    private FragmentMatchInfoContentBinding binding;
    private StatsFragmentViewModel viewModel;
    private StatsAdapter adapter;
    private Match match;

    public static StatsFragment newInstance(Match match) {
        StatsFragment fragment = new StatsFragment();
        Bundle args = new Bundle();
        args.putParcelable("ligueMatches", match);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The match is read only while attached to an activity; otherwise it stays null and null
        // is handed to the view model.
        if (getActivity() != null)
            match = getArguments().getParcelable("ligueMatches");
    }

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        binding = FragmentMatchInfoContentBinding.inflate(inflater, container, false);
        // onCreate runs before the view is bound, so match is already set when it reaches the view
        // model here.
        viewModel = new StatsFragmentViewModel(getContext(), this, match);
        binding.setViewModel(viewModel);

        setBaseViewModel(viewModel);

        adapter = new StatsAdapter(getContext());
        binding.rvContent.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.rvContent.setAdapter(adapter);

        viewModel.loadData(0);

        // configure pie chart
        final int spSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        binding.pieChart.setCenterTextSizePixels(spSize);
        binding.pieChart.setDrawCenterText(true);
        // The hole takes 65 percent of the radius, which leaves a ring for the two possession
        // slices.
        binding.pieChart.setHoleRadius(65);
        binding.pieChart.setCenterText("TOTAL POSSESSION");
        binding.pieChart.getDescription().setEnabled(false);
        Legend legend = binding.pieChart.getLegend();
        legend.setEnabled(false);
        binding.pieChart.setDrawSlicesUnderHole(false);
        // With touch and rotation off, the chart only displays data and does not react to
        // gestures.
        binding.pieChart.setTouchEnabled(false);
        binding.pieChart.setRotationEnabled(false);

        // One typeface is loaded from the assets and shared by the chart's centre text and five
        // text views.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto/Roboto-Medium.ttf");
        binding.pieChart.setCenterTextTypeface(tf);
        binding.textView14.setTypeface(tf);
        binding.tvCorners.setTypeface(tf);
        binding.tvOffsides.setTypeface(tf);
        binding.tvRedCards.setTypeface(tf);
        binding.tvYellowCards.setTypeface(tf);

        MainActivity.sendFirebaseAnalytics("Match_Fixtures", "Stats");
        return binding;
    }

    /**
     * Stats arrive only as a list, so this single-item callback does nothing.
     */
    @Override
    public void onLoaded(Stats cards) {

    }

    @Override
    public void onLoaded(List<Stats> values) {
        // Each lookup may return null. The null checks below and the view-model fields must cope
        // with a missing stat.
        Stats possesion = CollectionUtil.findStatByTitle("Possesion time", values);
        Stats shots_on_goal_total = CollectionUtil.findStatByTitle("Shots total", values);
        Stats shots_on_goal = CollectionUtil.findStatByTitle("Shots on goal", values);

        Stats corners = CollectionUtil.findStatByTitle("Corners", values);
        Stats offsides = CollectionUtil.findStatByTitle("Offsides", values);
        Stats yellow_cards = CollectionUtil.findStatByTitle("Yellow cards", values);
        Stats red_cards = CollectionUtil.findStatByTitle("Red cards", values);
        // Collects the seven extracted stats, nulls included, so they can be removed from the grid
        // data further down.
        List<Stats> extraList = new ArrayList<>();
        extraList.add(possesion);
        extraList.add(shots_on_goal);
        extraList.add(shots_on_goal_total);
        extraList.add(corners);
        extraList.add(offsides);
        extraList.add(yellow_cards);
        extraList.add(red_cards);

        //special logic for possesion stats pie chart
        if (possesion != null) {
            // The home slice comes first and the guest slice second. The second argument is only
            // attached data.
            PieEntry possesionHome = new PieEntry(possesion.getHomeValue(), 0);
            PieEntry possesionGuest = new PieEntry(possesion.getGuestValue(), 1);

            //check if both real values are 0
            if (possesion.getHomeValue() == 0 && possesion.getGuestValue() == 0) {
                possesionHome = new PieEntry(50, 0);
                possesionGuest = new PieEntry(50, 1);
            }

            List<PieEntry> entries = new ArrayList<>();
            entries.add(possesionHome);
            entries.add(possesionGuest);

            // These are colour resource ids, which setColors resolves against the context.
            int[] colors = {R.color.colorMatchStatsCornersLeft, R.color.guestStats};
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColors(colors, getContext());
            dataSet.setDrawValues(false);

            Resources r = getResources();

            viewModel.totalPossesion.set(possesion);
            PieData data = new PieData(dataSet);
            binding.pieChart.setData(data);
            // A 180-degree maximum makes a half circle. The spin turns it from 0 to −180 degrees
            // over 500 ms, and animateY reveals the slices over 1300 ms.
            binding.pieChart.setMaxAngle(180f);
            binding.pieChart.spin(500, 0f, -180f, Easing.EaseInOutQuad);
            binding.pieChart.invalidate();
            binding.pieChart.setExtraOffsets(0f, 0f, 0f, 0f);
            binding.pieChart.animateY(1300);
            // The negative bottom offset trims the empty space under the half circle.
            binding.pieChart.setExtraBottomOffset(-25f);
            // Converts 150 dp to pixels for the chart height; at a density of 3 that is 450 px.
            int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, r.getDisplayMetrics()));
            binding.pieChart.getLayoutParams().height = px;
            binding.pieChart.setCenterTextOffset(0, -20);
            binding.pieChart.invalidate();
        }

        // Both shot stats are needed, because the model and the two diagrams use the pair
        // together.
        if (shots_on_goal_total != null && shots_on_goal != null) {
            StatsGoals model = new StatsGoals(shots_on_goal, shots_on_goal_total);
            viewModel.statsGoals.set(model);

            // The outer pair of views shows total shots, and the inner pair shows shots on goal.
            showShotsDiagram(shots_on_goal_total, binding.homeTeam, binding.guestTeam);
            showShotsDiagram(shots_on_goal, binding.homeTeamInner, binding.guestTeamInner);
        }

        //remove values that exists in extra list
        for (Stats item : extraList)
            values.remove(item);

        //setting extras
        viewModel.corners.set(corners);
        viewModel.offsides.set(offsides);
        viewModel.yellowCards.set(yellow_cards);
        viewModel.redCards.set(red_cards);
        //set remaining data to adapter
        adapter.changeData(values);
    }

    /**
     * Splits the row by weight in proportion to the shots. For example, 6 home against 3 guest
     * gives the home view two thirds of the width. If both are 0, the weights are left untouched.
     * Both views must sit in a LinearLayout for the cast to hold.
     */
    private void showShotsDiagram(Stats stats, TextView homeTeam, TextView guestTeam) {
        int homeShots = stats.getHomeValue();
        int guestShots = stats.getGuestValue();

        if(!(guestShots ==  0 && homeShots == 0)) {
            //home team performance
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeTeam.getLayoutParams();
            params.weight = homeShots;
            homeTeam.setLayoutParams(params);

            //guest team performance
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) guestTeam.getLayoutParams();
            params2.weight = guestShots;
            guestTeam.setLayoutParams(params2);
        }
    }

    /**
     * On a failed load, the chart, diagrams and grid stay unchanged.
     */
    @Override
    public void onError() {

    }
}
