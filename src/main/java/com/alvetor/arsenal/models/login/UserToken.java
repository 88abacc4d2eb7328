/*
 * Holds the answer Gson reads from a login, sign-up or token request: the API token, an error text
 * when the request failed, and the signed-in user's identity, contact and birthday fields. isValid
 * combines the token and error into one success test; the user fields are plain getters that stay
 * null, or 0 for phonecode, when the reply omits them.
 */
package com.alvetor.arsenal.models.login;

import android.text.TextUtils;

import com.alvetor.arsenal.models.profile.Birthday;
import com.google.gson.annotations.SerializedName;

/**
 * The answer of a login or sign-up (the signed-in user and the API token), and of the Firebase
 * token request (its token only).
 */
public class UserToken {

    @SerializedName("token")
    private String token;
    /**
     * Any non-null error makes isValid false, even when a token is present.
     */
    @SerializedName("error")
    private String error;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("domain_id")
    private String domainId;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("phonecode")
    private int phonecode;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("birthday")
    private Birthday birthday;

    /**
     * A token and no error.
     */
    public boolean isValid() {
        // TextUtils.isEmpty is true for null and for an empty string, so a reply with token "" and
        // no error still counts as invalid.
        return error == null && !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public String getError() {
        return error;
    }

    public String getUserId() {
        return userId;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public int getPhonecode() {
        return phonecode;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Birthday getBirthday() {
        return birthday;
    }
}
