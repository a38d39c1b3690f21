/*
 * Formats and parses dates with SimpleDateFormat patterns, mostly for the current moment. Each
 * call builds its own formatter, so the static methods share no state, and the instance fields are
 * not used by the code here. The parsing methods handle failure differently: one returns null
 * after a parse error, and another throws it to the caller.
 */
package com.lib.helper;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime {

    // default date and time format
    public static final String MYSQL_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DEFAULT_DATE_FORMAT = "dd-MM-yyyy";
    public static final String DEFAULT_TIME_FORMAT = "HH:mm:ss";

    public static final String HOUR_MIN_SEC_UNDERSCORES = "HH_mm_ss";
    public static final String DD_MMM_YYYY_UNDERSCORES = "dd_MMM_yyyy";
    public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String DD_MM_YYYY_HH_MM = "dd-MM-yyyy HH:mm";
    public static final String DD_SLASH_MM_HH_MM = "dd/MM HH:mm";
    public static final String HOUR_MIN ="HH:mm";
    public static final String DD_MMM = "dd-MMM";


    Date date;
    SimpleDateFormat format;


    /**
     * Formats the current moment with any pattern, in the default locale and time zone.
     */
    public static String getDesired(String desiredDateFormat) {
        return new SimpleDateFormat(desiredDateFormat).format(new Date());
    }

    /**
     * Gives the pattern yyyy-MM-dd HH:mm:ss, which IDataHolder uses for its default date time.
     */
    public static String getMySQLFormat() {
        return MYSQL_DATE_FORMAT + " " + DEFAULT_TIME_FORMAT;
    }

    public static String getDefaultFormat() {
        return DEFAULT_DATE_FORMAT + " " + DEFAULT_TIME_FORMAT;
    }

    public static String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
        return sdf.format(new Date());
    }

    public static String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_TIME_FORMAT);
        return sdf.format(new Date());
    }

    public static String getDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(getDefaultFormat());
        return sdf.format(new Date());
    }

    public static String getDefaultDateTimeWithoutSeconds() {
        SimpleDateFormat sdf = new SimpleDateFormat(DD_MM_YYYY_HH_MM);
        return sdf.format(new Date());
    }

    /**
     * Year-first without seconds, unlike the no-argument getDateTime, which is day-first with
     * seconds.
     */
    public static String getDateTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD_HH_MM);
        return sdf.format(date);
    }

    /**
     * Reparses a date string from inputFormat and writes it in desiredDateFormat, for example
     * turning day-first text into year-first text; a ParseException is printed and null is
     * returned.
     */
    public static String getDesired(String desiredDateFormat, String inputFormat, String inputStringDate) {
        Date date = null;
        String finalDate = null;
        try {
            date = new SimpleDateFormat(inputFormat).parse(inputStringDate);
            Log.d("DATE", "DATE:" + date.toString());
            finalDate = new SimpleDateFormat(desiredDateFormat).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Current time in epoch milliseconds, read through a Calendar.
     */
    public static long TimeInMilliSeconds() {

        Calendar lCDateTime = Calendar.getInstance();

        return lCDateTime.getTimeInMillis();
    }


    /**
     * Epoch milliseconds of the parsed string; a ParseException goes to the caller.
     */
    public static long getLongValue(String format, String stringDate) throws ParseException {
        DateFormat formatter = new SimpleDateFormat(format);
        Date date = formatter.parse(stringDate);
        return date.getTime();
    }

    public static long getDiffTime() {
        long l = 0;
        String baseDate = "2001-01-01 00:00:00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date bDate = sdf.parse(baseDate);
            Date tDate = new Date();
            // Milliseconds elapsed since the base moment, divided by 100, so the result grows by
            // one every tenth of a second.
            l = (tDate.getTime() - bDate.getTime()) / 100;
        } catch (Exception e) {
            e.printStackTrace();
            // If parsing fails, plain epoch milliseconds are returned, a value on a different
            // scale and from a different origin.
            l = System.currentTimeMillis();
        }
        return l;
    }

}
