package com.alvetor.arsenal.fragments.betting;

import static com.alvetor.arsenal.fragments.betting.BettingScreens.badge;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.league;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.odds;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.open;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.picked;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.row;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.rowNow;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.shows;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.tab;
import static com.alvetor.arsenal.fragments.betting.BettingScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;

/**
 * The betting tabs: leagues that open to their priced matches, live odds that move and blink,
 * picks (one of three a match, up to the limit) and the fixtures of a day.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BettingMatchesTest {

    @After
    public void frames() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void inPlayLeagueOpensToItsPricedMatchesWhoseOddsMoveAndBlink() {
        MainActivity main = open();
        league(main, "Premier League");
        View row = row(main, "Liverpool");
        // Live: the minute and score, and the odds of its first tick.
        assertEquals(List.of("Liverpool", "Everton", "34'", "1 - 0", "1/6", "4/1", "17/2"), Ui.texts(row));
        // A match without prices is left out.
        assertFalse(shows(main, "Brighton"));

        // Frames wait for the clock, so the blink can be seen.
        ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BettingFragment.LIVE_PERIOD));
        // Home up (1/6 to 1/3) blinks green, away down (17/2 to 15/2) red.
        Ui.waitFor(() -> {
            View now = rowNow(main, "Liverpool");
            return now != null && odds(now, R.id.odds1).equals("1/3") && odds(now, R.id.odds2).equals("9/2") && odds(now, R.id.odds3).equals("15/2")
                    && now.findViewById(R.id.odds1).findViewById(R.id.greenBackground).getAlpha() > 0
                    && now.findViewById(R.id.odds3).findViewById(R.id.redBackground).getAlpha() > 0;
        });
    }

    @Test
    public void aMatchTakesOneOfItsThreeOddsAndPicksStopAtTheLimit() {
        MainActivity main = open();
        tab(main, 1);
        // One league's matches before the next is opened: both answers come through one live value.
        league(main, "Premier League");
        row(main, "Arsenal");
        league(main, "Champions League");
        row(main, "Barcelona");
        View arsenal = row(main, "Arsenal");
        arsenal.findViewById(R.id.odds1).performClick();
        arsenal.findViewById(R.id.odds2).performClick();
        assertTrue(picked(arsenal, R.id.odds2));
        assertFalse(picked(arsenal, R.id.odds1));
        assertEquals("1", badge(main));
        arsenal.findViewById(R.id.odds2).performClick();
        assertEquals("", badge(main));

        String[] homes = {"Arsenal", "Man City", "Newcastle", "Man United", "Crystal Palace", "Brentford", "Nottm Forest",
                "Wolves", "Barcelona", "Paris SG"};
        for (String home : homes) {
            row(main, home).findViewById(R.id.odds3).performClick();
        }
        assertEquals("10", badge(main));
        // The eleventh pick is refused.
        View liverpool = row(main, "Liverpool");
        liverpool.findViewById(R.id.odds1).performClick();
        assertEquals("10", badge(main));
        assertFalse(picked(liverpool, R.id.odds1));
    }

    @Test
    public void fixturesShowTheLeaguesOfTheDayChosen() {
        MainActivity main = open();
        tab(main, 2);
        league(main, "Premier League");
        text(main, "Man City");
        assertFalse(shows(main, "Champions League"));
        main.findViewById(R.id.nextDay).performClick();
        league(main, "Champions League");
        text(main, "Barcelona");
        assertFalse(shows(main, "Man City"));
        main.findViewById(R.id.nextDay).performClick();
        main.findViewById(R.id.nextDay).performClick();
        main.findViewById(R.id.nextDay).performClick();
        text(main, "No matches");
    }
}
