/*
 * Shows a match's commentary as a list. The Match is read from the fragment arguments and handed
 * to the view model together with this fragment as its loading listener. Each list result is
 * filtered by removeGaps and shown through a new adapter.
 */
package com.alvetor.arsenal.fragments.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.adapters.match.CommentaryAdapter;
import com.alvetor.arsenal.databinding.FragmentMatchCommentsBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.models.MatchComment;
import com.alvetor.arsenal.viewmodels.fragments.match.MatchCommentsFragmentViewModel;

import java.util.ArrayList;
import java.util.List;

public class CommentaryFragment extends BaseFragment implements DataListLoadingListener<MatchComment> {

    /**
     * Argument key under which newInstance stores the Match parcelable.
     */
    private static final String MATCH = "match";

    private FragmentMatchCommentsBinding binding;

    public static CommentaryFragment newInstance(Match matchData) {
        CommentaryFragment commentaryFragment = new CommentaryFragment();

        Bundle args = new Bundle();
        args.putParcelable(MATCH, matchData);
        commentaryFragment.setArguments(args);

        return commentaryFragment;
    }

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        binding = FragmentMatchCommentsBinding.inflate(inflater, container, false);

        Match match = getArguments().getParcelable(MATCH);

        MatchCommentsFragmentViewModel viewModel = new MatchCommentsFragmentViewModel(getContext(), match, this);
        binding.setViewModel(viewModel);
        setBaseViewModel(viewModel);

        // reverseLayout is true, so the first comment is drawn at the bottom with later ones
        // stacked above it; nested scrolling is turned off so the list does not take part in
        // nested scrolling with a scrolling parent.
        binding.rvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        binding.rvContent.setNestedScrollingEnabled(false);

        MainActivity.sendFirebaseAnalytics("Match_Fixtures", "Commentary");

        return binding;
    }

    @Override
    public void onLoaded(MatchComment item) {

    }

    @Override
    public void onLoaded(List<MatchComment> items) {
        // Filters into a new list, leaving the loaded list untouched.
        List<MatchComment> result = removeGaps(items);
        binding.rvContent.setAdapter(new CommentaryAdapter(getContext(), result));
    }

    /**
     * Drops each comment with isGoal 0 and important 1, which the code treats as a gap, and keeps
     * all others in their original order; for example (0,1) is dropped, while (1,1) and (0,0) are
     * kept. An empty input gives an empty list.
     */
    private List<MatchComment> removeGaps(List<MatchComment> data) {

        List<MatchComment> matchComments = new ArrayList<>();

        for (MatchComment item : data) {

            //remove gap
            if (item.getIsGoal() == 0 && item.getImportant() == 1)
                continue;

            matchComments.add(item);
        }

        return matchComments;
    }

    @Override
    public void onError() {
    }
}
