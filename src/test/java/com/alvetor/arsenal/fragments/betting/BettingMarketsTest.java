/*
 * Checks a match's markets screen. markets() opens a betting tab, the Premier League and a match's
 * row, then waits for the Full Time Result market; category() selects a tab of the market
 * categories. Drawing tests use native graphics and read what a widget or the list puts on a
 * canvas or bitmap. The live test pauses frames and advances the main looper by
 * BettingFragment.LIVE_PERIOD for one odds tick, so @After resumes frames.
 */
package com.alvetor.arsenal.fragments.betting;

import static com.alvetor.arsenal.fragments.betting.BettingScreens.badge;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.league;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.open;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.row;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.shows;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.tab;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.widgets.HalfFullTimeWidget;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A match's markets, opened from its row: the categories with their outcomes and statistics, a
 * pick among them, and a live match's odds that move.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BettingMarketsTest {

    /**
     * The pause is static in ShadowChoreographer, so without this it would outlast the test that
     * set it.
     */
    @After
    public void frames() {
        ShadowChoreographer.setPaused(false);
    }

    /**
     * tab is the betting tab's position, and home is a text in the row of the match to open.
     */
    private static MainActivity markets(int tab, String home) {
        MainActivity main = open();
        tab(main, tab);
        league(main, "Premier League");
        row(main, home).performClick();
        text(main, "Full Time Result");
        return main;
    }

    private static void category(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.marketCategories)).getTabAt(position).select();
    }

    @Test
    public void aMatchOpensItsMarketsByCategoryAndAnOutcomeIsPicked() {
        MainActivity main = markets(1, "Arsenal");
        assertTrue(shows(main, "Premier League") && shows(main, "Chelsea"));
        // The first market's row is found by its draw odds, 11/4, and read whole.
        assertEquals(List.of("Arsenal", "4/5", "Draw", "11/4", "Chelsea", "3/1"), Ui.texts(row(main, "11/4")));
        assertEquals(List.of("5", "3", "2", "Home", "Draw", "Away"), Ui.texts(main.findViewById(R.id.headToHead)));
        assertTrue(shows(main, "Half Time Result") && shows(main, "Half Time/Full Time"));

        // Category 4 shows the goalscorer markets in place of the first category's. Picking Saka's
        // first outcome adds one pick and activates its background.
        category(main, 4);
        text(main, "Anytime Goalscorer");
        assertFalse(shows(main, "Full Time Result"));
        row(main, "Saka").findViewById(R.id.outcome1).performClick();
        assertEquals("1", badge(main));
        assertTrue(row(main, "Saka").findViewById(R.id.outcome1).findViewById(R.id.betValueBackground).isActivated());
        category(main, 2);
        text(main, "Total Corners");

        // Back returns to the league's matches: the markets are gone, and the pick made among them
        // is still counted.
        main.findViewById(R.id.marketsBack).performClick();
        text(main, "Man City");
        assertFalse(shows(main, "Total Corners"));
        assertEquals("1", badge(main));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSideWithoutRecordsShowsNotAvailableWithItsLettersInPlace() {
        MainActivity main = markets(1, "Arsenal");
        HalfFullTimeWidget chelsea = main.findViewById(R.id.halfFullTimeAway);
        Map<String, Float> drawn = new HashMap<>();
        // This canvas draws nothing and records each text's x instead; a text drawn twice keeps
        // its last x.
        chelsea.draw(new Canvas(Bitmap.createBitmap(chelsea.getWidth(), chelsea.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.put(text, x);
            }
        });
        // N/A marks the side that has no records.
        assertTrue(drawn.containsKey("N/A"));
        // Drawn from the right, each letter keeps the margin: the narrow L starts right of the W.
        assertTrue(drawn.get("L") > drawn.get("W"));
    }

    @Test
    public void outcomeRowsOfTheFirstMarketKeepTheSpaceOfTheirDivider() {
        MainActivity main = markets(1, "Arsenal");
        RecyclerView list = main.findViewById(R.id.marketsList);
        // Header 0, head-to-head 1, then the market's outcomes.
        View outcomes = list.findViewHolderForAdapterPosition(2).itemView;
        // The outcomes row under the first market keeps a bottom decoration as high as the divider
        // drawable.
        assertEquals(ContextCompat.getDrawable(main, R.drawable.betting_item_divider).getIntrinsicHeight(),
                list.getLayoutManager().getBottomDecorationHeight(outcomes));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theListLinesItsHeadersAndKeepsItsCanvas() {
        MainActivity main = markets(1, "Arsenal");
        category(main, 4);
        text(main, "Saka");
        RecyclerView list = main.findViewById(R.id.marketsList);
        Bitmap bitmap = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Down to the last market's outcomes, which have no line.
        list.draw(canvas);
        // A canvas starts with a save count of 1, so 1 after drawing means each save made while
        // drawing the list was restored.
        assertEquals(1, canvas.getSaveCount());
        // Checks the line under the header at position 0 by the pixel colour at its bottom edge,
        // midway across.
        assertEquals(0xFFBDBDBD, bitmap.getPixel(list.getWidth() / 2, list.findViewHolderForAdapterPosition(0).itemView.getBottom()));
    }

    @Test
    public void aLiveMatchShowsItsMinuteAndItsOddsMove() {
        MainActivity main = markets(0, "Liverpool");
        assertEquals("34'", ((TextView) main.findViewById(R.id.marketsMinute)).getText().toString());
        assertEquals("1 - 0", ((TextView) main.findViewById(R.id.marketsScore)).getText().toString());
        RecyclerView list = main.findViewById(R.id.marketsList);
        // The row's first odds value, read before any tick so it can be compared with the value
        // after one.
        String home = ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.betValue)).getText().toString();

        // Frames are paused, then the main looper moves on by one live period so the odds tick
        // once.
        ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BettingFragment.LIVE_PERIOD));
        Ui.waitFor(() -> {
            // The holder can be missing while the list rebinds after a tick; the poll then returns
            // false and tries again.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
            View outcome = row == null ? null : row.itemView.findViewById(R.id.outcome1);
            if (outcome == null) return false;
            // Passes once the value has changed and either the green or the red background shows
            // with a non-zero alpha.
            return !home.equals(((TextView) outcome.findViewById(R.id.betValue)).getText().toString())
                    && (outcome.findViewById(R.id.greenBackground).getAlpha() > 0 || outcome.findViewById(R.id.redBackground).getAlpha() > 0);
        });
    }
}
