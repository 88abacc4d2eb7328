package com.alvetor.arsenal.helpers;

/**
 * The sign-up entries that the app keeps for the signed-in user.
 */
public enum SignUpEntry {
    DISPLAY_NAME, BIRTH_DATE, EMAIL, PHONE, COUNTRY_CODE, FIRST_NAME, SURNAME, PASSWORD
}
