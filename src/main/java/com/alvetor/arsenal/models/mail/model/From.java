/*
 * Holds a mail sender's display name and address, and writes and reads them through a Parcel so a
 * sender can pass between Android components.
 */
package com.alvetor.arsenal.models.mail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The sender of a mail: display name and address.
 */
public class From implements Parcelable {
    private String name;
    private String email;

    /**
     * Used by CREATOR, which fills the fields directly.
     */
    public From() {
    }

    /** A sender known only as a stored mail keeps it. */
    public From(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name then email must match the order in createFromParcel, since a Parcel is read back by
        // position.
        dest.writeString(name);
        dest.writeString(email);
    }

    public static final Creator<From> CREATOR = new Creator<From>() {
        @Override
        public From createFromParcel(Parcel in) {
            From from = new From();
            from.name = in.readString();
            from.email = in.readString();
            return from;
        }

        @Override
        public From[] newArray(int size) {
            return new From[size];
        }
    };
}
