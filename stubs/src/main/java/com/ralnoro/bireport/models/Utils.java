/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models;

import java.util.Collection;
import java.util.List;

public class Utils
{
    public static boolean isEmpty(String arg0)
    {
        return arg0 == null || arg0.length() == 0;
    }

    public static boolean isNotEmpty(Collection<?> arg0)
    {
        return arg0 != null && !arg0.isEmpty();
    }

    public static boolean isNotEmpty(String arg0)
    {
        return arg0 != null && arg0.length() > 0;
    }

    public static List<String> split(String arg0, String arg1)
    {
        // S2-TODO
        return null;
    }

    public static List splitByCommaDelimiter(String arg0)
    {
        // S2-TODO
        return null;
    }
}
