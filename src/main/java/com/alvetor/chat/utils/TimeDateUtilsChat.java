package com.alvetor.chat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The chat server's UTC dates ("yyyy-MM-dd HH:mm:ss") in the phone's time zone.
 */
public class TimeDateUtilsChat {

    /** The time for today's dates, the day and month for this year's, else the full date. */
    public static String convertUtcToLocalTimeDialog(String utcDate) {
        if (utcDate == null) {
            return "";
        }
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(utc.parse(utcDate));
        } catch (ParseException e) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        String pattern = date.get(Calendar.YEAR) != now.get(Calendar.YEAR) ? "dd.MM.yy"
                : date.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) ? "d MMM" : "HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date.getTime());
    }
}
