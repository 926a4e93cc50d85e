/* Stand-in for the platform's locale-aware date formats, for quarters, which have no letter in SimpleDateFormat
 * patterns: "QQ" (or "Q") in a pattern stands for the quarter of the date. */
package com.ralnoro.text;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NLFormats
{
    private static final Pattern QUARTER = Pattern.compile("(?i)(?:q|quarter|qtr)?\\s*([1-4])");
    private static final Pattern YEAR = Pattern.compile("(\\d{4})");

    private NLFormats()
    {
    }

    /** The pattern with its quarter letters replaced by the quoted quarter of date, such as 'Q3'. */
    public static String fixQuarterPattern(String pattern, Date date, Locale locale, Calendar calendar)
    {
        if (pattern == null || date == null)
        {
            return pattern;
        }
        Calendar cal = calendar == null ? Calendar.getInstance(locale) : calendar;
        cal.setTime(date);
        int quarter = cal.get(Calendar.MONTH) / 3 + 1;
        StringBuilder out = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < pattern.length(); i++)
        {
            char c = pattern.charAt(i);
            if (c == '\'')
            {
                quoted = !quoted;
                out.append(c);
            }
            else if (!quoted && c == 'Q')
            {
                int j = i;
                while (j < pattern.length() && pattern.charAt(j) == 'Q')
                {
                    j++;
                }
                out.append(j - i >= 2 ? "'Q" + quarter + "'" : "'" + quarter + "'");
                i = j - 1;
            }
            else
            {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * The first day of the quarter that text names, such as "2020 Q3", "Q3 2020" or "3rd quarter
     * 2020", in the calendar's time zone.
     */
    public static Date parseQuarterString(String text, Locale locale, Calendar calendar) throws ParseException
    {
        if (text == null)
        {
            throw new ParseException("No quarter given", 0);
        }
        Matcher y = YEAR.matcher(text);
        if (!y.find())
        {
            throw new ParseException("No year in quarter " + text, 0);
        }
        String rest = text.substring(0, y.start()) + " " + text.substring(y.end());
        Matcher q = QUARTER.matcher(rest);
        if (!q.find())
        {
            throw new ParseException("No quarter number in " + text, 0);
        }
        Calendar cal = calendar == null ? Calendar.getInstance(locale) : calendar;
        cal.clear();
        cal.set(Integer.parseInt(y.group(1)), (Integer.parseInt(q.group(1)) - 1) * 3, 1, 0, 0, 0);
        return cal.getTime();
    }
}
