/*
 * Runs the Tables section against the backend's matches and tables data. It covers fixtures paged
 * by week, date or cup stage, standings, top scorers, player and team stats under a filter, the
 * message shown when a stats or filter request fails, and the order of the leagues bar. Each test
 * starts from TablesScreens.open, which sets the league to -1 so none is chosen, and picks tabs
 * and leagues by their text. The shows helper waits for an exact list of texts and, on timeout,
 * fails by comparing the expected list with the actual one.
 */
package com.alvetor.arsenal.tables;

import static com.alvetor.arsenal.tables.TablesScreens.league;
import static com.alvetor.arsenal.tables.TablesScreens.shows;
import static com.alvetor.arsenal.tables.TablesScreens.tab;
import static com.alvetor.arsenal.tables.TablesScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.backend.Backend;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;

/**
 * The Tables section: the leagues bar over the chosen league's fixtures, standings, top scorers,
 * and player and team stats ranked by a filter.
 */
@RunWith(AppTestRunner.class)
public class TablesTest {

    @Test
    public void fixturesOpenOnTheCurrentWeekAndPageThroughWeeksStagesAndDays() {
        MainActivity main = TablesScreens.open();
        // Fixtures open on the current week, 3; one Next reaches week 4, the last, where Next is
        // disabled.
        Ui.waitFor(() -> text(main, R.id.tablesPageTitle).equals("Week 3"));
        main.findViewById(R.id.tablesNext).performClick();
        assertEquals("Week 4", text(main, R.id.tablesPageTitle));
        assertFalse(main.findViewById(R.id.tablesNext).isEnabled());
        // Three Previous taps from week 4 reach week 1, the first, where Previous is disabled.
        for (int i = 0; i < 3; i++) main.findViewById(R.id.tablesPrevious).performClick();
        shows(main, R.id.tablesList, "Liverpool 3 - 0 Chelsea", "Everton 1 - 1 Arsenal");
        assertEquals("Week 1", text(main, R.id.tablesPageTitle));
        assertFalse(main.findViewById(R.id.tablesPrevious).isEnabled());

        // By date: today's, then a week ago's matches.
        tab(main, R.id.tablesTabs, "By date");
        Ui.waitFor(() -> Ui.texts(main.findViewById(R.id.tablesList)).contains("Liverpool 2 - 1 Everton"));
        // By date opens on today, with the title in ISO form.
        assertEquals(LocalDate.now().toString(), text(main, R.id.tablesPageTitle));
        // Each Previous goes one day back, so seven taps land on today minus seven days.
        for (int i = 0; i < 7; i++) main.findViewById(R.id.tablesPrevious).performClick();
        shows(main, R.id.tablesList, "Arsenal 2 - 1 Liverpool", "Chelsea 0 - 2 Everton");
        assertEquals(LocalDate.now().minusDays(7).toString(), text(main, R.id.tablesPageTitle));
        // The cup played nothing that day.
        league(main, "Champions League");
        TablesScreens.showsNoData(main);

        // A cup's stages, on the one being played; the league's weeks are gone.
        tab(main, R.id.tablesTabs, "Fixtures");
        Ui.waitFor(() -> text(main, R.id.tablesPageTitle).equals("Round of 16"));
        // One step back from Round of 16 is the Group Stage, the first stage, so Previous is
        // disabled there.
        main.findViewById(R.id.tablesPrevious).performClick();
        shows(main, R.id.tablesList, "Bayern Munich 1 - 2 Real Madrid", "Liverpool 3 - 1 Porto");
        assertEquals("Group Stage", text(main, R.id.tablesPageTitle));
        assertFalse(main.findViewById(R.id.tablesPrevious).isEnabled());
    }

    @Test
    public void standingsRankTheFinishedMatchesByPointsThenGoalDifferenceAndACupHasNone() {
        MainActivity main = TablesScreens.open();
        tab(main, R.id.tablesTabs, "Standings");
        // A win is 3 points and a draw 1, so W 1, D 1 gives 4. Everton and Arsenal tie on 4 points
        // and goal difference puts Everton first, 2 against 1.
        shows(main, R.id.tablesList, "1 Everton: P 2, W 1, D 1, L 0, GD 2, Pts 4", "2 Arsenal: P 2, W 1, D 1, L 0, GD 1, Pts 4",
                "3 Liverpool: P 2, W 1, D 0, L 1, GD 2, Pts 3", "4 Chelsea: P 2, W 0, D 0, L 2, GD -5, Pts 0");

        // The FA Cup has no standings, so the no-data message shows over an empty list.
        league(main, "FA Cup");
        TablesScreens.showsNoData(main);
    }

