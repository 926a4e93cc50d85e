/* Stand-in for the platform library class DatePeriod: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A period of time (a day, a week, a month...) given by a date that lies in it, or a relative date
 * that is resolved against the current time whenever it is read. A relative date is written as a
 * code: a marker for the kind of period followed by an optional signed offset, for example "D"
 * (today), "D-1" (yesterday), "M+1" (next month), "Y-2". Markers: Y year, Q quarter, M month,
 * W week, D day, w weekday, H hour, m minute, T now (timestamp), t time of day. As a Date, its
 * time is the start of the period.
 */
public class DatePeriod extends Date {
    private static final long serialVersionUID = 1L;
    private static final String MARKERS = "YQMWDwHmTt";
    private static final DateTypes[] MARKER_TYPES = { DateTypes.YEAR, DateTypes.QUARTER, DateTypes.MONTH,
        DateTypes.WEEK, DateTypes.DATE, DateTypes.WEEKDAY, DateTypes.HOUR, DateTypes.MINUTE,
        DateTypes.TIMESTAMP, DateTypes.TIME };

    private Date date;  // a date in the period (unused when relative)
    private DateTypes periodType;
    private TimeZone timeZone;
    private Locale locale;
    private String relativeCode;
    private int relativeOffset;

    public DatePeriod(DateTypes periodType, Locale locale) {
        this(new Date(), periodType, null, locale);
    }

    public DatePeriod(Date date, DateTypes periodType, Locale locale) {
        this(date, periodType, null, locale);
    }

    public DatePeriod(Date date, DateTypes periodType, TimeZone timeZone, Locale locale) {
        this.date = date == null ? new Date() : new Date(date.getTime());
        this.periodType = periodType == null ? DateTypes.DATE : periodType;
        this.timeZone = timeZone;
        this.locale = locale == null ? Locale.getDefault() : locale;
        super.setTime(getTime());
    }

    public DateTypes getPeriodType() {
        return periodType;
    }

    public void setPeriodType(DateTypes periodType) {
        this.periodType = periodType;
        super.setTime(getTime());
    }

    public TimeZone getTimeZone() {
        return timeZone == null ? TimeZone.getDefault() : timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
        super.setTime(getTime());
    }

    /** As Date.getTimezoneOffset: the minutes to add to the period's local time to get GMT. */
    public int getTimezoneOffset() {
        return -getTimeZone().getOffset(getTime()) / 60000;
    }

    public boolean isRelativeDate() {
        return relativeCode != null;
    }

    /** Makes the period the one that holds the date; the period is then no longer relative. */
    public void setDateInPeriod(Date d) {
        this.date = new Date(d.getTime());
        this.relativeCode = null;
        super.setTime(getTime());
    }

    /** Makes the period the one that holds the time. */
    public void setTime(long time) {
        setDateInPeriod(new Date(time));
    }

    private void resync() {
        super.setTime(getTime());
    }

    /** The start of the period, in milliseconds (resolved against the current time when relative). */
    public long getTime() {
        return getStartOfPeriod().getTime();
    }

    public Date getStartOfPeriod() {
        Calendar c = calendar();
        switch (periodType) {
        case YEAR:
            c.set(Calendar.MONTH, Calendar.JANUARY);
            c.set(Calendar.DAY_OF_MONTH, 1);
            clearTime(c);
            break;
        case QUARTER:
            c.set(Calendar.MONTH, (c.get(Calendar.MONTH) / 3) * 3);
            c.set(Calendar.DAY_OF_MONTH, 1);
            clearTime(c);
            break;
        case MONTH:
            c.set(Calendar.DAY_OF_MONTH, 1);
            clearTime(c);
            break;
        case WEEK:
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            clearTime(c);
            break;
        case DATE:
        case WEEKDAY:
            clearTime(c);
            break;
        case HOUR:
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            break;
        case MINUTE:
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            break;
        default:
            break;
        }
        return c.getTime();
    }

    /** The last millisecond of the period. */
    public Date getEndOfPeriod() {
        Calendar c = calendar();
        c.setTime(getStartOfPeriod());
        switch (periodType) {
        case YEAR:
            c.add(Calendar.YEAR, 1);
            break;
        case QUARTER:
            c.add(Calendar.MONTH, 3);
            break;
        case MONTH:
            c.add(Calendar.MONTH, 1);
            break;
        case WEEK:
            c.add(Calendar.WEEK_OF_YEAR, 1);
            break;
        case DATE:
        case WEEKDAY:
            c.add(Calendar.DAY_OF_MONTH, 1);
            break;
        case HOUR:
            c.add(Calendar.HOUR_OF_DAY, 1);
            break;
        case MINUTE:
            c.add(Calendar.MINUTE, 1);
            break;
        default:
            return c.getTime();
        }
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }

    /** The text shown for the period: the relative code's meaning, or the start formatted for its kind. */
    public String toDisplayString(DateFormat format, Locale l) {
        Locale loc = l == null ? locale : l;
        if (format == null) {
            format = defaultFormat(periodType, loc);
        }
        format.setTimeZone(getTimeZone());
        String text = format.format(getStartOfPeriod());
        if (isRelativeDate()) {
            return relativeCode + " (" + text + ")";
        }
        return text;
    }

