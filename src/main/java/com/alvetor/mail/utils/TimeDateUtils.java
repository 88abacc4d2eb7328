/*
 * Turns date strings and Unix timestamps into display text in the device's time zone. convert
 * re-formats a date string from one pattern to another, the two timestamp methods scale seconds to
 * milliseconds and print a fixed day-and-time pattern, and getTimeAgo picks a label by comparing a
 * time with local midnights built by the private helpers, each of which truncates through
 * clearDate.
 */
package com.alvetor.mail.utils;

import android.util.Log;

import com.alvetor.arsenal.viewmodels.fragments.team.player.ProfileViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeDateUtils {
    public static final String LOG_TAG = "@@TimeDateUtils";
    private static final String DF_BIRTH_YEAR = "dd MMMM yyyy";
    private static final String DF_DD_MM_YYYY = "dd/MM/yyyy";
    private static final String DF_SERVER = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String EMPTY_VALUE = "";

    private static final String dateFormat = "HH:mm:ss";

    /**
     * Parses with fromDF in English and prints with toDF in the default locale; unparseable text
     * or a null argument is logged and yields the empty string. The Calendar step hands back the
     * parsed instant unchanged.
     */
    public static String convert(String playerDOB, String fromDF, String toDF) {
        Date outDate;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(fromDF, Locale.ENGLISH);
            outDate = sdf.parse(playerDOB);

            Calendar cal = Calendar.getInstance();
            cal.setTime(outDate);
            SimpleDateFormat outSdf = new SimpleDateFormat(toDF);
            Date destDate = cal.getTime();

            return outSdf.format(destDate);
        } catch (ParseException e) {
            Log.i(ProfileViewModel.class.getName(), e.getMessage());
        } catch (NullPointerException e) {
            Log.i(ProfileViewModel.class.getName(), e.getMessage());
        }
        return EMPTY_VALUE;
    }

    /**
     * Takes seconds, and prints the day with its time of day.
     */
    public static String convertTimestampToLocalTimeDayMonTime(Long lastUpdate) {
        // Seconds become milliseconds; a null argument fails here on unboxing.
        Long timestamp = lastUpdate * 1000;
        Date date = new Date(timestamp);
        SimpleDateFormat formattedDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy 'at' HH:mm");
        return formattedDateFormat.format(date);
    }

    public static String convertTimestampTimeMailReplyForward(Long lastUpdate) {
        Long timestamp = lastUpdate * 1000;
        Date date = new Date(timestamp);
        SimpleDateFormat formattedDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy 'at' HH:mm");
        return formattedDateFormat.format(date);
    }

    public static String getTimeAgo(long time) {
        // Values below 10^12 are treated as seconds and scaled up, so 1,500,000,000 becomes
        // 1,500,000,000,000 ms.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }
        // Future times and non-positive values give an empty label.
        if (time > System.currentTimeMillis() || time <= 0) {
            return "";
        }
        Date anyDate = new Date(time);
        Date currentDate = getCurrentDate();
        Date previousDate = getPreviousDate(currentDate);

        // Date.compareTo returns exactly 1 only when strictly later, so a time at today's midnight
        // itself falls through and is labelled yesterday; anything later today prints HH:mm.
        if (anyDate.compareTo(currentDate) == 1) {
            return new SimpleDateFormat("HH:mm").format(anyDate);
        } else if (anyDate.compareTo(previousDate) == 1) {
            return "yesterday";
        } else if (!anyDate.after(getOneWeekAgoDate(currentDate)) && !anyDate.before(getPreviousDate(anyDate))) {
            return new SimpleDateFormat("dd-MM-yyyy").format(anyDate);
        } else {
            return new SimpleDateFormat("EEEE").format(anyDate);
        }
    }

    private static Date getOneWeekAgoDate(Date anyDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(anyDate);
        // Six days back, so together with today the window covers seven calendar days.
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        return clearDate(calendar.getTime());
    }


    private static Date getCurrentDate() {
        Date currentDate = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        return clearDate(calendar.getTime());
    }

    private static Date getPreviousDate(Date currentDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return clearDate(calendar.getTime());
    }

    /**
     * Truncates to midnight of the same day in the default time zone.
     */
    private static Date clearDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

}