    @Test
    public void topScorersOfTheChosenLeagueWithTheirShirtNumbersAndStats() {
        MainActivity main = TablesScreens.open();
        tab(main, R.id.tablesTabs, "Top scorers");
        // Each row is rank, name, shirt number in brackets and goals, then appearances and
        // assists.
        shows(main, R.id.tablesList, "1 Mohamed Salah (11) 3 · Appearances 2 · Assists 1", "2 Bukayo Saka (7) 2 · Appearances 2 · Assists 2",
                "3 Dominic Calvert-Lewin (9) 2 · Appearances 2 · Assists 0", "4 Darwin Nunez (9) 1 · Appearances 2 · Assists 1");
        // The same players under the Champions League show that league's own numbers.
        league(main, "Champions League");
        shows(main, R.id.tablesList, "1 Mohamed Salah (11) 2 · Appearances 1 · Assists 0", "2 Vinicius Junior (7) 2 · Appearances 1 · Assists 1",
                "3 Darwin Nunez (9) 1 · Appearances 1 · Assists 0", "4 Harry Kane (9) 1 · Appearances 1 · Assists 0");
    }

    @Test
    public void playerAndTeamStatsAreRankedByTheChosenFilterLeavingOutNoneAndZero() {
        MainActivity main = TablesScreens.open();
        tab(main, R.id.tablesTabs, "Players");
        // The filters come from the backend, and the first, goals, applies until another is
        // tapped.
        shows(main, R.id.tablesFilters, "goals", "assists", "appearances", "yellow_cards");
        // Palmer has no goals and Pickford no goal stat at all.
        shows(main, R.id.tablesList, "1 Mohamed Salah 3", "2 Bukayo Saka 2", "3 Dominic Calvert-Lewin 2", "4 Darwin Nunez 1");
        // Under yellow_cards, Palmer leads with 2; players with no value or with 0 for the filter
        // are left out of the ranking.
        Ui.find(main.findViewById(R.id.tablesFilters), "yellow_cards").performClick();
        shows(main, R.id.tablesList, "1 Cole Palmer 2", "2 Darwin Nunez 1", "3 Dominic Calvert-Lewin 1");

        tab(main, R.id.tablesTabs, "Teams");
        // Teams are ranked by goals by default, in the same way as players.
        shows(main, R.id.tablesList, "1 Liverpool 4", "2 Arsenal 2", "3 Everton 2");
        Ui.find(main.findViewById(R.id.tablesFilters), "yellow_cards").performClick();
        shows(main, R.id.tablesList, "1 Chelsea 2", "2 Liverpool 1", "3 Everton 1");
    }

    @Test
    public void aFailedRequestOfTheStatsOrTheirFiltersSaysSo() {
        MainActivity main = TablesScreens.open();
        JsonObject tables = Backend.start().data().object("tables");
        // Removing team_filters makes the Teams tab's filter request fail.
        JsonElement filters = tables.remove("team_filters");
        tab(main, R.id.tablesTabs, "Teams");
        shows(main, R.id.tablesMessage, "The data could not be loaded");
        // With the filters back, a player without stats makes the stats answer fail for Players,
        // and Teams shows the message as well.
        tables.add("team_filters", filters);
        tables.getAsJsonArray("players").get(0).getAsJsonObject().remove("stats");
        tab(main, R.id.tablesTabs, "Players");
        shows(main, R.id.tablesMessage, "The data could not be loaded");
        tab(main, R.id.tablesTabs, "Teams");
        shows(main, R.id.tablesMessage, "The data could not be loaded");
    }

    @Test
    public void theBarOpenedAgainFollowsTheServersNewOrderOfLeagues() {
        league(TablesScreens.open(), "FA Cup");
        // The first league's sort becomes 0 in the backend; opening the section again must ask for
        // the leagues anew and follow this order instead of the one loaded before.
        Backend.start().data().object("matches").getAsJsonArray("leagues").get(0).getAsJsonObject().addProperty("sort", 0);
        MainActivity main = TablesScreens.open();
        // Its first league now, the Champions League, on the stage being played.
        Ui.waitFor(() -> text(main, R.id.tablesPageTitle).equals("Round of 16"));
    }
}