    /** The relative code of a relative period, else the start of the period in ISO 8601 form. */
    public String toString() {
        if (isRelativeDate()) {
            return relativeCode;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        f.setTimeZone(getTimeZone());
        return f.format(getStartOfPeriod());
    }

    public boolean equals(Object o) {
        if (!(o instanceof DatePeriod)) {
            return false;
        }
        DatePeriod p = (DatePeriod) o;
        if (isRelativeDate() || p.isRelativeDate()) {
            return relativeCode != null && relativeCode.equals(p.relativeCode);
        }
        return periodType == p.periodType && getTime() == p.getTime();
    }

    public int hashCode() {
        return isRelativeDate() ? relativeCode.hashCode() : (int) (getTime() ^ (getTime() >>> 32));
    }

    /** The ISO 8601 week-based year of the calendar's date (weeks start on Monday, week 1 holds 4 January). */
    public static int getISOYear(Calendar cal) {
        Calendar c = (Calendar) cal.clone();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(4);
        int year = c.get(Calendar.YEAR);
        int week = c.get(Calendar.WEEK_OF_YEAR);
        int month = c.get(Calendar.MONTH);
        if (month == Calendar.JANUARY && week >= 52) {
            return year - 1;
        }
        if (month == Calendar.DECEMBER && week == 1) {
            return year + 1;
        }
        return year;
    }

    /** Parses a relative date code, or an ISO 8601 date, time or timestamp. */
    public static DatePeriod parseDatePeriod(String text, Locale locale) throws ParseException {
        return parseDatePeriod(text, DateTypes.values(), null, locale);
    }

    /**
     * Parses a relative date code, or an absolute value for one of the given kinds of period, tried
     * in order: first the ISO forms, then the locale's medium formats.
     */
    public static DatePeriod parseDatePeriod(String text, DateTypes[] types, TimeZone tz, Locale locale)
        throws ParseException {
        if (text == null) {
            throw new ParseException("null date", 0);
        }
        String s = text.trim();
        Locale loc = locale == null ? Locale.getDefault() : locale;
        if (s.length() > 0 && MARKERS.indexOf(s.charAt(0)) >= 0 && s.substring(1).matches("([+-]?\\d+)?")) {
            DateTypes type = MARKER_TYPES[MARKERS.indexOf(s.charAt(0))];
            DatePeriod p = new DatePeriod(new Date(), type, tz, loc);
            p.relativeCode = s;
            p.relativeOffset = s.length() > 1 ? Integer.parseInt(s.substring(1).replace("+", "")) : 0;
            p.resync();
            return p;
        }
        if (types == null || types.length == 0) {
            types = DateTypes.values();
        }
        for (DateTypes type : types) {
            for (String pattern : patterns(type)) {
                SimpleDateFormat f = new SimpleDateFormat(pattern, loc);
                f.setLenient(false);
                if (tz != null) {
                    f.setTimeZone(tz);
                }
                java.text.ParsePosition pos = new java.text.ParsePosition(0);
                Date d = f.parse(s, pos);
                if (d != null && pos.getIndex() == s.length()) {
                    return new DatePeriod(d, type, tz, loc);
                }
            }
            DateFormat f = defaultFormat(type, loc);
            if (tz != null) {
                f.setTimeZone(tz);
            }
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            Date d = f.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) {
                return new DatePeriod(d, type, tz, loc);
            }
        }
        throw new ParseException("Unparseable date period: " + text, 0);
    }

    private static String[] patterns(DateTypes type) {
        switch (type) {
        case YEAR:
            return new String[] { "yyyy" };
        case QUARTER:
            return new String[] { "yyyy-MM" };
        case MONTH:
            return new String[] { "yyyy-MM", "MMM yyyy" };
        case WEEK:
            return new String[] { "'W'ww YYYY", "YYYY-'W'ww" };
        case TIME:
            return new String[] { "HH:mm:ss", "HH:mm:ss.SSS", "HH:mm" };
        case HOUR:
        case MINUTE:
            return new String[] { "HH:mm" };
        case TIMESTAMP:
            return new String[] { "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd HH:mm:ss" };
        default:
            return new String[] { "yyyy-MM-dd" };
        }
    }

    private static DateFormat defaultFormat(DateTypes type, Locale l) {
        switch (type) {
        case TIME:
        case HOUR:
        case MINUTE:
            return DateFormat.getTimeInstance(DateFormat.MEDIUM, l);
        case TIMESTAMP:
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, l);
        case YEAR:
            return new SimpleDateFormat("yyyy", l);
        case MONTH:
            return new SimpleDateFormat("MMM yyyy", l);
        case QUARTER:
            return new SimpleDateFormat("MMM yyyy", l);
        case WEEK:
            return new SimpleDateFormat("'W'ww YYYY", l);
        default:
            return DateFormat.getDateInstance(DateFormat.MEDIUM, l);
        }
    }

    private Calendar calendar() {
        Calendar c = Calendar.getInstance(getTimeZone(), locale);
        if (isRelativeDate()) {
            c.setTime(new Date());
            switch (periodType) {
            case YEAR:
                c.add(Calendar.YEAR, relativeOffset);
                break;
            case QUARTER:
                c.add(Calendar.MONTH, 3 * relativeOffset);
                break;
            case MONTH:
                c.add(Calendar.MONTH, relativeOffset);
                break;
            case WEEK:
                c.add(Calendar.WEEK_OF_YEAR, relativeOffset);
                break;
            case WEEKDAY:
                int n = Math.abs(relativeOffset);
                int step = relativeOffset < 0 ? -1 : 1;
                while (n > 0) {
                    c.add(Calendar.DAY_OF_MONTH, step);
                    int dow = c.get(Calendar.DAY_OF_WEEK);
                    if (dow != Calendar.SATURDAY && dow != Calendar.SUNDAY) {
                        n--;
                    }
                }
                break;
            case HOUR:
                c.add(Calendar.HOUR_OF_DAY, relativeOffset);
                break;
            case MINUTE:
            case TIME:
            case TIMESTAMP:
                c.add(Calendar.MINUTE, relativeOffset);
                break;
            default:
                c.add(Calendar.DAY_OF_MONTH, relativeOffset);
                break;
            }
        } else {
            c.setTime(date);
        }
        return c;
    }

    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }
}
