/*
 * Models a group of leagues with a name, sort order, region id and notification settings, read by
 * Gson and passed between Android components as a Parcelable. Its Notifications object is reached
 * through the NotificationProvider accessors, while a second set of per-event flags lives on the
 * type itself. compareTo ranks types by order, and getLeagues sorts the contained leagues before
 * returning them.
 */
package com.alvetor.arsenal.models.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvetor.arsenal.fragments.profile.tab.ProfileNotificationsNewTabFragment;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LeagueType implements Parcelable, Comparable<LeagueType>,
        ProfileNotificationsNewTabFragment.NotificationProvider {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("order")
    private int order;
    @Expose
    @SerializedName("region_id")
    private int region_id;
    /**
     * Gson builds this class through the no-arg constructor, so when the JSON lacks the leagues
     * key this empty list stays in place instead of null.
     */
    @Expose
    @SerializedName("leagues")
    private List<League> leagues = new ArrayList<>();

    /**
     * Starts as an empty Notifications, so getNotifications returns an object with every switch
     * false until JSON or setNotifications supplies another.
     */
    @Expose
    @SerializedName("notifications")
    private Notifications notifications = new Notifications();

    /**
     * These flags mirror the switches in Notifications but are separate fields, and writeToParcel
     * does not carry them, so an instance rebuilt from a Parcel has them all false.
     */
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
    @SerializedName("penalty")
    private boolean penalty;

    @Expose
    @SerializedName("line_up")
    private boolean lineUp;

    @Expose
    @SerializedName("red_cards")
    private boolean redCards;



    @Expose
    @SerializedName("fifteen_min_til_kick_off")
    private boolean fifteenMin;


    public LeagueType() {

    }

    /**
     * Reads name, order and leagues in exactly the order writeToParcel writes them. region_id and
     * the event flags are not in the parcel, so they come back as 0 and false, and the field
     * initializer gives notifications a new empty object.
     */
    protected LeagueType(Parcel in) {
        name = in.readString();
        order = in.readInt();
        leagues = in.createTypedArrayList(League.CREATOR);

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getRegionId() {
        return region_id;
    }

    public void setRegionId(int region_id) {
        this.region_id = region_id;
    }

    /**
     * Sorts the stored list in place on each call, using League's own ordering, and returns that
     * same list object, so the caller sees and shares the reordered list.
     */
    public List<League> getLeagues() {
        Collections.sort(leagues);
        return leagues;
    }

    @Override
    public Notifications getNotifications() {
        return notifications;
    }

    @Override
    public void setNotifications(Notifications notifications) {
        this.notifications = notifications;
    }

    public void setLeagues(List<League> leagues) {
        this.leagues = leagues;
    }

    public static final Parcelable.Creator<LeagueType> CREATOR = new Parcelable.Creator<LeagueType>() {
        @Override
        public LeagueType createFromParcel(Parcel source) {
            return new LeagueType(source);
        }

        @Override
        public LeagueType[] newArray(int size) {
            return new LeagueType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order name, order, leagues must match the reads in the Parcel constructor, or
        // the fields would be read back into the wrong places.
        dest.writeString(this.name);
        dest.writeInt(this.order);
        dest.writeTypedList(this.leagues);
    }

    /**
     * Compares only the order field. For example, order 2 against 5 gives -1, while 5 against 2 or
     * 3 against 3 gives 1, so the result is never 0.
     */
    @Override
    public int compareTo(LeagueType o) {
        if(this.getOrder()<o.getOrder()){
            return -1;
        }else
        {
            return 1;
        }
    }

    public void setKickOf(boolean kickOf) {
        this.kickOf = kickOf;
    }

    public boolean isKickOf() {
        return kickOf;
    }

    public void setHalfTime(boolean halfTime) {
        this.halfTime = halfTime;
    }

    public boolean isHalfTime() {
        return halfTime;
    }

    public void setFullTime(boolean fullTime) {
        this.fullTime = fullTime;
    }

    public boolean isFullTime() {
        return fullTime;
    }

    public void setGoals(boolean goals) {
        this.goals = goals;
    }

    public boolean isGoals() {
        return goals;
    }

    public void setRedCards(boolean redCards) {
        this.redCards = redCards;
    }

    public boolean isRedCards() {
        return redCards;
    }


    public void setPenalty(boolean penalty) {
        this.penalty = penalty;
    }

    public boolean isPenalty() {
        return penalty;
    }

    public void setFifteenMin(boolean fifteenMin) {
        this.fifteenMin = fifteenMin;
    }

    public boolean isFifteenMin() {
        return fifteenMin;
    }

    public void setLineUp(boolean lineUp) {
        this.lineUp = lineUp;
    }

    public boolean isLineUp() {
        return lineUp;
    }
}
