/*
 * Displays a betting outcome as a name and an odds value. The outcome can be marked selected,
 * flash green or red when the odds move, or show an empty placeholder. Init inflates the layout
 * and loads one blink animator that both highlights share. Its listener turns the texts white
 * while it runs and restores the colours from the activated flag when it ends. onFinishInflate
 * attaches the inflated root, so the setters are meant for use after XML inflation.
 */
package com.alvetor.arsenal.widgets;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.databinding.OutcomeWidgetBinding;

public class BettingOutcomeButton extends ConstraintLayout {

    private OutcomeWidgetBinding binding;
    /**
     * One AnimatorSet serves both highlights; each start first retargets it, so a second highlight
     * replaces the target of the first.
     */
    AnimatorSet animation;
    private int betValueColorRed;
    /**
     * Mirrors the last setActivated call and decides which colours remain after an animation ends.
     */
    private boolean activated;

    /**
     * Does not call the superclass, so the view's own activated state is untouched; only the
     * background child's state and the text colours change.
     */
    @Override
    public void setActivated(boolean activated) {
        this.activated = activated;
        if (activated) {
            setActive();
        } else {
            setInactive();
        }
    }

    public BettingOutcomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        try {
            binding = OutcomeWidgetBinding.inflate(LayoutInflater.from(context), this, false);
            // The cast holds only if the animator resource has a set at its root.
            animation = (AnimatorSet) AnimatorInflater.loadAnimator(binding.getRoot().getContext(), R.animator.odds_color_blink_animation);


            betValueColorRed = getResources().getColor(R.color.betting_market_odds_value_color);

            animation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    binding.betValue.setTextColor(Color.WHITE);
                    binding.displayName.setTextColor(Color.WHITE);
                }

                // Also runs when endAnimation jumps the set to its end, so the colours are
                // restored either way.
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!BettingOutcomeButton.this.activated) {
                        binding.betValue.setTextColor(betValueColorRed);
                        binding.displayName.setTextColor(Color.BLACK);
                    } else {
                        binding.betValue.setTextColor(Color.WHITE);
                        binding.displayName.setTextColor(Color.WHITE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } catch (Exception exception) {
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the editor preview the root is attached only if init got as far as inflating the
        // binding.
        if (!isInEditMode() || binding != null) {
            addView(binding.getRoot());
        }
    }

    public void setName(String name) {
        binding.displayName.setText(name);
    }

    public void setBetValue(String value) {
        binding.betValue.setText(value);
    }

    /**
     * Flashes the red layer; the steps match highlightIncreased, but on the other background.
     */
    public void highlightDecreased() {
        binding.redBackground.setAlpha(0f);
        animation.setTarget(binding.redBackground);
        animation.start();
    }

    public void highlightIncreased() {
        binding.greenBackground.setAlpha(0f);
        animation.setTarget(binding.greenBackground);
        animation.start();
    }

    public void endAnimation() {
        animation.end();
    }

    private void setActive() {
        binding.betValueBackground.setActivated(true);
        binding.betValue.setTextColor(Color.WHITE);
        binding.displayName.setTextColor(Color.WHITE);
    }

    private void setInactive() {
        binding.betValueBackground.setActivated(false);
        binding.betValue.setTextColor(betValueColorRed);
        binding.displayName.setTextColor(Color.BLACK);
    }


    /**
     * Either shows the placeholder and hides the name, the value and all three backgrounds, or
     * does the reverse; leaving the empty state makes both highlight layers visible again.
     */
    public void setEmpty(boolean empty) {
        if (empty) {
            binding.emptyOutcome.setVisibility(View.VISIBLE);
            binding.betValue.setVisibility(View.GONE);
            binding.displayName.setVisibility(View.GONE);
            binding.betValueBackground.setVisibility(View.GONE);
            binding.greenBackground.setVisibility(View.GONE);
            binding.redBackground.setVisibility(View.GONE);
        } else {
            binding.emptyOutcome.setVisibility(View.GONE);
            binding.betValue.setVisibility(View.VISIBLE);
            binding.displayName.setVisibility(View.VISIBLE);
            binding.betValueBackground.setVisibility(View.VISIBLE);
            binding.greenBackground.setVisibility(View.VISIBLE);
            binding.redBackground.setVisibility(View.VISIBLE);
        }
    }
}
