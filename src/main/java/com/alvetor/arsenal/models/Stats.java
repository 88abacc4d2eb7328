/*
 * Gson model for one match statistic: a title with integer home and guest values. Display helpers
 * rewrite one title and add percent signs.
 */
package com.alvetor.arsenal.models;

import com.google.gson.annotations.SerializedName;

public class Stats {

    @SerializedName("id")
    private int id;

    @SerializedName("title_stats")
    private String titleStats;

    @SerializedName("home_value")
    private int homeValue;

    @SerializedName("guest_value")
    private int guestValue;

    public int getId() {
        return id;
    }

    public String getTitleStats() {
        // Only the title equal to StatsTypes.PIE_CHART is relabelled. Every other title passes
        // through unchanged. titleStats must be non-null here.
        if (titleStats.equals("Possesion time")) {
            return "Possesion (%)";
        }

        return titleStats;
    }

    public void setTitleStats(String titleStats) {
        this.titleStats = titleStats;
    }

    public int getHomeValue() {
        return homeValue;
    }

    public void setHomeValue(int homeValue) {
        this.homeValue = homeValue;
    }

    public int getGuestValue() {
        return guestValue;
    }

    public void setGuestValue(int guestValue) {
        this.guestValue = guestValue;
    }

    public String getHomeValuePorcent() {
        // Only appends a percent sign, with no scaling, so 58 becomes "58%".
        return homeValue + "%";
    }

    public String getGuestValuePorcent() {
        return guestValue + "%";
    }

    public boolean compareTitles(String otherTitle) {
        // The same reference, including both being null, returns true at once. Otherwise the
        // lengths are compared first, then each character. For example, "Corners" against "Corner"
        // fails on length (7 vs 6).
        if (this.titleStats == otherTitle)
            return true;
        int length = titleStats.length();
        if (length != otherTitle.length())
            return false;
        else {
            char[] array = titleStats.toCharArray();
            char[] oArray = otherTitle.toCharArray();
            int i = 0;
            while (length-- != 0) {
                if (array[i] != oArray[i])
                    return false;
                i++;
            }
            return true;
        }
    }
}
