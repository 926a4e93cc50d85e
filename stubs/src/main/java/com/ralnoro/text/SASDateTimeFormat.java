/* Stand-in for the platform's conversions between its date values (days since 1 January 1960), datetime values
 * (seconds since then) and Java times (milliseconds since 1970, UTC). */
package com.ralnoro.text;

public class SASDateTimeFormat
{
    /** Days from 1 January 1960 to 1 January 1970. */
    public static final long EPOCH_OFFSET_DAYS = 3653L;
    /** Seconds from 1 January 1960 to 1 January 1970. */
    public static final long EPOCH_OFFSET_SECONDS = EPOCH_OFFSET_DAYS * 86400L;

    private SASDateTimeFormat()
    {
    }

    /** A datetime value (seconds since 1960) as Java milliseconds since 1970. */
    public static long SASDateTimeToJavaDate(double sasDateTime)
    {
        return Math.round((sasDateTime - EPOCH_OFFSET_SECONDS) * 1000.0);
    }

    /** A date value (days since 1960) as Java milliseconds since 1970. */
    public static long SASDateToJavaDate(double sasDate)
    {
        return Math.round((sasDate - EPOCH_OFFSET_DAYS) * 86400000.0);
    }

    /** Java milliseconds since 1970 as a date value (whole days since 1960). */
    public static double javaDateToSASDate(long javaTime)
    {
        return Math.floor(javaTime / 86400000.0) + EPOCH_OFFSET_DAYS;
    }

    /** Java milliseconds since 1970 as a datetime value (seconds since 1960). */
    public static double javaDateToSASDateTime(long javaTime)
    {
        return javaTime / 1000.0 + EPOCH_OFFSET_SECONDS;
    }
}
