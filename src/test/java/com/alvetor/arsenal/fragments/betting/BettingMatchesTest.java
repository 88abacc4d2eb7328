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

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.backend.Backend;
import com.alvetor.testing.Ui;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The betting tabs: leagues that open to their priced matches, live odds that move and blink,
 * picks (one of three a match, up to the limit), the fixtures of a day, kick-offs in local time
 * and the list's lines.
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
        // The next tick leaves the away odds as they are; the others move all the same.
        betting().getAsJsonArray("matches").get(0).getAsJsonObject().getAsJsonArray("odds").set(2, new JsonPrimitive("15/2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BettingFragment.LIVE_PERIOD));
        Ui.waitFor(() -> {
            View now = rowNow(main, "Liverpool");
            return now != null && odds(now, R.id.odds1).equals("1/2") && odds(now, R.id.odds2).equals("7/2") && odds(now, R.id.odds3).equals("15/2");
        });
    }

    private static JsonObject betting() {
        return Backend.start().data().object("betting");
    }

    /** Runs the taps with the requests they start held back, and hands those back to be run. */
    private static List<Runnable> held(Runnable taps) {
        List<Runnable> requests = new ArrayList<>();
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(requests::add));
        try {
            taps.run();
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        return requests;
    }

    @Test
    public void matchesAskedForBeforeANewerRequestNeverShow() {
        // In play, the Champions League's only match has no prices: it opens to no match.
        betting().getAsJsonArray("matches").get(2).getAsJsonObject().add("odds", new JsonArray());
        MainActivity main = open();
        List<Runnable> requests = held(() -> {
            league(main, "Champions League");
            league(main, "Premier League");
        });
        requests.get(1).run();
        row(main, "Liverpool");
        requests.get(0).run();
        Ui.waitFor(() -> true);
        assertTrue(shows(main, "Liverpool"));

        // The fixtures: today's Premier League asked for, then the next day.
        tab(main, 2);
        requests = held(() -> {
            league(main, "Premier League");
            main.findViewById(R.id.nextDay).performClick();
        });
        requests.get(1).run();
        text(main, "Champions League");
        requests.get(0).run();
        Ui.waitFor(() -> true);
        assertFalse(shows(main, "Arsenal"));
    }

    @Test
    public void aKickOffAcrossASummerTimeChangeShowsItsOwnLocalTime() {
        TimeZone zone = TimeZone.getDefault();
        DateTimeZone jodaZone = DateTimeZone.getDefault();
        ZoneId london = ZoneId.of("Europe/London");
        TimeZone.setDefault(TimeZone.getTimeZone(london));
        DateTimeZone.setDefault(DateTimeZone.forID("Europe/London"));
        try {
            // Arsenal's kick-off (17:30 UTC) moved to the first day on the other side of a change.
            ZonedDateTime kickOff;
            int day = 0;
            do {
                kickOff = LocalDate.now().plusDays(++day).atTime(17, 30).atZone(ZoneOffset.UTC).withZoneSameInstant(london);
            } while (kickOff.getOffset().equals(ZonedDateTime.now(london).getOffset()));
            betting().getAsJsonArray("matches").get(3).getAsJsonObject().addProperty("day", day);
            MainActivity main = open();
            tab(main, 1);
            league(main, "Premier League");
            assertTrue(Ui.texts(row(main, "Arsenal")).contains(kickOff.toLocalTime().toString()));
        } finally {
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(jodaZone);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLeaguesListLinesItsHeadersAndKeepsItsCanvasAsAPickGoes() {
        MainActivity main = open();
        tab(main, 1);
        league(main, "Premier League");
        row(main, "Arsenal");
        RecyclerView list = main.findViewById(R.id.bettingLeagues);
        Bitmap bitmap = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(bitmap));
        // The section's line under the league's header.
        assertEquals(0xFFBDBDBD, bitmap.getPixel(list.getWidth() / 2, rowNow(main, "Premier League").getBottom()));

        row(main, "Arsenal").findViewById(R.id.odds1).performClick();
        Ui.waitFor(() -> main.findViewById(R.id.popup).getVisibility() == View.VISIBLE);
        ShadowChoreographer.setPaused(true);
        row(main, "Arsenal").findViewById(R.id.odds1).performClick();
        // The popup's gap under the list goes: a row without a position while it does.
        Ui.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAdapterPosition(list.getChildAt(i)) == RecyclerView.NO_POSITION) {
                    return true;
                }
            }
            return false;
        });
        Canvas canvas = new Canvas(bitmap);
        list.draw(canvas);
        assertEquals(1, canvas.getSaveCount());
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
