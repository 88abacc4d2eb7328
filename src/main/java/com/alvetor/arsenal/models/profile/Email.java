/*
 * Holds a profile's email address, notification switch and signature, as read by Gson from the
 * JSON keys named in the annotations. The two string getters go through notNull, so callers get an
 * empty string rather than null. toString prints the raw fields, so it can show null.
 */
package com.alvetor.arsenal.models.profile;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Email {
    @SerializedName("email")
    private String email;

    @SerializedName("email_notification")
    private boolean emailNotification;

    @SerializedName("email_signature")
    private String emailSignature;

    public String getEmail() {
        return notNull(email);
    }

    public boolean isNotificationOn() {
        return emailNotification;
    }

    public String getEmailSignature() {
        return notNull(emailSignature);
    }

    /**
     * Maps both null and empty input to an empty string and returns any other value unchanged, so
     * the getters never return null.
     */
    private String notNull(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailNotification(boolean emailNotification) {
        this.emailNotification = emailNotification;
    }

    public void setEmailSignature(String emailSignature) {
        this.emailSignature = emailSignature;
    }

    @Override
    public String toString() {
        return "Email{" +
                "email='" + email + '\'' +
                ", emailNotification='" + emailNotification + '\'' +
                ", emailSignature='" + emailSignature + '\'' +
                '}';
    }
}
