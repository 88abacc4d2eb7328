/*
 * Reformats date and time strings and epoch timestamps for display, moving values between UTC and
 * the device's default zone. It uses both SimpleDateFormat and Joda-Time. Most methods return an
 * empty string, or "00:00" for kick-off times, when the input is null, empty, non-positive or
 * unparsable, rather than throwing. The birthday helpers pass server strings in the DF_SERVER
 * pattern through convert, and the age check works on a BirthDate's year, month and day.
 */
package com.alvetor.arsenal.utils;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.alvetor.arsenal.models.signup.BirthDate;
import com.alvetor.arsenal.viewmodels.fragments.team.player.ProfileViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimeDateUtils {
    public static final String DF_SERVER = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String DF_DD_MM_YYYY = "dd/MM/yyyy";
    private static final String DF_BIRTH_YEAR = "dd MMMM yyyy";
    public static final String LOG_TAG = "@@CurrentUserDao";
    private static final String EMPTY_VALUE = "";
    private static final String timeFormat = "HH:mm";
    private static final String EMPTY_TIME = "00:00";
    private final static String dateFormat = "HH:mm:ss";
    private static final String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";


    /**
     * The input is parsed with English names, but the output uses the default locale, so month
     * names in toDF follow the device language. A parse error or a null value or pattern is logged
     * and yields "".
     */
    public static String convert(String value, String fromDF, String toDF) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fromDF, Locale.ENGLISH);
            Date dateFrom = simpleDateFormat.parse(value);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFrom);

            SimpleDateFormat dfTo = new SimpleDateFormat(toDF);
            return dfTo.format(calendar.getTime());
        } catch (ParseException e) {
            Log.i(ProfileViewModel.class.getName(), e.getMessage());
        } catch (NullPointerException e) {
            Log.i(ProfileViewModel.class.getName(), e.getMessage());
        }
        return EMPTY_VALUE;
    }


    /**
     * Formats the epoch milliseconds as hour and minute in the device zone. Null and values of
     * zero or below give "".
     */
    public static String convertTimestampToLocalTimeDayMon(Long timestamp) {
        if (timestamp != null && timestamp > 0) {

            DateTimeFormat.forPattern(dateFormat).withZone(DateTimeZone.UTC);

            DateTime dtUtc = new DateTime(timestamp);
            DateTimeFormatter fmtLocal = DateTimeFormat.forPattern(timeFormat).withZone(DateTimeZone.getDefault());
            Log.i(LOG_TAG, "DateTimeZone.getDefault() =" + DateTimeZone.getDefault());
            final String localTime = fmtLocal.print(dtUtc);
            Log.i(LOG_TAG, "localTime =" + localTime);
            return localTime;
        }
        return EMPTY_VALUE;
    }

    /**
     * Same as the hour-minute variant but prints day, short month name and year in the device
     * zone.
     */
    public static String convertTimestampToLocalTime(Long timestamp) {
        if (timestamp != null && timestamp > 0) {

            DateTimeFormat.forPattern(dateFormat).withZone(DateTimeZone.UTC);

            DateTime dtUtc = new DateTime(timestamp);
            DateTimeFormatter fmtLocal = DateTimeFormat.forPattern("dd MMM yyyy").withZone(DateTimeZone.getDefault());
            Log.i(LOG_TAG, "DateTimeZone.getDefault() =" + DateTimeZone.getDefault());
            final String localTime = fmtLocal.print(dtUtc);
            Log.i(LOG_TAG, "localTime =" + localTime);
            return localTime;
        }
        return EMPTY_VALUE;
    }

    /**
     * Only a time of day is parsed, so Joda fills in the epoch day and the default zone's offset
     * for that day is applied. Unparsable text makes parseDateTime throw IllegalArgumentException,
     * which is not caught here.
     */
    public static String convertUtcToLocalTime2(final String utcTime) {

        if (utcTime != null && utcTime.length() > 0) {
            DateTimeFormatter fmtOut = DateTimeFormat.forPattern(dateFormat);

            DateTimeFormatter fmtUtc = fmtOut.withZone(DateTimeZone.UTC);

            DateTime dtUtc = fmtUtc.parseDateTime(utcTime);

            DateTimeFormatter fmtLocal = fmtOut.withZone(DateTimeZone.getDefault());
            Log.i(LOG_TAG, "DateTimeZone.getDefault() =" + DateTimeZone.getDefault());
            final String localTime = fmtLocal.print(dtUtc);
            Log.i(LOG_TAG, "utcTime =" + utcTime);
            Log.i(LOG_TAG, "localTime =" + localTime);
            return localTime;
        }
        return EMPTY_VALUE;
    }

    /**
     * The string is read as a UTC time of day and written back in the same HH:mm:ss pattern in the
     * default zone, so "14:30:00" at a +02:00 offset prints "16:30:00". A parse failure returns
     * "".
     */
    public static String convertUtcToLocalTime(String time) {
        if (time != null && time.length() > 0) {
            SimpleDateFormat utcFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date date = null;
            try {
                date = utcFormat.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                return EMPTY_VALUE;
            }

            // The same formatter is reused for output, so only its zone changes between parse and
            // format.
            utcFormat.setTimeZone(TimeZone.getDefault());

            return utcFormat.format(date);
        }
        return EMPTY_VALUE;
    }


    /**
     * Turns a DF_SERVER string into day/month/year digits, and an empty or null input into "".
     */
    public static String formatBirthday(String date) {
        if (!TextUtils.isEmpty(date))
            return convert(date, DF_SERVER, DF_DD_MM_YYYY);
        else
            return EMPTY_VALUE;
    }

    /**
     * Like formatBirthday but spells out the month, using the device locale.
     */
    public static String formatBirthYear(String date) {
        if (!TextUtils.isEmpty(date))
            return convert(date, DF_SERVER, DF_BIRTH_YEAR);
        else return EMPTY_VALUE;
    }

    /**
     * The string is read in the device zone because no zone is set. It is then described relative
     * to now at minute resolution. Any exception, null input included, is logged and gives "".
     */
    public static String getCreatedAgo(String dateAsString) {
        final SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat, Locale.ENGLISH);
        try {
            long createdMS = sdf.parse(dateAsString).getTime();
            return DateUtils.getRelativeTimeSpanString(createdMS, Calendar.getInstance().getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS).toString();

        } catch (Exception e) {
            Log.e("TimeDateUtil", "getCreatedAgo :: parse error ", e);
        }
        return "";
    }

    /**
     * Returns the full English month name, for example "March" for a month field of 03, or "" on
     * any error.
     */
    public static String getMonth(String dateAsString) {
        final SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat, Locale.ENGLISH);
        try {
            Date dateCreated = sdf.parse(dateAsString);
            return new SimpleDateFormat("MMMM", Locale.ENGLISH).format(dateCreated);

        } catch (Exception e) {
            Log.e("TimeDateUtil", "getCreatedAgo :: parse error ", e);
        }
        return "";
    }


    /**
     * The string is parsed in the default zone, shifted by that zone's offset, then printed as
     * HH:mm in the default zone. Only a parse failure returns "00:00".
     */
    public static String kickOfTime(String dateTime) {
        String kickOffTime = "";
        SimpleDateFormat simpleDateFormatGMT = new SimpleDateFormat(dateTimeFormat);

        try {
            Date dateCreated = simpleDateFormatGMT.parse(dateTime);

            TimeZone tz = TimeZone.getDefault();

            // The offset is taken for the parsed date, so a kick-off across a summer time change
            // from today keeps its hour.
            long offset = tz.getOffset(dateCreated.getTime());

            long shiftedMillis = dateCreated.getTime() + offset;

            DateTime date = new DateTime(shiftedMillis);

            DateTimeFormatter fmtOut = DateTimeFormat.forPattern(timeFormat).withZone(DateTimeZone.getDefault());
            kickOffTime = fmtOut.print(date);
        } catch (ParseException parseException) {
            return EMPTY_TIME;
        }

        return kickOffTime;
    }

    /**
     * Appends a single apostrophe to the text, so "90" becomes "90'".
     */
    public static String suffixSingleQuote(String text) {
        return text + "\'";
    }


    /**
     * The BirthDate fields go straight into GregorianCalendar as year, month and day. The result
     * is true only when that date falls strictly before the moment exactly 18 years ago.
     */
    public static boolean isAgeOver18(BirthDate date) {
        Calendar cal18 = new GregorianCalendar(date.getYear(), date.getMonth(), date.getDay());
        Calendar now = new GregorianCalendar();
        now.add(Calendar.YEAR, -18);

        return cal18.before(now);
    }

}
