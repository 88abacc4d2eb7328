/*
 * Stores one set of match-event notification switches, together with the league, region and team
 * ids they belong to. The values are read by Gson from the annotated keys and sent between
 * components as a Parcelable. isFieldActive maps a BettingNotifyFilter onto one switch, while
 * isNotificationsActive and isAllChecked summarize nine of them. writeToParcel and the Parcel
 * constructor must stay in lockstep, since each handles the same values in the same order.
 */
package com.alvetor.arsenal.models.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvetor.androidcore.notificationconfig.BettingNotifyFilter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notifications implements Parcelable {

    @Expose
    @SerializedName("kick_of")
    private boolean kickOf;

    @Expose
    @SerializedName("half_time")
    private boolean halfTime;

    @Expose
    @SerializedName("full_time")
    private boolean fullTime;

    @Expose
    @SerializedName("goals")
    private boolean goals;


    @Expose
    @SerializedName("red_cards")
    private boolean redCards;

    @Expose
    @SerializedName("line_up")
    private boolean lineUp;

    @Expose
    @SerializedName("penalty")
    private boolean penalty;

    @Expose
    @SerializedName("fifteen_min_til_kick_off")
    private boolean fifteenMin;

    /**
     * Read by isFieldActive and printed by toString, but it is not one of the nine switches
     * checked by isNotificationsActive and isAllChecked, and the parcel does not carry it.
     */
    @Expose
    @SerializedName("second_half_started")
    private boolean secondHalfStarted;

    /**
     * Counted by isNotificationsActive and isAllChecked, but no BettingNotifyFilter case in
     * isFieldActive returns it.
     */
    @Expose
    @SerializedName("podcasts")
    private boolean podcasts;

    @Expose
    @SerializedName("league_id")
    private int leagueId;

    /**
     * Not written to or read from the parcel, so a copy rebuilt from a Parcel has region id 0.
     */
    @Expose
    @SerializedName("region_id")
    private int region_id;

    @Expose
    @SerializedName("team_id")
    private int teamId;



    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public boolean isKickOf() {
        return kickOf;
    }

    public void setKickOf(boolean kickOf) {
        this.kickOf = kickOf;
    }

    public boolean isHalfTime() {
        return halfTime;
    }

    public void setHalfTime(boolean halfTime) {
        this.halfTime = halfTime;
    }

    public boolean isFullTime() {
        return fullTime;
    }

    public void setFullTime(boolean fullTime) {
        this.fullTime = fullTime;
    }

    public boolean isGoals() {
        return goals;
    }

    public void setGoals(boolean goals) {
        this.goals = goals;
    }


    public boolean isRedCards() {
        return redCards;
    }

    public void setRedCards(boolean redCards) {
        this.redCards = redCards;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public int getRegionId() {
        return region_id;
    }

    public void setRegionId(int region_id) {
        this.region_id = region_id;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public boolean isLineUp() {
        return lineUp;
    }

    public void setLineUp(boolean lineUp) {
        this.lineUp = lineUp;
    }

    public boolean isPenalty() {
        return penalty;
    }

    public boolean isFifteenMin() {
        return fifteenMin;
    }

    public boolean isPodcasts() {
        return podcasts;
    }

    public void setPenalty(boolean penalty) {
        this.penalty = penalty;
    }

    public void setFifteenMin(boolean fifteenMin) {
        this.fifteenMin = fifteenMin;
    }

    public void setPodcasts(boolean podcasts) {
        this.podcasts = podcasts;
    }

    /**
     * Uses the non-short-circuit | on booleans, which evaluates every operand but gives the same
     * result as ||. For example, only penalty set gives true, and all nine false gives false.
     * secondHalfStarted is not checked.
     */
    public boolean isNotificationsActive() {
        return kickOf| halfTime| fullTime| goals| redCards| lineUp| penalty| podcasts|fifteenMin;
    }

    /**
     * True only when all nine switches are set, podcasts included. secondHalfStarted does not
     * affect the result.
     */
    public boolean isAllChecked() {
        return kickOf&& halfTime && fullTime && goals && redCards && lineUp && penalty && podcasts && fifteenMin ;
    }

    /**
     * PENALTY_RESULT and AET both follow the fullTime switch rather than a field of their own. Any
     * filter without a case, such as one added to the enum later, falls to the default and reports
     * false.
     */
    public boolean isFieldActive(BettingNotifyFilter bettingNotifyFilter) {
        switch (bettingNotifyFilter) {
            case GOALS: {
                return goals;
            }
            case KICK_OF: {
                return kickOf;
            }
            case LINE_UP: {
                return lineUp;
            }
            case PENALTY: {
                return penalty;
            }
            case FULL_TIME: {
                return fullTime;
            }
            case HALF_TIME: {
                return halfTime;
            }
            case PENALTY_RESULT: {
                return fullTime;
            }
            case AET:{
                return fullTime;
            }
            case RED_CARDS: {
                return redCards;
            }
            case FIFTEEN_MIN:{
                return fifteenMin;
            }
            case SECOND_HALF_STARTED:{
                return  secondHalfStarted;
            }
            default:
                return false;

        }
    }

    @Override
    public String toString() {
        // Prints only some fields: lineUp, penalty, podcasts, region_id and user_id are left out.
        return "Notifications{" +
                "kickOf=" + kickOf +
                ", halfTime=" + halfTime +
                ", fullTime=" + fullTime +
                ", goals=" + goals +
                ", redCards=" + redCards +
                ", fifteen_min_til_kick_off=" + fifteenMin +
                ", second_half_started=" + secondHalfStarted +
                ", leagueId=" + leagueId +
                ", teamId=" + teamId +
                '}';
    }

    public static final Parcelable.Creator<Notifications> CREATOR = new Parcelable.Creator<Notifications>() {
        @Override
        public Notifications createFromParcel(Parcel source) {
            return new Notifications(source);
        }

        @Override
        public Notifications[] newArray(int size) {
            return new Notifications[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0, followed by the two ints.
        // secondHalfStarted, region_id and user_id are not written, so they come back as false, 0
        // and null.
        dest.writeByte(this.kickOf ? (byte) 1 : (byte) 0);
        dest.writeByte(this.halfTime ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fullTime ? (byte) 1 : (byte) 0);
        dest.writeByte(this.goals ? (byte) 1 : (byte) 0);
        dest.writeByte(this.redCards ? (byte) 1 : (byte) 0);
        dest.writeByte(this.lineUp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.penalty ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fifteenMin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.podcasts ? (byte) 1 : (byte) 0);
        dest.writeInt(this.leagueId);
        dest.writeInt(this.teamId);
    }

    public Notifications() {
    }

    /**
     * Reads the nine bytes and two ints in the same order writeToParcel wrote them, and treats any
     * non-zero byte as true.
     */
    protected Notifications(Parcel in) {
        this.kickOf = in.readByte() != 0;
        this.halfTime = in.readByte() != 0;
        this.fullTime = in.readByte() != 0;
        this.goals = in.readByte() != 0;
        this.redCards = in.readByte() != 0;
        this.lineUp = in.readByte() != 0;
        this.penalty = in.readByte() != 0;
        this.fifteenMin = in.readByte() != 0;
        this.podcasts = in.readByte() != 0;
        this.leagueId = in.readInt();
        this.teamId = in.readInt();

    }
}
