/*
 * Holds one league's notification settings as Gson reads them from the JSON keys on each field,
 * and passes them between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must move the same six values in the same order. Teams travel through Team's own
 * CREATOR, so Team sets each team's parcel layout. compareTo lets a list of leagues be sorted by
 * their order value.
 */
package com.alvetor.arsenal.models.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvetor.arsenal.fragments.profile.tab.ProfileNotificationsNewTabFragment;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A league of the notification settings, with its teams and its own alert switches.
 */
public class League implements Parcelable, Comparable<League>,
        ProfileNotificationsNewTabFragment.NotificationProvider {

    @SerializedName("league_id")
    private int leagueId;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("order")
    private int order;
    @SerializedName("teams")
    private List<Team> teams = new ArrayList<>();
    @SerializedName("notifications")
    private Notifications notifications = new Notifications();

    protected League(Parcel in) {
        leagueId = in.readInt();
        name = in.readString();
        icon = in.readString();
        order = in.readInt();
        // Rebuilds the team list through Team.CREATOR, matching the writeTypedList call in
        // writeToParcel.
        teams = in.createTypedArrayList(Team.CREATOR);
        notifications = in.readParcelable(Notifications.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(leagueId);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeInt(order);
        dest.writeTypedList(teams);
        dest.writeParcelable(notifications, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild leagues, and hands each parcel to
     * the protected constructor.
     */
    public static final Creator<League> CREATOR = new Creator<League>() {
        @Override
        public League createFromParcel(Parcel in) {
            return new League(in);
        }

        @Override
        public League[] newArray(int size) {
            return new League[size];
        }
    };

    public int getLeagueId() {
        return leagueId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<Team> getTeams() {
        return teams;
    }

    @Override
    public Notifications getNotifications() {
        return notifications;
    }

    @Override
    public void setNotifications(Notifications notifications) {
        this.notifications = notifications;
    }

    /**
     * Ascending by order.
     */
    @Override
    public int compareTo(League o) {
        // Integer.compare avoids the overflow that subtracting the two orders could hit; orders 3
        // and 7 give a negative result, so 3 sorts first.
        return Integer.compare(order, o.order);
    }
}
