/*
 * Models the signed-in user's profile as Gson reads it from the JSON keys named on each field, and
 * passes it between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must list the same nine values in the same order, or a rebuilt profile gets values in the wrong
 * fields. Only first name, last name, phone and country can be changed after creation; the other
 * fields have getters only.
 */
package com.alvetor.arsenal.models.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile: name, contact, avatar and betting preferences.
 */
public class Profile implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("country")
    private String country;
    @SerializedName("profile_image")
    private String profileImage;
    @SerializedName("currency")
    private String currency;
    /**
     * A decimal amount; a missing key leaves it at 0.
     */
    @SerializedName("default_betting_stake")
    private double defaultBettingStake;

    /**
     * Empty instance: strings stay null and numbers zero until the fields are filled.
     */
    public Profile() {
    }

    /**
     * Reads back what writeToParcel wrote: the id, then seven strings, then the stake as a double.
     */
    protected Profile(Parcel in) {
        id = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        phone = in.readString();
        country = in.readString();
        profileImage = in.readString();
        currency = in.readString();
        defaultBettingStake = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(country);
        dest.writeString(profileImage);
        dest.writeString(currency);
        dest.writeDouble(defaultBettingStake);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to turn a parcel back into a Profile.
     */
    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getCurrency() {
        return currency;
    }

    public double getDefaultBettingStake() {
        return defaultBettingStake;
    }
}
