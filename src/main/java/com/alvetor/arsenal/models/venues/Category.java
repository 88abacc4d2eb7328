/*
 * Holds a category tree node that can pass between Android components as a Parcelable.
 * writeToParcel stores the alias, the title and the child list in that order, and the Parcel
 * constructor reads them back the same way, rebuilding the children recursively through CREATOR.
 */
package com.alvetor.arsenal.models.venues;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A Yelp category of R.raw.venues_filters: its alias and, for a root, the categories under it.
 * Equal by alias, so a set holds each category once.
 */
public class Category implements Parcelable {

    private String alias;
    private String title;
    private List<Category> categories;

    public String getAlias() {
        return alias;
    }

    public List<Category> getCategories() {
        return categories;
    }

    @Override
    public boolean equals(Object o) {
        // Only the alias counts: two categories with the same alias but different titles or
        // children are equal.
        return o instanceof Category && alias.equals(((Category) o).alias);
    }

    @Override
    public int hashCode() {
        // Hashes the alias alone, matching equals, so sets and maps find equal categories.
        return alias.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alias);
        dest.writeString(title);
        dest.writeTypedList(categories);
    }

    protected Category(Parcel in) {
        alias = in.readString();
        title = in.readString();
        categories = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
