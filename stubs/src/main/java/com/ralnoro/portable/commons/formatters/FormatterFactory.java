/* Stand-in for the portable (native) formatting library's factory of formatters. */
package com.ralnoro.portable.commons.formatters;

import com.ralnoro.text.SASFormat;

public class FormatterFactory
{
    private static final FormatterFactory INSTANCE = new FormatterFactory();

    private FormatterFactory()
    {
    }

    public static FormatterFactory instance()
    {
        return INSTANCE;
    }

    /** The formatter of a format name for a locale (such as en_US); a bad name gives IllegalArgumentException. */
    public Formatter getFormatter(String localeString, String formatName)
    {
        return new Formatter(SASFormat.getInstance(formatName, Formatter.locale(localeString)));
    }
}
