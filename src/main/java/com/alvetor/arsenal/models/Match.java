/*
 * Gson fills the fields from the match JSON. getTimeBeginWithLocaleTime joins date and timeBegin,
 * reads them as a UTC instant and prints that instant in the device's zone. The Parcel constructor
 * reads values in exactly the order writeToParcel writes them. It rebuilds Team from a name and
 * goals, and Venue from a name and postal code, so the two methods must change together.
 * hasNotification is the only field with a setter.
 */
package com.alvetor.arsenal.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One match as the API gives it: its league, day and kick-off (UTC), state, both teams with their
 * goals, and venue. State 1 is finished, 2 live and 3 not started (the analysis tab votes on 2
 * and 3). Parcelled as the match tabs' argument.
 */
public class Match implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("league_id")
    private int leagueId;

    /** yyyy-MM-dd */
    @SerializedName("date")
    private String date;

    /** HH:mm in UTC */
    @SerializedName("time_begin")
    private String timeBegin;

    @SerializedName("state")
    private int state;

    @SerializedName("home_team")
    private Team homeTeam;

    @SerializedName("guest_team")
    private Team guestTeam;

    @SerializedName("venue")
    private Venue venue;

    @SerializedName("has_notification")
    private boolean hasNotification;

    public int getId() {
        return id;
    }

    public int getLeague_id() {
        return leagueId;
    }

    public String getDate() {
        return date;
    }

    public String getTimeBegin() {
        return timeBegin;
    }

    /**
     * The kick-off in the device's time zone, "HH:mm"; the raw time when it cannot be read.
     */
    public String getTimeBeginWithLocaleTime() {
        // The parser is pinned to English digits and UTC so the API's text reads the same on every
        // device. The date is joined in because a shift can cross midnight and offsets depend on
        // the day.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Worked example: date "2020-05-01" and timeBegin "19:45" parse as 19:45 UTC. A new
            // SimpleDateFormat takes the device's default zone, so at UTC+2 this prints "21:45".
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(utc.parse(date + " " + timeBegin));
        } catch (ParseException e) {
            // Reached when the joined text does not start with the pattern, for example a null
            // date, which yields "null 19:45".
            return timeBegin;
        }
    }

    public int getState() {
        return state;
    }

    public Team getHomeTeam() {
        return homeTeam;
    }

    public Team getGuestTeam() {
        return guestTeam;
    }

    public Venue getVenue() {
        return venue;
    }

    public boolean isHasNotification() {
        return hasNotification;
    }

    public void setHasNotification(boolean hasNotification) {
        this.hasNotification = hasNotification;
    }

    /** A side of the match. */
    public static class Team {
        @SerializedName("name")
        private String name;

        @SerializedName("goals")
        private int goals;

        public Team(String name, int goals) {
            this.name = name;
            this.goals = goals;
        }

        public String getName() {
            return name;
        }

        public int getGoals() {
            return goals;
        }
    }

    /**
     * Each read must match the write at the same step; one mismatch shifts every later value.
     */
    protected Match(Parcel in) {
        id = in.readInt();
        leagueId = in.readInt();
        date = in.readString();
        timeBegin = in.readString();
        state = in.readInt();
        // A string then an int, the same order as the home team's two writes.
        homeTeam = new Team(in.readString(), in.readInt());
        guestTeam = new Team(in.readString(), in.readInt());
        venue = new Venue(in.readString(), in.readString());
        // The boolean travels as one byte; any non-zero value reads as true.
        hasNotification = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(leagueId);
        dest.writeString(date);
        dest.writeString(timeBegin);
        dest.writeInt(state);
        // homeTeam, guestTeam and venue are dereferenced here, so all three must be non-null
        // before a Match is parcelled.
        dest.writeString(homeTeam.getName());
        dest.writeInt(homeTeam.getGoals());
        dest.writeString(guestTeam.getName());
        dest.writeInt(guestTeam.getGoals());
        dest.writeString(venue.getName());
        dest.writeString(venue.getPostalCode());
        dest.writeByte((byte) (hasNotification ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild a Match, or an array of them, from a Parcel.
     */
    public static final Creator<Match> CREATOR = new Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };
}
