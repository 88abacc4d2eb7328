/*
 * Renders one betting league as a collapsible section of a sectioned RecyclerView: a header row,
 * plus one row per match while `expanded` is true. Each row shows two or three tappable odds
 * widgets. Taps only update the widget visuals and the match's activation flags; the decisions go
 * to the `OnSectionClickListener`, which is asked `isLimit()` before a selection is added and is
 * told about header taps along with the current expanded state. This class never sets `expanded`
 * to true, so callers must set it before notifying the adapter, because the row count reads it. On
 * each bind, an odds value that has moved up or down blinks a green or red background.
 */
package com.alvetor.arsenal.adapters.betting;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.databinding.ItemBettingLeagueBinding;
import com.alvetor.arsenal.databinding.ItemBettingLeagueHeaderBinding;
import com.alvetor.arsenal.databinding.OddsWidgetBinding;
import com.alvetor.arsenal.models.betting.BettingLeague;
import com.alvetor.arsenal.models.betting.BettingMatch;
import com.alvetor.arsenal.models.betting.bets.Odds;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class BettingExpandableSection extends StatelessSection {

    /**
     * Receives every tap from this section; all odds and row listeners call it without a null
     * check, so it must be non-null.
     */
    private OnSectionClickListener clickListener;
    private BettingLeague bettingLeague;
    /**
     * The list reference is stored as given, so a caller who clears or fills that list changes
     * what this section shows on its next bind.
     */
    private List<BettingMatch> matches;
    /**
     * Drives both the row count and the header arrow rotation; it is public so the listener and
     * adapter can flip it.
     */
    public boolean expanded = false;

    /**
     * Fixes the row and header layouts for the section library; no footer, loading or empty
     * layouts are given.
     */
    public BettingExpandableSection(
            OnSectionClickListener clickListener,
            BettingLeague bettingLeague, List<BettingMatch> matches){
        super(SectionParameters.builder()
                .itemResourceId(R.layout.item_betting_league)
                .headerResourceId(R.layout.item_betting_league_header)
                .build());

        this.clickListener = clickListener;
        this.bettingLeague = bettingLeague;
        this.matches = matches;
    }

    public void setMatches(List<BettingMatch> matches){
        this.matches = matches;
    }

    public BettingLeague getBettingLeague() {
        return bettingLeague;
    }

    public List<BettingMatch> getMatches(){
        return matches;
    }

    @Override
    public int getContentItemsTotal() {
        // While collapsed the section reports zero rows without touching `matches`; when expanded,
        // `matches` must be non-null.
        return expanded ? matches.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(ItemBettingLeagueBinding.bind(view));
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(ItemBettingLeagueHeaderBinding.bind(view));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder irh = (ItemViewHolder) holder;
        ItemBettingLeagueBinding binding = irh.binding;

        // `position` is the index within this section, from 0 to `matches.size() - 1`, so it
        // indexes `matches` directly.
        final BettingMatch match = matches.get(position);
        List<Odds> odds = match.getOdds();
        binding.setMatch(match);

        // The layout depends on the number of outcomes. With 3, the odds go into widgets 1–3 in
        // list order. With 2, widget 1 is hidden as INVISIBLE so it keeps its space, and odds 0
        // and 1 go into widgets 2 and 3. Any other count hides all three widgets as GONE.
        switch (match.getOdds().size()){
            case 3:
                binding.odds1.getRoot().setVisibility(View.VISIBLE);
                binding.odds2.getRoot().setVisibility(View.VISIBLE);
                binding.odds3.getRoot().setVisibility(View.VISIBLE);

                // Holders are recycled, so the highlight is restored from the match's flags rather
                // than left from the previously bound match.
                setBetActive(binding.odds1, match.isOdds1Activated);
                setBetActive(binding.odds2, match.isOdds2Activated);
                setBetActive(binding.odds3, match.isOdds3Activated);

                binding.odds1.betValue.setText(match.getOdds().get(0).getOdds());
                binding.odds2.betValue.setText(match.getOdds().get(1).getOdds());
                binding.odds3.betValue.setText(match.getOdds().get(2).getOdds());

                // Tapping an unselected widget is ignored when the listener reports a limit.
                // Otherwise that widget becomes the only active one, in both the views and the
                // flags, before `onOddAdd` runs. Tapping the active widget deselects it and calls
                // `onOddRemove`. As a result, at most one flag per match is ever true.
                binding.odds1.getRoot().setOnClickListener(view -> {
                    if (!match.isOdds1Activated) {
                        if (clickListener.isLimit()) {
                            return;
                        }
                        setBetActive(binding.odds1, true);
                        setBetActive(binding.odds2, false);
                        setBetActive(binding.odds3, false);
                        match.isOdds1Activated = true;
                        match.isOdds2Activated = false;
                        match.isOdds3Activated = false;
                        clickListener.onOddAdd(match);
                    } else {
                        setBetActive(binding.odds1, false);
                        match.isOdds1Activated = false;
                        clickListener.onOddRemove(match);
                    }
                });

                binding.odds2.getRoot().setOnClickListener(view -> {
                    if (!match.isOdds2Activated) {
                        if (clickListener.isLimit()) {
                            return;
                        }
                        setBetActive(binding.odds1, false);
                        setBetActive(binding.odds2, true);
                        setBetActive(binding.odds3, false);
                        match.isOdds1Activated = false;
                        match.isOdds2Activated = true;
                        match.isOdds3Activated = false;
                        clickListener.onOddAdd(match);
                    } else {
                        setBetActive(binding.odds2, false);
                        match.isOdds2Activated = false;
                        clickListener.onOddRemove(match);
                    }
                });

                binding.odds3.getRoot().setOnClickListener(view -> {
                    if (!match.isOdds3Activated) {
                        if (clickListener.isLimit()) {
                            return;
                        }
                        setBetActive(binding.odds1, false);
                        setBetActive(binding.odds2, false);
                        setBetActive(binding.odds3, true);
                        match.isOdds1Activated = false;
                        match.isOdds2Activated = false;
                        match.isOdds3Activated = true;
                        clickListener.onOddAdd(match);
                    } else {
                        setBetActive(binding.odds3, false);
                        match.isOdds3Activated = false;
                        clickListener.onOddRemove(match);
                    }
                });

                // Each visible widget uses its own holder-owned AnimatorSet, so the three slots
                // can blink independently.
                animateUpdate(
                        odds.get(0), irh.odds1Animator, binding.odds1.greenBackground, binding.odds1.redBackground, binding.odds1.betValue,match.isOdds1Activated);
                animateUpdate(odds.get(1), irh.odds2Animator, binding.odds2.greenBackground, binding.odds2.redBackground, binding.odds2.betValue,match.isOdds2Activated);
                animateUpdate(odds.get(2), irh.odds3Animator, binding.odds3.greenBackground, binding.odds3.redBackground, binding.odds3.betValue,match.isOdds3Activated);
                break;
            case 2:
                binding.odds1.getRoot().setVisibility(View.INVISIBLE);
                binding.odds2.getRoot().setVisibility(View.VISIBLE);
                binding.odds3.getRoot().setVisibility(View.VISIBLE);

                setBetActive(binding.odds2, match.isOdds2Activated);
                setBetActive(binding.odds3, match.isOdds3Activated);

                binding.odds2.betValue.setText(match.getOdds().get(0).getOdds());
                binding.odds3.betValue.setText(match.getOdds().get(1).getOdds());

                // Widget 1 is hidden in this layout, but a recycled holder may still carry its
                // listener from a three-outcome bind, so the listener is removed.
                binding.odds1.getRoot().setOnClickListener(null);
                binding.odds2.getRoot().setOnClickListener(view -> {
                    if (!match.isOdds2Activated) {
                        if (clickListener.isLimit()) {
                            return;
                        }
                        setBetActive(binding.odds2, true);
                        setBetActive(binding.odds3, false);
                        // The flag for widget 1 is still cleared here, which keeps the
                        // one-selection-per-match rule even though that widget is hidden.
                        match.isOdds1Activated = false;
                        match.isOdds2Activated = true;
                        match.isOdds3Activated = false;
                        clickListener.onOddAdd(match);
                    } else {
                        setBetActive(binding.odds2, false);
                        match.isOdds2Activated = false;
                        clickListener.onOddRemove(match);
                    }
                });

                binding.odds3.getRoot().setOnClickListener(view -> {
                    if (!match.isOdds3Activated) {
                        if (clickListener.isLimit()) {
                            return;
                        }
                        setBetActive(binding.odds2, false);
                        setBetActive(binding.odds3, true);
                        match.isOdds1Activated = false;
                        match.isOdds2Activated = false;
                        match.isOdds3Activated = true;
                        clickListener.onOddAdd(match);
                    } else {
                        setBetActive(binding.odds3, false);
                        match.isOdds3Activated = false;
                        clickListener.onOddRemove(match);
                    }
                });
                // Slot mapping shifts here: odds entry 0 animates widget 2 and entry 1 animates
                // widget 3, matching the text set above.
                animateUpdate(
                        odds.get(0), irh.odds2Animator, binding.odds2.greenBackground, binding.odds2.redBackground, binding.odds2.betValue, match.isOdds2Activated);
                animateUpdate(odds.get(1), irh.odds3Animator, binding.odds3.greenBackground, binding.odds3.redBackground, binding.odds3.betValue, match.isOdds3Activated);
                break;
            default:
                binding.odds1.getRoot().setVisibility(View.GONE);
                binding.odds2.getRoot().setVisibility(View.GONE);
                binding.odds3.getRoot().setVisibility(View.GONE);
                break;

        }

        // Tapping the row itself, outside the odds widgets, reports the whole match.
        binding.getRoot().setOnClickListener(view -> {
            clickListener.onItemClick(match);
        });
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        final ItemBettingLeagueHeaderBinding binding = headerHolder.binding;

        binding.setViewModel(bettingLeague);
        // The arrow points up (rotated 180°) when expanded and down when collapsed.
        binding.collapseIcon.setRotation(expanded ? 180f : 0);
        // `expanded` is read when the click happens, so the listener gets the state the header
        // shows. The header binding is passed along so the listener can update the arrow itself.
        binding.getRoot().setOnClickListener(view -> clickListener.onHeaderClick(bettingLeague.getId(), holder.getAdapterPosition(), expanded, binding));
    }

    /**
     * The sign of the odds comparison chooses the effect. A negative value retargets the animator
     * at the red image, a positive value at the green one, and zero hides both images and cancels
     * any running blink. For example, a result of -1 targets red, zeroes both alphas, starts the
     * blink and turns the text white; when the blink ends, the text becomes black unless this slot
     * is active.
     */
    private void animateUpdate(Odds odds, AnimatorSet animator, ImageView greenImg, ImageView redImg, TextView betValue, boolean isActive) {
        final int compResult = odds.getUpdateCompResult();

        if (compResult < 0) {
            animator.setTarget(redImg);
        } else if (compResult > 0) {
            animator.setTarget(greenImg);
        }

        // Both bounds together mean the result is exactly zero.
        if (compResult >= 0 && compResult <= 0) {
            greenImg.setAlpha(0f);
            redImg.setAlpha(0f);
            animator.cancel();
        } else {
            // Both images start fully transparent, so the one that is not the target stays
            // invisible while the other blinks.
            greenImg.setAlpha(0f);
            redImg.setAlpha(0f);

            animator.start();
            // The text is white while the coloured background blinks; `onAnimationEnd` restores
            // the colour that `setBetActive` would give.
            betValue.setTextColor(Color.WHITE);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if(isActive){
                        betValue.setTextColor(Color.WHITE);
                    }
                    else{
                        betValue.setTextColor(Color.BLACK);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    /**
     * An active widget shows white text on a green shape, and an inactive one shows black text on
     * a grey shape. The blink callback returns the text to this same pairing.
     */
    private void setBetActive(OddsWidgetBinding oddsBinding, boolean isActive) {
        if (isActive) {
            oddsBinding.betValue.setTextColor(Color.WHITE);
            oddsBinding.betValueBackground.setImageResource(R.drawable.betting_round_rect_shape_green);
        } else {
            oddsBinding.betValue.setTextColor(Color.BLACK);
            oddsBinding.betValueBackground.setImageResource(R.drawable.bidding_round_rect_shape_grey2);
        }
    }

    /**
     * Holds three AnimatorSets inflated from the same resource, one per odds slot, so the slots
     * animate separately. They live as long as the holder and are retargeted on every bind.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemBettingLeagueBinding binding;
        final AnimatorSet odds1Animator;
        final AnimatorSet odds2Animator;
        final AnimatorSet odds3Animator;


        ItemViewHolder(ItemBettingLeagueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            odds1Animator = (AnimatorSet) AnimatorInflater.loadAnimator(
                    binding.getRoot().getContext(), R.animator.odds_color_blink_animation);
            odds2Animator = (AnimatorSet) AnimatorInflater.loadAnimator(
                    binding.getRoot().getContext(), R.animator.odds_color_blink_animation);
            odds3Animator = (AnimatorSet) AnimatorInflater.loadAnimator(
                    binding.getRoot().getContext(), R.animator.odds_color_blink_animation);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        ItemBettingLeagueHeaderBinding binding;

        HeaderViewHolder(ItemBettingLeagueHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Callbacks for the section. `isLimit` is checked only before a selection is added, never
     * before one is removed, and `onHeaderClick` receives the expanded state as it was before any
     * change.
     */
    public interface OnSectionClickListener {
        void onOddAdd(BettingMatch match);
        void onOddRemove(BettingMatch match);
        void onItemClick(BettingMatch match);
        void onHeaderClick(int bettingLeagueId, int sectionAdapterPosition, boolean expanded, ItemBettingLeagueHeaderBinding headerBinding);
        boolean isLimit();
    }
}
