package com.ralnoro.analytics.crm.flow.client;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Normally, the Java GregorianCalendar is private to the JVM, and, therefore,
 * all dates should be communicated between client and server in Universal Time
 * Coordinates (UTC).<BR>
 * <BR>
 * However, there are times when UTC is insufficient.<BR>
 * <BR>
 * For example, if a date-time is setup in a user's local time (say
 * 2009-01-09T09:00:00-07:00), and then the user uses the calendar browser to
 * browse the calendar; the user should see a date-time of 2009-01-09T09:00:00.
 * If the date-time is converted to UTC, you lose the local time
 * (2009-01-09T09:00:00 becomes 2009-01-09T16:00:00, and then would display in
 * the calendar browser as 2009-01-09T16:00:00), so the time zone has to be
 * preserved.
 * 
 */
public class LocalDateTime implements Serializable {
    private static final long serialVersionUID = 1L;
    private long _milliseconds;

    /* Java Calendar is all expressed according to GMT */
    private static TimeZone TZ_GMT = TimeZone.getTimeZone("GMT+00:00"); //$NON-NLS-N$

    /**
     * Constructor
     */
    public LocalDateTime() {
    }

    /**
     * Constructor<BR>
     * <BR>
     * This constructor should be used with values returned from the server (the
     * API will turn an xs:dateTime attribute into an XMLGregorianCalendar).
     * 
     * @param xmlGC
     *            XMLGregorianCalendar time value.
     */
    public LocalDateTime(XMLGregorianCalendar xmlGC) {
        //
        // The calendar is built from the xmlGC fields as if they were GMT;
        // the xmlGC timezone offset (in minutes) is then applied to the
        // millisecond value to obtain the UTC time.
        //
        // example: 2009-01-01T10:00:00-07:00 (represents local time (PST time))
        // xmlGC.year == 2009
        // xmlGC.month == 01
        // xmlGC.day == 01
        // xmlGC.hour == 10
        // xmlGC.minute == 0
        // xmlGC.second == 0
        // xmlGC.timezone == -420 minutes

        Calendar cal = createCalendar(xmlGC.getYear(), xmlGC.getMonth(),
                xmlGC.getDay(), xmlGC.getHour(), xmlGC.getMinute(),
                xmlGC.getSecond());

        // Holds the wall-clock fields read as if they were GMT; for 2009-01-01T10:00:00-07:00 that
        // is 10:00 GMT, 420 minutes earlier than the real instant 17:00 GMT.
        long milliseconds = cal.getTimeInMillis();

        // Calculate how we goofed
        if (xmlGC.getTimezone() < 0)
            // Need to add to the UTC value since number of milliseconds was
            // too bloody low.
            milliseconds += Math.abs(xmlGC.getTimezone() * 60) * 1000;
        else if (xmlGC.getTimezone() > 0)
            // Need to subtract from the UTC value since number of
            // milliseconds was too bloody high.
            milliseconds -= Math.abs(xmlGC.getTimezone() * 60) * 1000;

        // Only the UTC instant is kept; the source offset is not stored, so formatting later needs
        // the zone passed in.
        setMilliseconds(milliseconds);
    }

    /**
     * Constructor
     * 
     * @param milliseconds
     *            UTC value
     */
    public LocalDateTime(long milliseconds) {
        setMilliseconds(milliseconds);
    }

    /**
     * Getter method
     * 
     * @return UTC value
     */
    public long getMilliseconds() {
        return _milliseconds;
    }

    /**
     * Setter method
     * 
     * @param milliseconds
     *            UTC value
     */
    public void setMilliseconds(long milliseconds) {
        _milliseconds = milliseconds;
    }

    /**
     * Format this local date time item by taking the UTC value and formatting
     * it in the GMT timezone.
     * 
     * @return string in the format yyyy-MM-dd'T'HH:mm:ss+HH:mm
     */
    public String formatLocalDateTime() {
        return formatLocalDateTime(TZ_GMT);
    }

