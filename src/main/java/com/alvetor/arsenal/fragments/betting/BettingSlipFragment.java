/*
 * Builds the slip's bets from the parent's pressed matches and then its pressed outcomes, in that
 * order, and shows them together with the stake; a second list shows the providers' priced combos.
 * Providers are fetched when the slip opens and again after each dismissal, provided picks remain,
 * and the first provider's odds become the accumulator's odds. A dismissal clears the pick on the
 * parent; once no picks remain, the slip asks the parent to close it. The parent must be a
 * BettingFragment, which is also told when the slip is destroyed.
 */
package com.alvetor.arsenal.fragments.betting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.adapters.betting.BettingSlipBetAdapter;
import com.alvetor.arsenal.adapters.betting.BettingSlipListDivider;
import com.alvetor.arsenal.adapters.betting.BettingSlipProviderAdapter;
import com.alvetor.arsenal.interfaces.PopupVisibilityObserver;
import com.alvetor.arsenal.models.betting.BettingMatch;
import com.alvetor.arsenal.models.betting.BettingSlipModel;
import com.alvetor.arsenal.models.betting.bets.OddsCalculatedCombo;
import com.alvetor.arsenal.models.betting.bets.Outcome;
import com.alvetor.arsenal.models.betting.bets.SlipBet;
import com.alvetor.arsenal.models.profile.Profile;
import com.alvetor.arsenal.utils.DimensionsUtils;
import com.alvetor.arsenal.viewmodels.fragments.betting.BettingSlipViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The bet slip over the betting screens (opened by the bar's slip button): the picks under the
 * accumulator's stake and returns, and the providers' prices for them, best first; a provider
 * opens its page. The stake and currency are the signed-in user's. A tap below the slip closes
 * it.
 */
public class BettingSlipFragment extends Fragment implements BettingSlipBetAdapter.SlipBetListener,
        BettingSlipProviderAdapter.OnSlipProviderListener, PopupVisibilityObserver {

    /**
     * Positions in this list are the positions onDismiss receives.
     */
    private final List<SlipBet> bets = new ArrayList<>();
    private BettingFragment host;
    private BettingSlipViewModel viewModel;
    private BettingSlipBetAdapter betAdapter;
    private BettingSlipProviderAdapter providerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_betting_slip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Throws ClassCastException for any other parent.
        host = (BettingFragment) getParentFragment();
        for (BettingMatch match : host.getPressedMatches()) {
            bets.add(new SlipBet(match));
        }
        // Outcomes follow the matches, so their positions come after all match bets.
        for (Outcome outcome : host.getPressedOutcomes()) {
            bets.add(new SlipBet(outcome));
        }
        Profile profile = host.getProfile();
        // Without a profile, the currency is null and the model's default stake is used.
        String currency = profile == null ? null : profile.getCurrency();
        double stake = profile == null ? BettingSlipModel.defaultStake : profile.getDefaultBettingStake();
        // The stake is cast to int, dropping any fraction: 10.75 becomes 10.
        betAdapter = new BettingSlipBetAdapter(this, bets, currency, (int) stake);
        providerAdapter = new BettingSlipProviderAdapter(this, 1, currency);
        providerAdapter.setAccumValue((int) stake);

        RecyclerView betList = view.findViewById(R.id.slipBets);
        betList.setLayoutManager(new LinearLayoutManager(getContext()));
        betList.setAdapter(betAdapter);
        betList.addItemDecoration(new BettingSlipListDivider(getContext(),
                ContextCompat.getDrawable(requireContext(), R.drawable.betting_section_divider),
                ContextCompat.getDrawable(requireContext(), R.drawable.betting_item_divider)));
        RecyclerView providerList = view.findViewById(R.id.slipProviders);
        providerList.setLayoutManager(new LinearLayoutManager(getContext()));
        providerList.setAdapter(providerAdapter);

        viewModel = new ViewModelProvider(this).get(BettingSlipViewModel.class);
        viewModel.getProvidersLiveData().observe(getViewLifecycleOwner(), this::showProviders);
        host.getPopupVisibilityLiveData().observe(getViewLifecycleOwner(), this::onPopupVisibilityChanged);
        // An empty slip makes no request, and its provider list stays empty.
        if (!bets.isEmpty()) {
            viewModel.fetchProviders(host.getPressedMatches(), host.getPressedOutcomes());
        }

        view.findViewById(R.id.slipOutside).setOnClickListener(v -> close());
        // A tap below the slip closes it; a fling scrolls its content. Should the slip be hidden
        // all the same (GestureLinearLayout.hide), it closes.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // This runs on every layout pass, so hiding the view closes the slip at the next pass.
            if (view.getVisibility() == View.GONE) {
                close();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // host is null if the view was never created, and then there is nothing to notify.
        if (host != null) {
            host.notifySlipDestroyed();
        }
    }

    private void close() {
        // The outside tap and the hide check can both fire; this stops a second close request, and
        // one made after removal has begun.
        if (isAdded() && !isRemoving()) {
            host.closeSlip(this);
        }
    }

    private void showProviders(List<OddsCalculatedCombo> providers) {
        providerAdapter.setProviders(providers);
        providerAdapter.notifyDataSetChanged();
        // The first provider is the best; with none, the accumulator's odds are cleared.
        betAdapter.setAccumulatorOdds(providers.isEmpty() ? null : providers.get(0).getOdds());
        // Only the first row of the bet list is redrawn for the new odds.
        betAdapter.notifyItemChanged(0);
    }

    @Override
    public void onDismiss(int position) {
        // The bet's kind decides which clear call the parent gets.
        SlipBet bet = bets.get(position);
        if (bet.getMatch() != null) {
            host.onOddsClear(bet.getMatch());
        } else {
            host.onOutcomeDismiss(bet.getOutcome());
        }
        // What remains is read from the parent, not from the local list.
        if (host.getPressedMatches().isEmpty() && host.getPressedOutcomes().isEmpty()) {
            close();
        } else {
            viewModel.fetchProviders(host.getPressedMatches(), host.getPressedOutcomes());
        }
    }

    @Override
    public void onAccumNewValue(double newValue) {
        // The new stake reprices every provider row.
        providerAdapter.setAccumValue(newValue);
        providerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onProviderClick(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The popup covers the slip's bottom, which then ends above it. */
    @Override
    public void onPopupVisibilityChanged(boolean isShown) {
        // The padding is 62 dp while the popup shows, and zero otherwise.
        requireView().setPadding(0, 0, 0, isShown ? DimensionsUtils.dpToPx(62, requireContext()) : 0);
    }
}
