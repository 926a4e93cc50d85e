/* Stand-in for the outside class RB. */
package com.ralnoro.storage.jdbc.export;

import java.util.Locale;

public class RB
{
    public static Object /*TODO*/ getStringResource(String arg0, String arg1, Locale arg2)
    {
        return null; /*TODO*/
    }
}
