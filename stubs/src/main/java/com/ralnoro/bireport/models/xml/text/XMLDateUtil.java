/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.xml.text;

import java.util.Date;

public class XMLDateUtil
{
    public static String makeGMToutput(Date arg0)
    {
        // S2-TODO
        return null;
    }

    public static String trimGMTinput(String arg0)
    {
        // S2-TODO
        return null;
    }
}
