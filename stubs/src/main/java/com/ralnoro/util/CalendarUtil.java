/* Stand-in for the platform library class CalendarUtil: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtil {
    /** Parses the text with the SimpleDateFormat pattern in the given time zone (the JVM default when null). */
    public static Date parseDateString(String text, String pattern, TimeZone tz) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        if (tz != null) {
            f.setTimeZone(tz);
        }
        return f.parse(text);
    }
}
