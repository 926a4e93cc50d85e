/* Stand-in for the report model library (com.ralnoro.bireport): the date format of report XML. */
package com.ralnoro.bireport.models.xml.text;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Dates are written in GMT as yyyy-MM-dd'T'HH:mm:ss'Z'.
 */
public class XMLDateUtil
{
    private XMLDateUtil()
    {
    }

    public static String makeGMToutput(Date date)
    {
        if (date == null) return null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(date);
    }

    /**
     * Cuts a written date down to yyyy-MM-dd'T'HH:mm:ss: drops a trailing Z, fractions of a
     * second and a zone offset.
     */
    public static String trimGMTinput(String value)
    {
        if (value == null) return null;
        String s = value.trim();
        if (s.endsWith("Z") || s.endsWith("z")) s = s.substring(0, s.length() - 1);
        int t = s.indexOf('T');
        if (t >= 0)
        {
            int zone = -1;
            for (int i = t; i < s.length(); i++)
                if (s.charAt(i) == '+' || s.charAt(i) == '-') { zone = i; break; }
            if (zone >= 0) s = s.substring(0, zone);
            int dot = s.indexOf('.', t);
            if (dot >= 0) s = s.substring(0, dot);
        }
        return s;
    }
}
