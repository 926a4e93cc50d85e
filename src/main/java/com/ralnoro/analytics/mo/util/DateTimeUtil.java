package com.ralnoro.analytics.mo.util;

import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.text.SASDateTimeFormat;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtil {

    /**
     * Patterns with no separators other than underscores give names usable as file names; the LONG
     * pattern contains slashes and colons.
     */
    public static final String FILE_TIMESTAMP_FORMAT_PATTERN = "yyyy_MM_dd_HH_mm_ss";
    public static final String LONG_FILE_TIMESTAMP_FORMAT_PATTERN = "MM/dd/yyyy HH:mm:ss";
    public static final String FILE_TIMESTAMP_SHORT_FORMAT_PATTERN = "yyMMdd_HHmmss";
    public static final String MOMA_TIMESTAMP_FORMAT_PATTERN = "yyMMddHHmm";
    public static final String UI_TIMESTAMP_FORMAT_PATTERN = "MMM dd, yyyy hh:mm a";

    public static final long MILLISECONDS_IN_HOUR = 1000 * 60 * 60;
    public static final long MILLISECONDS_IN_MINUTE = 1000 * 60;
    public static final long MILLISECONDS_IN_SECOND = 1000;

    /*
     * Offset of the local time zone from GMT, including the daylight saving time offset in effect when the
     * class loads. The conversions below take the offset of each timestamp's own instant instead.
     */
    public static final long GMT_OFFSET_IN_MILLISECONDS = Calendar.getInstance(Locale.getDefault()).get(Calendar.DST_OFFSET)
            + Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET);

    /**
     * Returns the SAS date time corresponding to the Java Timestamp date time converted from local to GMT
     * 
     * @param timestamp - Java Timestamp
     * @return SAS date time in GMT
     */
    public static long getSasGmtDateTime(Timestamp timestamp) {
        // The offset is taken for the timestamp's own instant, so its daylight saving state applies.
        long gmtTime = timestamp.getTime() - TimeZone.getDefault().getOffset(timestamp.getTime());
        // The cast drops any fractional seconds the SAS conversion returns.
        return (long) SASDateTimeFormat.javaDateToSASDateTime(gmtTime);
    }

    /**
     * Converts SAS date time value to Java date time value. The assumption here is that "sasDateTime" is already in GMT time.
     * 
     * @param sasDateTime - SAS date time value
     * @return Java date time
     */
    public static long getJavaDateTimeFromSasDateTime(double sasDateTime) {
        // No offset is applied here, unlike getLocalDateTime, so the result stays in GMT.
        return SASDateTimeFormat.SASDateTimeToJavaDate(sasDateTime);
    }

    /**
     * Returns the SAS date time corresponding to the current date time in GMT
     * 
     * @return SAS date time in GMT
     */
    public static long getCurrentSasGmtDateTime() {
        Timestamp timestamp = getTimestamp();
        // Same conversion as getSasGmtDateTime, applied to the current time.
        long gmtTime = timestamp.getTime() - TimeZone.getDefault().getOffset(timestamp.getTime());
        return (long) SASDateTimeFormat.javaDateToSASDateTime(gmtTime);
    }

    /**
     * Converts Java Timestamp from GMT to local
     * 
     * @param sasGmtTimestamp - sasGmtTimestamp instance
     * @return localtDateTime - Localized Java Timestamp
     */
    public static Timestamp getLocalDateTime(Timestamp sasGmtTimestamp) {
        // A null input gives null rather than an exception.
        Timestamp timestamp = null;
        if (sasGmtTimestamp != null) {
            // Adds back the offset that getSasGmtDateTime subtracts, so a round trip returns the
            // same millisecond value.
            timestamp = new Timestamp(sasGmtTimestamp.getTime() + TimeZone.getDefault().getOffset(sasGmtTimestamp.getTime()));
        }
        return timestamp;
    }

    public static String getFormattedTimestamp(java.util.Date timestamp) {
        // A null date yields an empty string, never null.
        String formattedTimestamp = "";
        if (timestamp != null) {
            DateFormat dateFormatter = getDateFormatter();
            formattedTimestamp = dateFormatter.format(timestamp);
        }
        return formattedTimestamp;
    }

    /**
     * Gets a date and time formatter for the current locale.
     * 
     * @return formatter using the short date and short time styles, e.g. "11/21/11 9:18 PM".
     */
    public static DateFormat getDateFormatter() {
        // The locale comes from LocaleHolder on each call, so output follows whatever locale it
        // holds at that moment.
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, LocaleHolder.get());
    }

    /**
     * dateFormat and timeFormat must be DateFormat style constants such as SHORT or LONG; other
     * values make getDateTimeInstance throw.
     */
    public static String getFormattedTimestamp(java.util.Date timestamp, int dateFormat, int timeFormat) {
        String formattedTimestamp = "";
        if (timestamp != null) {
            DateFormat dateFormatter = getDateFormatter(dateFormat, timeFormat);
            formattedTimestamp = dateFormatter.format(timestamp);
        }
        return formattedTimestamp;
    }

    // gets date and time formatter with the given styles
    public static DateFormat getDateFormatter(int dateFormat, int timeFormat) {
        return DateFormat.getDateTimeInstance(dateFormat, timeFormat, LocaleHolder.get());
    }

    public static Timestamp getTimestamp() {
        java.util.Date date = new java.util.Date();
        return new java.sql.Timestamp(date.getTime());
    }

    /**
     * Determine the elapsed time between two dates and returns the difference has a string in the format hh:mm:ss.
     * 
     * @param start start date
     * @param end end date
     * @return time String in hh:mm:ss format
     */
    public static String getElapsedTime(Date start, Date end) {
        String ret = null;

        // The absolute value makes the order of start and end irrelevant; a null argument throws a
        // NullPointerException.
        long totalMilliseconds = Math.abs((end.getTime() - start.getTime()));

        // determine number of hours
        long hours = totalMilliseconds / MILLISECONDS_IN_HOUR;
        // remove the hours from the totalMilliseconds
        long timeLeft = totalMilliseconds - (hours * MILLISECONDS_IN_HOUR);

        // determine number of minutes
        long minutes = timeLeft / MILLISECONDS_IN_MINUTE;
        // remove the minutes from the timeLeft
        timeLeft = timeLeft - (minutes * MILLISECONDS_IN_MINUTE);

        // determine number of seconds
        long seconds = timeLeft / MILLISECONDS_IN_SECOND;

        StringBuilder time = new StringBuilder();

        // Hours are not wrapped at 24, so 90,061,000 ms gives "25:01:01" and hours may take more
        // than two digits.
        if (hours >= 10) {
            time.append(Long.toString(hours) + ":");
        } else {
            time.append("0" + Long.toString(hours) + ":");
        }

        if (minutes >= 10) {
            time.append(Long.toString(minutes) + ":");
        } else {
            time.append("0" + Long.toString(minutes) + ":");
        }

        if (seconds >= 10) {
            time.append(Long.toString(seconds));
        } else {
            // Leftover milliseconds are truncated, so 1,999 ms gives "00:00:01".
            time.append("0" + Long.toString(seconds));
        }

        ret = time.toString();

        return ret;
    }

    /**
     * Append a timestamp to the string value.
     * 
     * @param value - the string to append the timestamp to.
     * @param dateTimeFormat - format pattern for the date
     * @return the string with an appended timestamp
     */
    public static String appendTimestamp(String value, String dateTimeFormat) {
        Timestamp timestamp = getTimestamp();
        // A new SimpleDateFormat is built per call, so concurrent callers share no formatter
        // state.
        SimpleDateFormat format = new SimpleDateFormat(dateTimeFormat, LocaleHolder.get());
        String formattedTimestamp = format.format(timestamp);
        // With FILE_TIMESTAMP_FORMAT_PATTERN, "report" becomes something like
        // "report_2020_01_31_13_05_09".
        return value + "_" + formattedTimestamp;
    }

    /**
     * Get the current timestamp in a specific format
     * 
     * @param dateTimeFormat - format pattern for the date
     * @return the formatted current timestamp
     */
    public static String getFormattedTimestamp(String dateTimeFormat) {
        Timestamp timestamp = getTimestamp();
        SimpleDateFormat format = new SimpleDateFormat(dateTimeFormat, LocaleHolder.get());
        String formattedTimestamp = format.format(timestamp);
        return formattedTimestamp;
    }

    /**
     * Formats Timestamp using the dateTimeFormat
     * 
     * @param timestamp - Java Timestamp instance
     * @param dateTimeFormat - format to apply to the timestamp
     * @return Formatted date.
     */
    public static String getFormattedTimestamp(Timestamp timestamp, String dateTimeFormat) {

        // format the date just the way we want it
        SimpleDateFormat format = new SimpleDateFormat(dateTimeFormat, LocaleHolder.get());

        // format the given timestamp
        String formattedTimestamp = format.format(timestamp);

        return formattedTimestamp;
    }

}
