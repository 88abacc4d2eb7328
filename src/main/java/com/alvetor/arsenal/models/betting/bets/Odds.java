package com.alvetor.arsenal.models.betting.bets;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One selection of a match in a betting list: fractional odds ("5/2"), decimal odds, its name and
 * column. After a live update it also holds the odds it replaced, which set the blink's colour.
 * Two odds are the same selection when column and name match, whatever their prices.
 */
public class Odds implements Comparable<Odds> {

    @SerializedName("display_name")
    private String displayName;
    private String odds;
    @SerializedName("odds_raw")
    private double oddsRaw;
    @SerializedName("column_number")
    private Integer columnNumber;
    private transient String previousOdds;
    private transient Double previousOddsRaw;
    private transient String apiMethod;

    public String getDisplayName() {
        return displayName;
    }

    public String getOdds() {
        return odds;
    }

    public double getOddsRaw() {
        return oddsRaw;
    }

    public Integer getColumnNumber() {
        return columnNumber;
    }

    public String getPreviousOdds() {
        return previousOdds;
    }

    public void setPreviousOdds(String previousOdds) {
        this.previousOdds = previousOdds;
    }

    public void setPreviousOddsRaw(double previousOddsRaw) {
        this.previousOddsRaw = previousOddsRaw;
    }

    public String getApiMethod() {
        return apiMethod;
    }

    public void setApiMethod(String apiMethod) {
        this.apiMethod = apiMethod;
    }

    /** Positive when the odds went up since the last update, negative when down, else 0. */
    public int getUpdateCompResult() {
        return previousOddsRaw == null ? 0 : Double.compare(oddsRaw, previousOddsRaw);
    }

    @Override
    public int compareTo(Odds o) {
        return Integer.compare(columnNumber, o.columnNumber);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Odds)) return false;
        Odds o = (Odds) obj;
        return Objects.equals(columnNumber, o.columnNumber) && Objects.equals(displayName, o.displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(columnNumber, displayName);
    }
}
