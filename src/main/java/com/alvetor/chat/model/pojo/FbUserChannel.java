/*
 * Firebase record that holds a user, a channel, a chat type and a status string, with unknown keys
 * skipped. Besides the public mapped fields it carries a private selection flag, read and written
 * only through isSelected and setSelected.
 */
package com.alvetor.chat.model.pojo;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class FbUserChannel {

    public static final String TYPE_ONE_TO_MANY = "one-to-many";
    public static final String TYPE_ONE_TO_ONE = "one-to-one";
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_ARCHIVE = "archive";

    public String uid;
    public String user;
    public String channel;
    public String type; //chat type (one-to-one, one-to-many)
    public String status;

    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
