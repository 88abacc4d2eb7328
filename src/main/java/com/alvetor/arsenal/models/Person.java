package com.alvetor.arsenal.models;

import com.google.gson.annotations.SerializedName;

/**
 * A mail address with its display name, as the composer sends it.
 */
public class Person {
    @SerializedName("name")
    private final String name;
    @SerializedName("email")
    private final String email;

    public Person(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
