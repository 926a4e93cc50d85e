/* Stand-in for the outside class ExcelFormat. */
package com.ralnoro.text;

import java.util.Locale;

public class ExcelFormat
{
    public static String getFormat(String arg0, Locale arg1)
    {
        return null; /*TODO*/
    }

    public static String getNumeric(String arg0, Locale arg1)
    {
        return null; /*TODO*/
    }
}
