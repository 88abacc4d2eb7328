/*
 * Checks the match centre's five tabs as MainActivity shows them after its drawer entry. tab()
 * opens the centre on the day's first match and selects a tab; each test then reads the texts
 * under the match pane or the screen positions of single views. Two tests change the match data
 * held by Backend, through match(), before opening the screen. One moves the calendar's selected
 * date to yesterday, and today() puts it back after every test because that date is set through a
 * static method of BaseTopCalendarFragment.
 */
package com.alvetor.arsenal.fragments.match;

import static com.alvetor.arsenal.fragments.match.MatchScreens.match;
import static com.alvetor.arsenal.fragments.match.MatchScreens.open;
import static com.alvetor.arsenal.fragments.match.MatchScreens.signIn;
import static com.alvetor.arsenal.fragments.match.MatchScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.fragments.base.BaseTopCalendarFragment;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Date;
import java.util.List;

/**
 * The match centre: the five tabs of the day's first match (Liverpool v Everton, live), and of
 * yesterday's finished cup match, which has neither events nor squads.
 */
@RunWith(AppTestRunner.class)
public class MatchCentreTest {

    /**
     * Without this reset, a test that moved the date to yesterday would leave every later test on
     * the wrong day.
     */
    @After
    public void today() {
        BaseTopCalendarFragment.setSelectedDate(new Date());
    }

    private static MainActivity tab(int position) {
        MainActivity centre = open(R.id.nav_match_centre);
        // Waiting for the title ensures the match is loaded before a tab is chosen. The positions
        // used below are 0 summary, 1 commentary, 2 line-up, 3 stats and 4 vote.
        text(centre, "Liverpool v Everton");
        ((TabLayout) centre.findViewById(R.id.matchTabs)).getTabAt(position).select();
        return centre;
    }

    private static List<String> texts(MainActivity activity) {
        // Only texts under the match pane count, so those elsewhere in the window do not match.
        return Ui.texts(activity.findViewById(R.id.matchPane));
    }

