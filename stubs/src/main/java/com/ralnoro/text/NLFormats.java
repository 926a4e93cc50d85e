/* Stand-in for the outside class NLFormats. */
package com.ralnoro.text;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NLFormats
{
    public static String fixQuarterPattern(String arg0, Date arg1, Locale arg2, Calendar arg3)
    {
        return null; /*TODO*/
    }

    public static Date parseQuarterString(String arg0, Locale arg1, Calendar arg2)
    {
        return null; /*TODO*/
    }
}
