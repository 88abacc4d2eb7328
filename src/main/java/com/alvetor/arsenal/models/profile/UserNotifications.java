/*
 * Holds one nested UserNotifications read by Gson from the profile_notifications key. Each level
 * wraps another of the same type, and the innermost level's field stays null where the JSON
 * nesting ends.
 */
package com.alvetor.arsenal.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class   UserNotifications {
    @Expose
    @SerializedName("profile_notifications")
    private UserNotifications profileNotifications;

    public UserNotifications getProfileNotifications() {
        return profileNotifications;
    }

    public void setProfileNotifications(UserNotifications profileNotifications) {
        this.profileNotifications = profileNotifications;
    }
}
