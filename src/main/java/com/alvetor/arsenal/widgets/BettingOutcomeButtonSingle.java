/*
 * Displays a betting outcome as a single odds value. The outcome can be marked selected, flash
 * green or red when the odds move, or show an empty placeholder. Unlike the named variant it has
 * no name text, so colour changes touch only the value. Init inflates the layout and a shared
 * blink animator whose listener whitens the value while it runs. When the animation ends, the
 * listener restores the colour chosen by the activated flag. onFinishInflate attaches the root.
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
import com.alvetor.arsenal.databinding.OutcomeWidgetSingleBinding;

public class BettingOutcomeButtonSingle extends ConstraintLayout {

    private OutcomeWidgetSingleBinding binding;
    /**
     * Shared by both highlights; each start first sets its target to the red or green layer.
     */
    AnimatorSet animation;
    private int betValueColorRed;
    /**
     * Last value given to setActivated; read when an animation ends.
     */
    private boolean activated;

    /**
     * Skips the superclass call, so only the private flag, the background child's activated state
     * and the value colour change.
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

    public BettingOutcomeButtonSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        try {
            binding = OutcomeWidgetSingleBinding.inflate(LayoutInflater.from(context), this, false);
            // The cast needs the animator resource to have a set at its root.
            animation = (AnimatorSet) AnimatorInflater.loadAnimator(binding.getRoot().getContext(), R.animator.odds_color_blink_animation);


            betValueColorRed = getResources().getColor(R.color.betting_market_odds_value_color);

            animation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    binding.betValue.setTextColor(Color.WHITE);
                }

                // Also reached through endAnimation, which jumps the set to its end.
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!BettingOutcomeButtonSingle.this.activated) {
                        binding.betValue.setTextColor(betValueColorRed);
                    } else {
                        binding.betValue.setTextColor(Color.WHITE);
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
        // In the editor preview the root is attached only when init managed to inflate the
        // binding.
        if (!isInEditMode() || binding != null) {
            addView(binding.getRoot());
        }
    }


    public void setBetValue(String value) {
        binding.betValue.setText(value);
    }

    public void highlightDecreased() {
        binding.redBackground.setAlpha(0f);
        animation.setTarget(binding.redBackground);
        animation.start();
    }

    /**
     * Flashes the green layer starting from alpha 0; highlightDecreased does the same with the red
     * one.
     */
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
    }

    private void setInactive() {
        binding.betValueBackground.setActivated(false);
        binding.betValue.setTextColor(betValueColorRed);
    }


    /**
     * Toggles the placeholder against the value and its three background layers; leaving the empty
     * state makes both highlight layers visible again.
     */
    public void setEmpty(boolean empty) {
        if (empty) {
            binding.emptyOutcome.setVisibility(View.VISIBLE);
            binding.betValue.setVisibility(View.GONE);
            binding.betValueBackground.setVisibility(View.GONE);
            binding.greenBackground.setVisibility(View.GONE);
            binding.redBackground.setVisibility(View.GONE);
        } else {
            binding.emptyOutcome.setVisibility(View.GONE);
            binding.betValue.setVisibility(View.VISIBLE);
            binding.betValueBackground.setVisibility(View.VISIBLE);
            binding.greenBackground.setVisibility(View.VISIBLE);
            binding.redBackground.setVisibility(View.VISIBLE);
        }
    }
}
