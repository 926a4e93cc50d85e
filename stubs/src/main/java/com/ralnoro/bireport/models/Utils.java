/* Stand-in for the report model library (com.ralnoro.bireport): small string and list helpers. */
package com.ralnoro.bireport.models;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Utils
{
    private Utils()
    {
    }

    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s)
    {
        return s != null && s.length() > 0;
    }

    /** True when both strings are null or both hold the same text. */
    public static boolean equals(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isNotEmpty(Collection<?> c)
    {
        return c != null && !c.isEmpty();
    }

    /** Splits s at each occurrence of the delimiter (taken literally); an empty s gives an empty list. */
    public static List<String> split(String s, String delimiter)
    {
        List<String> rval = new ArrayList<String>();
        if (isEmpty(s)) return rval;
        if (isEmpty(delimiter))
        {
            rval.add(s);
            return rval;
        }
        int from = 0;
        while (true)
        {
            int i = s.indexOf(delimiter, from);
            if (i < 0)
            {
                rval.add(s.substring(from));
                return rval;
            }
            rval.add(s.substring(from, i));
            from = i + delimiter.length();
        }
    }

    /** Splits s at its commas and trims each part; empty parts are dropped. */
    public static List<String> splitByCommaDelimiter(String s)
    {
        List<String> rval = new ArrayList<String>();
        for (String p : split(s, ","))
        {
            String t = p.trim();
            if (t.length() > 0) rval.add(t);
        }
        return rval;
    }
}
