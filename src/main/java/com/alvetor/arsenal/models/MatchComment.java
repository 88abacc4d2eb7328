/*
 * Gson fills each field from one commentary JSON entry. The minute stays text as sent. The goal
 * and importance flags stay ints and are not turned into booleans, so a test compares them with 1.
 */
package com.alvetor.arsenal.models;

import com.google.gson.annotations.SerializedName;

/**
 * One line of a match's text commentary; is_goal and important are 0 or 1.
 */
public class MatchComment {

    @SerializedName("minute")
    private String minute;

    @SerializedName("comment")
    private String comment;

    @SerializedName("is_goal")
    private int isGoal;

    @SerializedName("important")
    private int important;

    public String getMinute() {
        return minute;
    }

    public String getComment() {
        return comment;
    }

    public int getIsGoal() {
        return isGoal;
    }

    public int getImportant() {
        return important;
    }
}
