/*
 * Purchase record that Android can pass between components as a Parcelable: its eight public
 * fields are flattened into a Parcel and rebuilt from it.
 */
package com.alvetor.arsenal.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseDto implements Parcelable {

    public String orderId;

    public String packegeName;

    public String signature;

    public String sku;

    public long time;

    public int state;

    public String token;

    public String productId;

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor, which must read four strings,
        // a long, an int and two strings in exactly this order. Otherwise values shift into the
        // wrong fields.
        dest.writeString(this.orderId);
        dest.writeString(this.packegeName);
        dest.writeString(this.signature);
        dest.writeString(this.sku);
        dest.writeLong(this.time);
        dest.writeInt(this.state);
        dest.writeString(this.token);
        dest.writeString(this.productId);
    }

    /**
     * The empty constructor leaves every field null or zero, so it can be filled by hand.
     */
    public PurchaseDto() {
    }

    protected PurchaseDto(Parcel in) {
        this.orderId = in.readString();
        this.packegeName = in.readString();
        this.signature = in.readString();
        this.sku = in.readString();
        this.time = in.readLong();
        this.state = in.readInt();
        this.token = in.readString();
        this.productId = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. newArray returns an array
     * of nulls of the requested size.
     */
    public static final Parcelable.Creator<PurchaseDto> CREATOR = new Parcelable.Creator<PurchaseDto>() {
        @Override
        public PurchaseDto createFromParcel(Parcel source) {
            return new PurchaseDto(source);
        }

        @Override
        public PurchaseDto[] newArray(int size) {
            return new PurchaseDto[size];
        }
    };
}
