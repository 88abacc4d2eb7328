/*
 * Mirrors the player-profile JSON with nested types: Header holds the position, and Profile holds
 * body figures, stats, birthday, injury and biography text. Inside this class, Profile and
 * Birthday name the nested classes, not the ones in models.profile.
 */
package com.alvetor.arsenal.models.team;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A player's profile as the backend sends it: the header of the profile screen; Profile holds the
 * profile's facts.
 */
public class PlayerProfile {

    @SerializedName("header")
    private Header header;

    @SerializedName("profile")
    private Profile profile;

    public Header getHeader() {
        return header;
    }

    public Profile getProfile() {
        return profile;
    }

    public static class Header {
        @SerializedName("position")
        public String position;
    }

    public static class Profile {
        /**
         * Whole numbers; Gson leaves 0 when a key is missing.
         */
        @SerializedName("height")
        public int height;
        @SerializedName("weight")
        public int weight;
        @SerializedName("age")
        public int age;
        @SerializedName("stats")
        public List<Stat> stats = new ArrayList<>();
        @SerializedName("birthday")
        public Birthday birthday;
        @SerializedName("league_name")
        public String leagueName;
        @SerializedName("season")
        public String season;
        @SerializedName("injure_description")
        public String injureDescription;
        @SerializedName("expected_return")
        public String expectedReturn;
        @SerializedName("biography")
        public String biography;

        /**
         * The year part of the birthday date ("1990-05-14 ..." gives "1990"), or "" without one.
         */
        public String getYearOfBirth() {
            // The length check keeps substring from throwing on dates shorter than four
            // characters, so "199" also gives "".
            return birthday == null || birthday.date == null || birthday.date.length() < 4 ? "" : birthday.date.substring(0, 4);
        }

        public boolean hasExpectedReturn() {
            // Null and empty text both count as no expected return.
            return expectedReturn != null && !expectedReturn.isEmpty();
        }

        public boolean hasBiography() {
            return biography != null && !biography.isEmpty();
        }
    }

    /**
     * A profile statistic; only its value text is kept.
     */
    public static class Stat {
        @SerializedName("value")
        private String value;

        public String getValue() {
            return value;
        }
    }

    /**
     * Only the date text is kept, and getYearOfBirth reads its first four characters.
     */
    public static class Birthday {
        @SerializedName("date")
        public String date;
    }
}
