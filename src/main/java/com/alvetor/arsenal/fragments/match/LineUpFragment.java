/*
 * Shows a match's line-up. onBindView takes the Match from the arguments and builds a
 * LineUpFragmentViewModel with its id and this fragment as listener. It then sets up the
 * substitution and sidelined lists and starts the load. The result comes back through
 * onLoaded(LineUp), which picks one of two layouts. When neither side has a squad, only the
 * sidelined lists are shown; otherwise the field, schemas and substitutions are shown, and the two
 * field halves are sized and filled 100 ms later. The binding field is shared by onBindView,
 * onLoaded and that delayed block.
 */
package com.alvetor.arsenal.fragments.match;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.adapters.match.LineUpAdapter;
import com.alvetor.arsenal.adapters.match.SidelinedAdapter;
import com.alvetor.arsenal.adapters.match.SubstitutionAdapter;
import com.alvetor.arsenal.databinding.FragmentLineUpReworkBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.models.lineups.LineUp;
import com.alvetor.arsenal.viewmodels.fragments.match.LineUpFragmentViewModel;

import java.util.List;

/**
 * Line Up Fragment.
 */
public class LineUpFragment extends BaseFragment implements DataListLoadingListener<LineUp> {

    /**
     * Assigned in onBindView and read by onLoaded and the delayed runnable, so it is null until
     * the view has been bound.
     */
    private FragmentLineUpReworkBinding binding;
    /**
     * Holds the match read from the arguments; within this class it is used only to pass its id to
     * the view model.
     */
    Match match;

    /**
     * Stores the match under "ligueMatches", the same key onBindView reads back.
     */
    public static LineUpFragment newInstance(Match match) {
        LineUpFragment fragment = new LineUpFragment();
        Bundle args = new Bundle();
        args.putParcelable("ligueMatches", match);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        binding = FragmentLineUpReworkBinding.inflate(inflater, container, false);
        // A fragment created without newInstance has no arguments, so getArguments() returns null
        // here.
        match = getArguments().getParcelable("ligueMatches");
        // Passing this makes the view model's results arrive in this fragment's onLoaded and
        // onError.
        LineUpFragmentViewModel viewModel = new LineUpFragmentViewModel(getContext(), match.getId(), this);
        binding.setViewModel(viewModel);
        setBaseViewModel(viewModel);
        // All four lists stack vertically, and each has nested scrolling turned off.
        binding.rvSubstitutionsLocal.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvSubstitutionsLocal.setNestedScrollingEnabled(false);
        binding.rvSubstitutionsVisitors.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvSubstitutionsVisitors.setNestedScrollingEnabled(false);
        binding.rvSidelinedLocal.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvSidelinedLocal.setNestedScrollingEnabled(false);
        binding.rvSidelinedVisitors.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvSidelinedVisitors.setNestedScrollingEnabled(false);
        // Called only after the layout managers are set, because onLoaded sets adapters on these
        // lists.
        viewModel.loadData(0);

        MainActivity.sendFirebaseAnalytics("Match_Fixtures", "Line-Up");
        return binding;
    }

