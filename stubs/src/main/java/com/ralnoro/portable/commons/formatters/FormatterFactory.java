/* Stand-in for the outside class FormatterFactory. */
package com.ralnoro.portable.commons.formatters;

public class FormatterFactory
{
    public static Object /*TODO*/ instance()
    {
        return null; /*TODO*/
    }
}
