package com.alvetor.chat.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact of the phone. status is "true" when the number belongs to an app user, whose user id
 * is then id.
 */
public class ContactPhone implements Parcelable {

    public String id;
    public String name;
    public String status;
    /** The number as digits only, with the country code when the contact has one. */
    public String phone;
    /** The contact's id in the phone's contacts. */
    public long contactId;

    public ContactPhone(long contactId, String name, String phone) {
        this.contactId = contactId;
        this.name = name;
        this.phone = phone;
        this.status = "false";
    }

    protected ContactPhone(Parcel in) {
        id = in.readString();
        name = in.readString();
        status = in.readString();
        phone = in.readString();
        contactId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(status);
        dest.writeString(phone);
        dest.writeLong(contactId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactPhone> CREATOR = new Creator<ContactPhone>() {
        @Override
        public ContactPhone createFromParcel(Parcel in) {
            return new ContactPhone(in);
        }

        @Override
        public ContactPhone[] newArray(int size) {
            return new ContactPhone[size];
        }
    };
}
