package com.alvetor.arsenal.models.signup;

/**
 * A date of birth; the month counts from 0, as in Calendar.
 */
public class BirthDate {

    private final int year;
    private final int month;
    private final int day;

    public BirthDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
