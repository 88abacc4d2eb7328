/*
 * Keeps one team's notification settings, which Gson reads from the JSON keys below and which
 * travel as a Parcelable. League rebuilds its team list through this class's CREATOR, so the read
 * order in the Parcel constructor must match the write order in writeToParcel: id, name, icon,
 * then the notification settings.
 */
package com.alvetor.arsenal.models.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvetor.arsenal.fragments.profile.tab.ProfileNotificationsNewTabFragment;
import com.google.gson.annotations.SerializedName;

/**
 * A team of the notification settings, with its own alert switches.
 */
public class Team implements Parcelable, ProfileNotificationsNewTabFragment.NotificationProvider {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("team_ico")
    private String teamIco;
    @SerializedName("notifications")
    private Notifications notifications = new Notifications();

    protected Team(Parcel in) {
        id = in.readInt();
        name = in.readString();
        teamIco = in.readString();
        // Passes the Notifications class loader so the nested parcelable can be found when it is
        // read back.
        notifications = in.readParcelable(Notifications.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(teamIco);
        dest.writeParcelable(notifications, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel.createTypedArrayList calls this for each team in a League's parcel.
     */
    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTeamIco() {
        return teamIco;
    }

    @Override
    public Notifications getNotifications() {
        return notifications;
    }

    @Override
    public void setNotifications(Notifications notifications) {
        this.notifications = notifications;
    }
}