    @Override
    public void onLoaded(LineUp lineUp) {
        // This branch runs only when both sides lack a squad; if only one side lacks one, the
        // field branch runs and that half simply stays empty.
        if (!lineUp.isLocalSquadExist() && !lineUp.isVisitorSquadExist()) {
            binding.clFiled.setVisibility(View.GONE);
            binding.substitutionLayout.setVisibility(View.GONE);
            binding.substitutionHeader.setVisibility(View.GONE);

            // Uses the local and visitor team objects even without squads; the flag is true for
            // the home list and false for the visitors' list.
            binding.rvSidelinedLocal.setAdapter(new SidelinedAdapter(getContext(), lineUp.getLocalteam().getSidelined(), true));
            binding.rvSidelinedVisitors.setAdapter(new SidelinedAdapter(getContext(), lineUp.getVisitorteam().getSidelined(), false));
        } else {
            // delayed so the football field has been measured
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A line-up left within those 100 ms has no field to size.
                    if (!isAdded()) {
                        return;
                    }
                    // Integer halving happens first. A field 800 px high gives a half of 400, and
                    // an item height of 400 − round(40) = 360 px. Each half spans the full field
                    // width.
                    int rvHeight = binding.footballField.getMeasuredHeight() / 2;
                    int rvWidth = binding.footballField.getMeasuredWidth();
                    int rvHeightItem = (int) ((binding.footballField.getMeasuredHeight() / 2) - (Math.round((binding.footballField.getMeasuredHeight() / 2) * 0.1)));

                    binding.rvPlayers1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    binding.rvPlayers1.setNestedScrollingEnabled(false);
                    // The visitors' list uses a reversed layout, so its items fill from the bottom
                    // of the lower half upward.
                    binding.rvPlayers2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
                    binding.rvPlayers2.setNestedScrollingEnabled(false);

                    //set size
                    binding.rvPlayers1.getLayoutParams().width = rvWidth;
                    binding.rvPlayers2.getLayoutParams().width = rvWidth;
                    binding.rvPlayers1.getLayoutParams().height = rvHeight;
                    binding.rvPlayers2.getLayoutParams().height = rvHeight;

                    //calculate paddings
                    int paddingTop = rvHeight / 9;
                    int paddingBottom;

                    if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
                        paddingBottom = rvHeight / 12;
                    else
                        paddingBottom = paddingTop;

                    //set paddings
                    binding.rvPlayers1.setPadding(binding.rvPlayers1.getPaddingLeft(), paddingTop, 0, 0);
                    binding.rvPlayers2.setPadding(binding.rvPlayers2.getPaddingLeft(), 0, 0, paddingBottom);

                    //set adapter
                    LineUpAdapter lineUpAdapter = new LineUpAdapter(getContext(), lineUp.getLocalteam().getSquad(), lineUp.getLocalteam().getSubstitution(), true, rvHeightItem, rvWidth);

                    // Without a squad or a goalkeeper, the home half gets no adapter and stays empty.
                    if (lineUp.isLocalSquadExist() && lineUp.getLocalteam().getSquad().getGoalkeeper() != null) {
                        binding.rvPlayers1.setAdapter(lineUpAdapter);
                        // The refresh and redraw follow setAdapter so the new sizes and padding
                        // take effect with the data.
                        lineUpAdapter.notifyDataSetChanged();
                        binding.rvPlayers1.invalidate();
                    }

                    // The visitors' half is filled only when its squad and goalkeeper are both
                    // non-null; its adapter is built inside this check with the flag set to false.
                    if (lineUp.getVisitorteam().getSquad() != null &&
                            lineUp.getVisitorteam().getSquad().getGoalkeeper() != null) {
                        LineUpAdapter lineUpAdapter2 = new LineUpAdapter(getContext(), lineUp.getVisitorteam().getSquad(), lineUp.getVisitorteam().getSubstitution(), false, rvHeightItem, rvWidth);
                        binding.rvPlayers2.setAdapter(lineUpAdapter2);
                        lineUpAdapter2.notifyDataSetChanged();
                        binding.rvPlayers2.invalidate();
                    }

                }
            }, 100);
            // These lines run right away, before the delayed block. A side without a squad shows
            // no schema.
            binding.schema1.setText(lineUp.isLocalSquadExist() ? lineUp.getLocalteam().getSquad().getSchema() : null);
            binding.schema2.setText(lineUp.isVisitorSquadExist() ? lineUp.getVisitorteam().getSquad().getSchema() : null);
            // In this branch the sidelined section is hidden, so each branch shows only one of the
            // two sections.
            binding.sidelinedLayout.setVisibility(View.GONE);
            binding.sidelinedHeader.setVisibility(View.GONE);
            // Passes false for the local substitution list and true for the visitors' list.
            binding.rvSubstitutionsLocal.setAdapter(new SubstitutionAdapter(getContext(), lineUp.getLocalteam().getSubstitution(), false));
            binding.rvSubstitutionsVisitors.setAdapter(new SubstitutionAdapter(getContext(), lineUp.getVisitorteam().getSubstitution(), true));
        }
    }

    /**
     * The line-up arrives only through the single-item callback, so this one does nothing.
     */
    @Override
    public void onLoaded(List<LineUp> list) {

    }

    /**
     * On a failed load, the views stay as they were inflated.
     */
    @Override
    public void onError() {

    }

    /**
     * Uses the same formula as the item height in onLoaded, but with a coefficient chosen by
     * screen size. For example, a 400 px half on an extra-large screen gives 400 − 20 = 380 px.
     */
    private int getPlayerHeight() {
        return (int) ((binding.footballField.getMeasuredHeight() / 2) - (Math.round((binding.footballField.getMeasuredHeight() / 2) * getPlayerHeightCoef())));
    }

    /**
     * Gives 0.05 for extra-large screens, 0.1 for normal screens and 0.08 for every other size,
     * including small and large.
     */
    private double getPlayerHeightCoef() {
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
            return 0.05;
        else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
            return 0.1;
        else
            return 0.08;
    }
}
