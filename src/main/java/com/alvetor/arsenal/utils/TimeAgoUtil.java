/*
 * Turns a timestamp, in seconds or milliseconds, into a short English "time ago" label, or tells
 * whether a date lies at least a day in the past. Both methods treat small values as seconds and
 * measure the gap against the current clock. Future and non-positive times never count as past and
 * get an empty label.
 */
package com.alvetor.arsenal.utils;

import java.util.Date;

public class TimeAgoUtil {
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    public static boolean isPastDate(Date date) {
        boolean past = false;
        if (date != null) {
            long time = date.getTime();
            // Values below 10^12 are taken as seconds, so 1,700,000,000 becomes 1,700,000,000,000
            // ms.
            if (time < 1000000000000L) {
                // if timestamp given in seconds, convert to millis
                time *= 1000;
            }

            long now = System.currentTimeMillis();
            if (time <= now && time > 0) {
                // Both are instants, so the elapsed time is the same in every zone.
                final long diff = now - time;

                // True only once a full 24 hours have passed; null, future and non-positive dates
                // stay false.
                past = diff >= DAY_MILLIS;
            }
        }
        return past;
    }

    public static String getTimeAgo(long time) {
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        if (time <= now && time > 0) {
            final long diff = now - time;
            // The first matching band wins: a 45-minute gap gives "45 mins", and a 125-minute gap
            // passes the 90-minute band and gives 7,500,000 / 3,600,000 = "2 hrs".
            if (diff < MINUTE_MILLIS) return "just now";
            else if (diff < 2 * MINUTE_MILLIS) return "1 min";
            else if (diff < 50 * MINUTE_MILLIS) return diff / MINUTE_MILLIS + " mins";
            else if (diff < 90 * MINUTE_MILLIS) return "1 hr ago";
            else if (diff < 24 * HOUR_MILLIS) return diff / HOUR_MILLIS + " hrs";
            else if (diff < 48 * HOUR_MILLIS) return "1 day ago";
            else return diff / DAY_MILLIS + " days";
        }

        return "";
    }
}
