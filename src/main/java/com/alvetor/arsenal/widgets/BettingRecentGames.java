/*
 * Shows up to five recent results as coloured rectangles. Init inflates the layout and keeps its
 * five image views in slot order. setGames then colours slot i from the i-th word of a
 * space-separated string. From XML the root is attached in onFinishInflate; from code it is
 * attached in the one-argument constructor.
 */
package com.alvetor.arsenal.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.databinding.BettingRecentGamesBinding;

public class BettingRecentGames extends ConstraintLayout {

    private BettingRecentGamesBinding binding;
    /**
     * Five slots, so setGames needs at most five words; a sixth runs the index past the end of the
     * array.
     */
    private ImageView[] recents = new ImageView[5];

    public BettingRecentGames(Context context) {
        super(context);
        init(context, null);
        // Made in code, it has no inflation to finish.
        addView(binding.getRoot());
    }

    public BettingRecentGames(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BettingRecentGames(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {

        binding = BettingRecentGamesBinding.inflate(LayoutInflater.from(context), this, false);
        recents[0] = binding.recent0;
        recents[1] = binding.recent1;
        recents[2] = binding.recent2;
        recents[3] = binding.recent3;
        recents[4] = binding.recent4;

    }

    public void setGames(String games) {
        if (games == null) {
            return;
        }
        // For win lose draw, slots 0 to 2 turn green, red and grey, and slots 3 and 4 keep their
        // images. An unknown word, or an empty token from doubled spaces, leaves its slot
        // unchanged but still uses that slot.
        String[] recent = games.split(" ");
        for (int i = 0; i < recent.length; i++) {
            String value = recent[i];
            switch (value) {
                case "win":
                    recents[i].setImageResource(R.drawable.bidding_green_rectangle);
                    break;
                case "lose":
                    recents[i].setImageResource(R.drawable.bidding_red_rectangle);
                    break;
                case "draw":
                    recents[i].setImageResource(R.drawable.bidding_grey_rectangle);
                    break;
            }

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(binding.getRoot());
    }
}
