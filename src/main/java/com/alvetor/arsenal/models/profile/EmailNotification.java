/*
 * Carries a single email notification switch, read by Gson from the email_notification key.
 */
package com.alvetor.arsenal.models.profile;

import com.google.gson.annotations.SerializedName;

public class EmailNotification {

    @SerializedName("email_notification")
    public boolean emailNotification;

}
