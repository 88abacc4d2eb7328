/*
 * Shows head-to-head results as three counts, home wins, draws and away wins, with two guidelines
 * splitting a bar in proportion. When the view is built from XML, init inflates the layout and
 * passes the stat attribute's integer array to setStat. onFinishInflate then attaches the inflated
 * root. setStat can also be called directly later to refresh the counts.
 */
package com.alvetor.arsenal.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.databinding.BettingHeadToHeadBinding;

public class BettingHeadToHead extends ConstraintLayout {

    private BettingHeadToHeadBinding binding;

    public BettingHeadToHead(Context context) {
        super(context);
    }

    public BettingHeadToHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BettingHeadToHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Inflated without attaching, so the root is added in onFinishInflate once the view's own
        // inflation is complete.
        binding = BettingHeadToHeadBinding.inflate(LayoutInflater.from(context), this, false);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BettingHeadToHead);
        // The stat attribute should name an integer-array resource. If it is absent, the id is 0,
        // the lookup fails and the error is caught below.
        int resourceId = a.getResourceId(R.styleable.BettingHeadToHead_stat, 0);
        try {
            int[] stat = a.getResources().getIntArray(resourceId);
            setStat(stat);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Recycled on every path, including a failed lookup.
            a.recycle();
        }

    }

    /**
     * Expects at least three values in the order home wins, draws, away wins; a null array changes
     * nothing.
     */
    public void setStat(int[] stat){
        if(stat == null){
            return;
        }

        Typeface typeface = ResourcesCompat.getFont(binding.getRoot().getContext(), R.font.roboto_medium);

        binding.winHomeValue.setTypeface(typeface);
        binding.drawValue.setTypeface(typeface);
        binding.winAwayValue.setTypeface(typeface);

        binding.winHome.setTypeface(typeface);
        binding.draw.setTypeface(typeface);
        binding.winAway.setTypeface(typeface);

        // A zero count hides its label with GONE rather than showing 0.
        if (stat[0] != 0) {
            binding.winHomeValue.setText(String.valueOf(stat[0]));
        } else {
            binding.winHomeValue.setVisibility(View.GONE);
        }

        if (stat[1] != 0) {
            binding.drawValue.setText(String.valueOf(stat[1]));
        } else {
            binding.drawValue.setVisibility(View.GONE);
        }

        if (stat[2] != 0) {
            binding.winAwayValue.setText(String.valueOf(stat[2]));
        } else {
            binding.winAwayValue.setVisibility(View.GONE);
        }

        // Guidelines split the bar into home-win, draw and away-win segments out of 10 games
        float draw = (float) stat[0] / 10 + (float) stat[1] / 10;
        // For counts 4, 3 and 3, hw is 0.4 and draw is 0.7, so the first guideline sits at 40
        // percent and the second at 70 percent; counts summing above 10 give a percent above 1.
        float hw = (float) stat[0] / 10;

        ConstraintLayout.LayoutParams params1 = (LayoutParams) binding.guideline1.getLayoutParams();
        ConstraintLayout.LayoutParams params2 = (LayoutParams) binding.guideline2.getLayoutParams();

        params1.guidePercent = hw;
        params2.guidePercent = draw;
        // The params are set back so the layout picks up the new percentages.
        binding.guideline1.setLayoutParams(params1);
        binding.guideline2.setLayoutParams(params2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adds the root inflated in init, which only the constructors taking attributes call.
        addView(binding.getRoot());
    }
}