    /**
     * Format this local date time item for display on the GUI by taking the UTC
     * value and converting it to a Calendar in the specified timezone.
     * 
     * @param tz
     *            This is the timezone that should be used to convert UTC to
     *            local time
     * @return string in the format yyyy-MM-dd'T'HH:mm:ss+HH:mm
     */
    public String formatLocalDateTime(TimeZone tz) {
        // The zone is set after the time, so the instant stays fixed and only the displayed fields
        // and the appended offset follow tz.
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(getMilliseconds());
        cal.setTimeZone(tz);
        return formatXMLTimeLocal(cal);
    }

    @Override
    public String toString() {
        // Uses the JVM default zone, so the text can differ between machines for the same instant.
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(getMilliseconds());
        return formatXMLTimeLocal(cal);
    }

    /**
     * Utility method for creating a Calendar in a consistent manner. The
     * calendar is always created with a timezone of UTC.
     * 
     * @param year
     * @param month
     * @param day
     * @param hours
     * @param minutes
     * @param seconds
     * @return The Calendar instance with the specified values and UTC timezone.
     */
    private static Calendar createCalendar(int year, int month, int day,
            int hours, int minutes, int seconds) {
        // Calendar months are zero-based while XML months run 1 to 12, hence month - 1.
        Calendar retVal = new GregorianCalendar(year, month - 1, day, hours,
                minutes, seconds);
        // Setting the zone after the fields are given leaves the fields pending, so they are read
        // as GMT on the next calculation rather than in the default zone.
        retVal.setTimeZone(TZ_GMT);
        // Computes the time now, while the fields are still read in GMT.
        retVal.getTimeInMillis(); // Force recalculation of fields

        return retVal;
    }

    /**
     * Format string pattern for a date-time. <BR>
     * The result will look like: yyyy-MM-dd'T'HH:mm:ss
     */
    private static final String XML_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"; //$NON-NLS-N$

    /**
     * Formatter for dateTime items. Shared, so all access goes through the
     * synchronized {@link #formatXMLTimeLocal(Calendar)}.
     */
    private static final SimpleDateFormat m_sdf_xml_date_time = new SimpleDateFormat(
            XML_DATE_TIME_FORMAT);

    /**
     * Format the calendar instance as an XML date time string in its local with
     * the timezone offset appended. <BR>
     * The result will look like: yyyy-MM-dd'T'HH:mm:ss+HH:mm <BR>
     * Synchronized because the formatter instance is shared and its calendar
     * is changed on each call.
     * 
     * @param calendar
     *            The calendar instance to format.
     * @return The XML formatted string for the specified calendar intance.
     */
    private static synchronized String formatXMLTimeLocal(Calendar calendar) {
        StringBuffer result = new StringBuffer();

        // The formatter takes the calendar's zone here, so the formatted fields match the offset
        // appended below.
        m_sdf_xml_date_time.setCalendar(calendar);
        result.append(m_sdf_xml_date_time.format(calendar.getTime()));

        // The offset at this instant, including any daylight saving; integer division drops any
        // leftover seconds.
        int offsetInMinutes = (calendar.getTimeZone().getOffset(calendar
                .getTimeInMillis()) / 60000);

        // ++ Convert the offset to have it in hours and minutes appropriate
        // for formating
        Integer hours = new Integer(offsetInMinutes / 60);
        // Only the minute part drops its sign; hours keep it. For -330 minutes that gives -05 and
        // 30, and the result is "-05:30".
        Integer absMinutes = new Integer(Math.abs(offsetInMinutes % 60));

        // For offsets between -59 and -1 minutes, hours is 0 and formats as "+00", so the negative
        // sign is lost.
        result.append(MessageFormat.format("{0,number,+00;-00}:{1,number,00}", //$NON-NLS-N$
                hours, absMinutes));

        return result.toString();
    }

}
