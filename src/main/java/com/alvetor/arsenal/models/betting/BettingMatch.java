/*
 * Betting match built by Gson from JSON, plus transient UI state that Gson skips: three odds
 * selection flags, market group, tab type, league id and score visibility. The flags drive
 * getActiveOdds, hasActiveOdds and the static getActiveMatches filter. Equality mixes the JSON id
 * and datetime with the transient market group and tab, so these must be set before matches are
 * compared or looked up in lists. The date and time helpers split the datetime string at its first
 * space.
 */
package com.alvetor.arsenal.models.betting;

import android.os.Parcel;
import android.text.TextUtils;

import com.alvetor.arsenal.fragments.betting.BettingMatchesFragment;
import com.alvetor.arsenal.models.betting.bets.Odds;
import com.alvetor.arsenal.utils.TimeDateUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BettingMatch implements Comparable<BettingMatch> {

    private int id;
    private int state;
    private String total;

    @SerializedName("current_time_match")
    private String currentTimeMatch;
    private String datetime;
    @SerializedName("home_team")
    private Team homeTeam;
    @SerializedName("guest_team")
    private Team guestTeam;
    private List<Odds> odds;
    /**
     * The three flags select the first, second or third odds. getActiveOdds maps them onto the
     * odds list.
     */
    public transient boolean isOdds1Activated;
    public transient boolean isOdds2Activated;
    public transient boolean isOdds3Activated;
    private transient String marketGroupName;
    private transient BettingMatchesFragment.MatchTab tabType;
    private transient int leagueId;
    private transient boolean isShown;

    /**
     * Returns a new list of the matches with at least one flag set, in input order. An empty input
     * gives an empty list.
     */
    public static List<BettingMatch> getActiveMatches(List<BettingMatch> matches) {
        List<BettingMatch> activeMatches = new ArrayList<>();
        for (BettingMatch match : matches)
            if (match.hasActiveOdds())
                activeMatches.add(match);
        return activeMatches;
    }

    /**
     * Reads only five fields, in this order. Teams, odds and all transient fields keep their
     * defaults, so the team getters throw on such an instance.
     */
    protected BettingMatch(Parcel in) {
        id = in.readInt();
        state = in.readInt();
        total = in.readString();
        currentTimeMatch = in.readString();
        datetime = in.readString();
    }

    public void setOddsInactive() {
        isOdds3Activated = isOdds2Activated = isOdds1Activated = false;
    }

    /**
     * Copies only the three selection flags. All other fields stay untouched.
     */
    public void setOddsState(BettingMatch match) {
        isOdds1Activated = match.isOdds1Activated;
        isOdds2Activated = match.isOdds2Activated;
        isOdds3Activated = match.isOdds3Activated;
    }

    public boolean hasActiveOdds() {
        return (isOdds1Activated || isOdds2Activated || isOdds3Activated);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setCurrentTimeMatch(String currentTimeMatch) {
        this.currentTimeMatch = currentTimeMatch;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setHomeTeam(Team homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setGuestTeam(Team guestTeam) {
        this.guestTeam = guestTeam;
    }

    public String getHomeTeamLogo() {
        return homeTeam.getIcon();
    }

    public String getGuestTeamLogo() {
        return guestTeam.getIcon();
    }

    public String getHomeTeamName() {
        return homeTeam.getName();
    }

    public String getGuestTeamName() {
        return guestTeam.getName();
    }

    public String getDatetime() {
        return datetime;
    }

    public String getTime() {
        // Takes the five characters after the first space, so "<date> 19:45:00" gives "19:45".
        // With no space, indexOf returns -1 and the first five characters come back instead.
        int beginIndex = datetime.indexOf(" ");
        return datetime.substring(beginIndex + 1, beginIndex + 6);
    }

    public String getHomeRecentGames() {
        return TextUtils.join(" ", homeTeam.getRecentGames());
    }

    public String getGuestRecentGames() {
        return TextUtils.join(" ", guestTeam.getRecentGames());
    }

    public String getCurrentTimeMatch() {
        return currentTimeMatch;
    }

    public int getId() {
        return id;
    }

    @Override
    public int compareTo(BettingMatch m) {
        // Plain string comparison of datetime. It sorts chronologically only when every value has
        // the same fixed-width layout with the largest unit first.
        return getDatetime().compareTo(m.getDatetime());
    }

    public List<Odds> getOdds() {
        return odds;
    }

    public void setOdds(List<Odds> odds) {
        this.odds = odds;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;

        if(!(obj instanceof BettingMatch)) return false;

        // Two matches are equal only when id, market group name, datetime and tab type all agree.
        // marketGroupName and datetime must be non-null on this instance.
        if (id == ((BettingMatch) obj).id &&
                marketGroupName.equals(((BettingMatch) obj).getMarketGroupName()) && (datetime.equals(((BettingMatch) obj).getDatetime())) &&
                tabType == ((BettingMatch) obj).tabType)
            return true;
        else return false;
    }

    public Odds getActiveOdds() {
        // With two odds, flag 2 selects index 0, flag 3 selects index 1, and flag 1 is ignored.
        // For example, only isOdds3Activated set returns odds.get(1).
        if (odds.size() == 2) {
            if (isOdds2Activated)
                return odds.get(0);

            if (isOdds3Activated)
                return odds.get(1);
        }

        // With three odds, flags 1 to 3 map to indexes 0 to 2. They are checked in that order, so
        // the lowest set flag wins.
        if (odds.size() == 3) {
            if (isOdds1Activated)
                return odds.get(0);

            if (isOdds2Activated)
                return odds.get(1);

            if (isOdds3Activated)
                return odds.get(2);
        }

        // Any other list size, or no matching flag, returns null, so callers must check for null.
        return null;
    }

    public String getMarketGroupName() {
        return marketGroupName;
    }

    public void setMarketGroupName(String marketGroupName) {
        this.marketGroupName = marketGroupName;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public String getTotal() {
        return total;
    }

    public void isScoreShown(boolean isShown) {
        this.isShown = isShown;
    }

    public boolean isScoreShown() {
        return isShown;
    }

    public String getDate() {
        // Returns everything before the first space. datetime must contain a space, because an
        // index of -1 makes substring throw.
        int endIndex = datetime.indexOf(" ");

        return datetime.substring(0, endIndex);
    }

    public void setTabType(BettingMatchesFragment.MatchTab tabType) {
        this.tabType = tabType;
    }

    public String getTimeBeginWithLocaleTime() {
        return TimeDateUtils.kickOfTime(datetime);
    }

    public boolean oddsEqual(BettingMatch m) {
        // Every odds of m must be in this list by Odds.equals, and then the two sizes must match.
        for (Odds odds1 : m.getOdds()) {
            // Each odds is looked for among this match's.
            if (!this.odds.contains(odds1))
                return false;
        }

        return m.getOdds().size() == this.odds.size();
    }

    public void setOddsApiMethod(String apiMethod) {
        // Sets the same API method on every odds of this match. odds must be non-null.
        for (Odds odds1 : this.odds) {
            odds1.setApiMethod(apiMethod);
        }
    }
}
