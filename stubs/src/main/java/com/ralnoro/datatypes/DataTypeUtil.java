/* Stand-in for DataTypeUtil: the prompt framework's date helpers (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.datatypes;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.ralnoro.util.DatePeriod;

public final class DataTypeUtil {

    private DataTypeUtil() {
    }

    /** A cleared calendar in the given zone and locale. */
    public static Calendar getCalendar(TimeZone tz, Locale l) {
        Calendar cal = Calendar.getInstance(tz == null ? TimeZone.getDefault() : tz, l == null ? Locale.getDefault() : l);
        cal.clear();
        return cal;
    }

    /**
     * Moves the date period so that its wall-clock time read in the from zone is the same wall-clock
     * time in the to zone.
     */
    public static DatePeriod convertDateToTimeZone(DatePeriod period, TimeZone from, TimeZone to, Locale l) {
        if (period == null) {
            return null;
        }
        long time = period.getTime();
        long shift = from.getOffset(time) - to.getOffset(time);
        return new DatePeriod(new Date(time + shift), period.getPeriodType(), l);
    }
}