    /**
     * Vertical screen position of the view showing the text; a smaller value is higher up.
     */
    private static int top(MainActivity activity, String text) {
        int[] at = new int[2];
        text(activity, text).getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void summaryListsTheEventsByMinuteLatestOnTop() {
        MainActivity centre = tab(0);
        // Waits for the events before comparing their positions.
        text(centre, "Goal: Salah");
        // Each pair puts the later minute above the earlier one: 78' over 51' over 34' over 9'.
        assertTrue(top(centre, "78'") < top(centre, "51'"));
        assertTrue(top(centre, "51'") < top(centre, "34'"));
        assertTrue(top(centre, "34'") < top(centre, "9'"));
        assertTrue(texts(centre).contains("Yellow card: Gueye"));
    }

    @Test
    public void commentaryLeavesOutImportantLinesThatAreNoGoals() {
        MainActivity centre = tab(1);
        text(centre, "Kick-off at Anfield.");
        // A non-goal line such as the drinks break is left out.
        assertFalse(texts(centre).contains("Drinks break."));
        // Goal lines are kept and set in bold.
        assertEquals(Typeface.BOLD, text(centre, "GOAL! Nunez restores the lead.").getTypeface().getStyle());
    }

    @Test
    public void lineUpPutsBothSquadsOnThePitchAndMarksThePlayersSubstitutedOff() {
        MainActivity centre = tab(2);
        text(centre, "Pickford");
        List<String> texts = texts(centre);
        assertTrue(texts.containsAll(List.of("Liverpool", "Everton", "4-3-3", "4-4-2", "Alisson", "Van Dijk", "Beto")));
        // Diaz, Szoboszlai and Ndiaye went off.
        assertEquals("OFF", texts.get(texts.indexOf("Diaz") + 1));
        // The shirt number comes right before a player's name, and an OFF mark right after a
        // player who went off.
        assertEquals("11", texts.get(texts.indexOf("Salah") - 1));
        // Exactly three OFF marks, one each for Diaz, Szoboszlai and Ndiaye.
        assertEquals(3, texts.stream().filter("OFF"::equals).count());
        // Substitutions by the number of the player on.
        assertTrue(texts.indexOf("On: 19 Elliott") < texts.indexOf("On: 20 Jota"));
        // With both squads present, the sidelined section stays hidden.
        assertEquals(View.GONE, centre.findViewById(R.id.sidelinedLayout).getVisibility());
    }

    @Test
    public void aLineUpWithOneSquadShowsThatSideAndBothSubstitutions() {
        // match(101) returns the object inside Backend's data, so editing it here changes what the
        // screen loads next.
        JsonObject lineup = match(101).getAsJsonObject("lineup");
        // remove() hands back the visitors' squad, which is kept to put back later.
        JsonElement visitors = lineup.getAsJsonObject("visitorteam").remove("squad");
        MainActivity centre = tab(2);
        // The players come onto the pitch a moment after the substitutions.
        text(centre, "Alisson");
        // Only Liverpool's formation shows, yet both substitutions, home and visitors, are still
        // listed.
        assertTrue(texts(centre).containsAll(List.of("4-3-3", "On: 19 Elliott", "On: 11 Harrison")));

        lineup.getAsJsonObject("localteam").remove("squad");
        // The sides swap: Liverpool loses its squad and Everton gets its own back, so the second
        // screen shows only the visitors.
        lineup.getAsJsonObject("visitorteam").add("squad", visitors);
        MainActivity again = tab(2);
        text(again, "Pickford");
        assertTrue(texts(again).containsAll(List.of("4-4-2", "On: 19 Elliott", "On: 11 Harrison")));
    }

    @Test
    public void statsShowPossessionInThePieAndTheRestInTheGrid() {
        MainActivity centre = tab(3);
        // A grid row is home value, name and visitor value joined by three spaces each.
        text(centre, "7   Corners   2");
        PieDataSet pie = ((PieChart) centre.findViewById(R.id.pieChart)).getData().getDataSet();
        // Entry 0 is the home side's possession and entry 1 the visitors'; a delta of 0 demands
        // exact values.
        assertEquals(58f, pie.getEntryForIndex(0).getValue(), 0f);
        assertEquals(42f, pie.getEntryForIndex(1).getValue(), 0f);
        List<String> texts = texts(centre);
        assertTrue(texts.containsAll(List.of("58%", "42%", "14", "6", "1   Offsides   3", "0   Yellow cards   1", "Fouls", "Saves")));
        // Corners appear only inside their combined row, never as a label of their own.
        assertFalse(texts.contains("Corners"));
    }

    @Test
    public void aVoteIsCastOnceAndTheDiagramShowsTheNewShares() {
        MainActivity centre = tab(4);
        text(centre, "Brentford");
        // Before voting, the bar offers w, d and l.
        assertTrue(texts(centre).containsAll(List.of("w", "d", "l")));
        centre.findViewById(R.id.diagramDraw).performClick();
        text(centre, "Your vote");
        // 30, 11 and 10 votes of 51.
        assertTrue(texts(centre).containsAll(List.of("59%", "22%", "20%")));
        // A second vote, for the home side, after one has been cast.
        centre.findViewById(R.id.diagramHome).performClick();
        long settled = System.currentTimeMillis() + 500;
        // Half a second of wall-clock time lets any request from the second click reach the
        // backend.
        Ui.waitFor(() -> System.currentTimeMillis() > settled);
        // Home stays at 30 and draw at 11: the second click counted for nothing.
        assertEquals(30, match(101).getAsJsonObject("votes").get("local").getAsInt());
        assertEquals(11, match(101).getAsJsonObject("votes").get("draw").getAsInt());
    }

    @Test
    public void aUserWhoHasVotedOnTheLiveMatchSeesTheSharesNotTheVoteBar() {
        // The token is saved before the screen opens, so the vote tab loads for this user.
        signIn("kopite", "ynwa2005");
        MainActivity centre = tab(4);
        // 30, 10 and 10 votes of 50, the user's for the visitors among them.
        text(centre, "60%");
        // 10/50 = 20% for both the draw and the visitors, so it shows twice.
        assertEquals(2, texts(centre).stream().filter("20%"::equals).count());
    }

    @Test
    public void aFinishedMatchWithoutEventsOrSquadsSaysSoAndListsTheSidelined() {
        // 86 400 000 ms is one day, so the selected date becomes yesterday.
        BaseTopCalendarFragment.setSelectedDate(new Date(System.currentTimeMillis() - 86_400_000L));
        MainActivity centre = open(R.id.nav_match_centre);
        text(centre, "No events yet");
        ((TabLayout) centre.findViewById(R.id.matchTabs)).getTabAt(2).select();
        // With no squads, the line-up tab lists the sidelined players and their injuries instead.
        text(centre, "Mount");
        assertTrue(texts(centre).containsAll(List.of("Shaw", "Calf injury", "Bradley", "Knee injury")));
        // The view with id clFiled stays hidden for this match.
        assertEquals(View.GONE, centre.findViewById(R.id.clFiled).getVisibility());
    }
}
